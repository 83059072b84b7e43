package app.ui;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;

/**
 * Responds to DialogCondition events by saving column information, refreshing the UI, etc...
 */
class DialogHandler implements DialogCondition {

    Enum<? extends WidgetKey> tableType;
    Enum<? extends WidgetKey> defaultTableType;
    private Map<StockField, Integer> columnWidths;
    private ColumnsCallback callback;

    /**
     * Initialize the handler.
     * @param targetTableType portfolio quotes, portfolio data, etc..
     * @param defaultTableType column widths for this portfolio type
     * @param columnWidths the original column size values
     */
    public DialogHandler(Enum<? extends WidgetKey> targetTableType, Enum<? extends WidgetKey> defaultTableType, InvestmentType type,
            Map<StockField, Integer> columnWidths, ColumnsCallback callback) {
        this.tableType = targetTableType;
        this.defaultTableType = defaultTableType;
        this.columnWidths = columnWidths;
        this.callback = callback;
    }

    /**
     * Returns false without saving or clearing anything when fewer than two columns are visible;
     * otherwise it stores the layout and returns true.
     */
    @Override
    public boolean accepts(Dialog dialog) {
        // The dialog must be a ColumnConfigDialog; any other type throws ClassCastException here.
        ColumnConfigDialog dlg = (ColumnConfigDialog) dialog;
        // update or hide columns
        List<StockField> visibleColumns = dlg.getVisibleColumns();
        // show message dialog if only 1 column is present
        if (!ColumnSettings.hasMultipleColumns(visibleColumns)) {
            new BaseDialog(dlg.getShell(), SWT.ICON_WARNING,
                    "You must have at least 2 columns in the 'Visible Columns' list.", SWT.SHEET).open();
            return false;
        }
        // recalc widths if needed
        if (dlg.isDefaultsRestored()) {
            // This replaces the stored map, so later calls on this handler also use the rebuilt
            // defaults instead of the constructor's widths.
            columnWidths = ColumnSettings.defaultWidths(visibleColumns);
        }
        // clear old quotes from cache
        QuoteCache.clearQuoteCache();
        MessageProgressDialog mpd = new MessageProgressDialog(dialog.getShell(), "Please wait while we reconfigure the columns",
                2);
        mpd.open();
        // The finally block closes the progress dialog even when applyColumns throws; the
        // exception still propagates and true is not returned.
        try {
            ColumnSettings.applyColumns(callback, tableType, defaultTableType, visibleColumns, columnWidths, dlg.isApplyToAll());
        } finally {
            mpd.close();
        }
        return true;
    }
}

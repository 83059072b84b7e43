/*
 * Hands the gain/loss positions, the current column sorter and a label-provider factory to the
 * shared table exporter, and decides which fields to export for each column group. Only the
 * GAIN_LOSS group yields fields, taken from the live table's current columns. Other groups get a
 * new empty list, and no group shows a header.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Export source for the gain/loss table.
 */
public class GainLossExportSource extends TableExporter<TradePosition> {

    protected GainLossView view;

    public GainLossExportSource(GainLossView view,
            List<TradePosition> model,
            TableSorter<LedgerItem> sorter,
            ColumnLabelProviderFactory parameters) {
        super(model, sorter, parameters);
        this.view = view;
    }

    @Override
    public boolean isHeaderVisible(ColumnGroup group) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<StockField> getRows(ColumnGroup group) {
        switch (group) {
            case GAIN_LOSS:
                return ColumnSettings.columnEnums(view.table);
            default:
                return new ArrayList<StockField>();
        }
    }
}

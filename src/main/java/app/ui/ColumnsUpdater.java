package app.ui;

import java.util.List;

/**
 * Saves a column layout for one list or for all lists, marks each saved list as changed, then
 * refreshes the view.
 */
public class ColumnsUpdater implements ColumnsCallback {
    protected SecurityList2<?> item;
    protected List<SecurityList2<?>> items;

    public ColumnsUpdater(SecurityList2<?> item, List<?> items) {
        this.item = item;
        // This is an unchecked cast, so an element that is not a SecurityList2 throws
        // ClassCastException only when apply iterates.
        this.items = (List<SecurityList2<?>>) items;
    }

    @Override
    public void apply(boolean applyToAll, String[] columnIds, Integer[] widths, Enum<? extends WidgetKey> tableType, Enum<? extends WidgetKey> defaultTableType) {
        // are we applying this new layout to ALL portfolios?
        if (applyToAll) {
            // Applying to all also saves the layout as the shared value: ids under tableType and
            // widths under defaultTableType.
            UiUtils.setSavedValue(tableType, columnIds);
            UiUtils.setSavedValue(defaultTableType, widths);
            // Each page is closed before its layout is saved: closing it resizes its tables, and
            // their column listeners store the old layout.
            for (SecurityList2<?> i : items) {
                AppAccessor.getMainWindowController().getControllerRegistry().closePage(i.getKey());
                ColumnSettings.saveColumnSettings(i, columnIds, widths, tableType, defaultTableType);
            }
        } else {
            // only apply to this portfolio
            AppAccessor.getMainWindowController().getControllerRegistry().closePage(item.getKey());
            ColumnSettings.saveColumnSettings(item, columnIds, widths, tableType, defaultTableType);
        }
        // onAfterUpdate runs after every save and before the refresh, so subclasses see the stored
        // layout.
        onAfterUpdate(applyToAll);
        refreshView();
    }

    @Override
    public boolean shouldRefresh() {
        return true;
    }

    protected void refreshView() {
        // item must be a PortfolioInfo; subclasses holding another type override this.
        AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
    }

    /**
     * Fires after storage is updated but before viewport is refreshed.
     */
    protected void onAfterUpdate(boolean applyToAll) {
    }

}

/*
 * Column updater for the prices table whose behaviour is tied to the WL_PRICES_COLUMNS_ARE_UNIQUE
 * setting held by the panel's context.
 */
package app.ui;

import java.util.List;

class PricesUniqueColumnsToggle extends ColumnsUpdater { 
    final WatchlistPanel3 panel;

    PricesUniqueColumnsToggle(WatchlistPanel3 panel, SecurityList2 target, List portfolios) {
        super(target, portfolios);
        this.panel = panel;
    }


    @Override
    protected void refreshView() {
        AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
        // Unlike the fundamentals toggle, this calls refresh2 on the context rather than reset.
        panel.context.refresh2();
    }

    @Override
    public boolean shouldRefresh() {
        // A refresh is wanted only while the stored flag is false.
        return !((Boolean) panel.context.getConfig(ServiceKey.WL_PRICES_COLUMNS_ARE_UNIQUE).getValue()).booleanValue();
    }

    @Override
    protected void onAfterUpdate(boolean flag) {
        // Stores the inverse of the argument, so passing true leaves the flag false.
        panel.context.setConfig(ServiceKey.WL_PRICES_COLUMNS_ARE_UNIQUE, Boolean.valueOf(!flag));
    }
}

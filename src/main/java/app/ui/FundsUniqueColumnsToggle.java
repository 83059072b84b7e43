/*
 * Column updater for the fundamentals table whose behaviour is tied to the
 * WL_FUNDS_COLUMNS_ARE_UNIQUE setting held by the panel's context.
 */
package app.ui;

import java.util.List;

class FundsUniqueColumnsToggle extends ColumnsUpdater { 
	final WatchlistPanel3 panel;

    FundsUniqueColumnsToggle(WatchlistPanel3 panel, SecurityList2 target, List portfolios) {
        super(target, portfolios);
        this.panel = panel;
    }


    @Override
    protected void refreshView() {
        // The inherited item is cast to PortfolioInfo and made the active row before the context
        // is reset.
        AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
        panel.context.reset();
    }

    @Override
    public boolean shouldRefresh() {
        // A refresh is wanted only while the stored flag is false.
        return !((Boolean) panel.context.getConfig(ServiceKey.WL_FUNDS_COLUMNS_ARE_UNIQUE).getValue()).booleanValue();
    }

    @Override
    protected void onAfterUpdate(boolean flag) {
        // Stores the inverse of the argument, so passing true leaves the flag false.
        panel.context.setConfig(ServiceKey.WL_FUNDS_COLUMNS_ARE_UNIQUE, Boolean.valueOf(!flag));
    }

}

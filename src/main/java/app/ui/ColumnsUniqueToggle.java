/*
 * Column updater for the back-in-time report whose unique-columns setting is stored inverted.
 * shouldRefresh is true when RP_BIT_COLUMNS_ARE_UNIQUE is false, and onAfterUpdate stores the
 * negation of its flag. A refresh activates the inherited item as a portfolio row, reloads the
 * session table and shows this report again.
 */
package app.ui;

import java.util.List;

class ColumnsUniqueToggle extends ColumnsUpdater {
    final BackInTimeView view;

    ColumnsUniqueToggle(BackInTimeView view, SecurityList2 list, List<PortfolioInfo> items) {
        super(list, items);
        this.view = view;
    }

    @Override
    protected void refreshView() {
        AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
        view.context.getSession().reloadTable();
        view.context.showReport(view.getType());
    }

    @Override
    public boolean shouldRefresh() {
        SfsValue wrapped = view.context.getSession().getConfig(ServiceKey.RP_BIT_COLUMNS_ARE_UNIQUE);
        return !(Boolean) wrapped.getValue();
    }

    @Override
    protected void onAfterUpdate(boolean flag) {
        view.context.getSession().setConfig(ServiceKey.RP_BIT_COLUMNS_ARE_UNIQUE, !flag);
    }
}

/*
 * Column-update action for the gain/loss view that stores the columns-are-unique session flag as
 * the inverse of what an update reports. Its view refresh activates the current item in the main
 * window, saves the session and redisplays the view's report type.
 */
package app.ui;

import java.util.List;

class ColumnsUniqueAction extends ColumnsUpdater {

    final GainLossView view;

    ColumnsUniqueAction(GainLossView view, SecurityList2 widgetSystem, List showOnlyUsedColumns) {
        super(widgetSystem, showOnlyUsedColumns);
        this.view = view;
    }

    @Override
    protected void refreshView() {
        AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
        view.context.getSession().save();
        view.context.showReport(view.getReportType());
    }

    /**
     * A refresh is wanted only while the stored flag is false.
     */
    @Override
    public boolean shouldRefresh() {
        Boolean columnsAreUnique = (Boolean) view.context.getSession().getConfig(ServiceKey.RP_PL_COLUMNS_ARE_UNIQUE).getValue();
        return !columnsAreUnique;
    }

    @Override
    protected void onAfterUpdate(boolean isUnique) {
        view.context.getSession().setConfig(ServiceKey.RP_PL_COLUMNS_ARE_UNIQUE, !isUnique);
    }

}

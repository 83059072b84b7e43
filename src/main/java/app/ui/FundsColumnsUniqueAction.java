/*
 * Column updater for the fundamentals tree. Its refresh and its per-portfolio uniqueness flag come
 * from the page's view config under PF_FUNDS_COLUMNS_ARE_UNIQUE.
 */
package app.ui;

import java.util.List;

class FundsColumnsUniqueAction extends ColumnsUpdater
{
    final PortfolioDualTreePage page;

    FundsColumnsUniqueAction(PortfolioDualTreePage page, SecurityList2 model,
            List<Security> list)
    {
        super(model, list);
        this.page = page;
    }

    @Override
    protected void refreshView()
    {
        // Activates the inherited item's row in the main window, then resets the view.
        AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
        page.context.reset();
    }

    @Override
    public boolean shouldRefresh()
    {
        // The stored value must be a non-null Boolean for the cast and unboxing. A true value
        // (unique columns) gives false here.
        SfsValue unique = page.context.getConfig(ServiceKey.PF_FUNDS_COLUMNS_ARE_UNIQUE);
        return (!(Boolean) unique.getValue());
    }

    @Override
    protected void onAfterUpdate(boolean blank)
    {
        // Stores true unless the update was blank.
        page.context.setConfig(ServiceKey.PF_FUNDS_COLUMNS_ARE_UNIQUE, !blank);
    }
}

package app.ui;

class PortfolioDeleteBusyTask implements Runnable
{
    final PortfolioDeleteTask task;

    PortfolioDeleteBusyTask(PortfolioDeleteTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // removeSelected takes no argument and removes the tree's selection, so the portfolio the
        // action names is selected first.
        AppAccessor.getMainWindowController().getQuoteEngine().selectRow(((PortfolioView) task.action.getTarget()).getPortfolio());
        AppAccessor.getMainWindowController().removeSelected();
    }
}

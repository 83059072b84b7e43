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
        // deletePortfolio takes no argument, so it acts on the controller's current portfolio at
        // the time this runs.
        AppAccessor.getMainWindowController().removeSelected();
    }
}

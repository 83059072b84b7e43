package app.ui;

public class ReportModelHolder implements PageController, ViewModel {

    protected TableModel model;

    protected GainLossView source;

    public ReportModelHolder() {
        model = new TableModel();
        model.setSortable(true);
        model.setOwner(this);
    }

    /**
     * Only a GainLossView is accepted; anything else fails the cast.
     */
    public void setSource(final Presenter<?> source) {
        this.source = (GainLossView) source;
    }

    @Override
    public TableModel getTable() {
        return model;
    }

    /**
     * Call setSource first: both actions capture source as it is now, and it stays null until
     * setSource runs.
     */
    @Override
    public void registerHandlers(final HandlerSet handlers) {
        ExportCsvAction2 exportAction = new ExportCsvAction2();
        exportAction.setTarget(source);
        model.addAction(exportAction);

        PrintPdfAction2 action = new PrintPdfAction2();
        action.setTarget(source);
        model.addAction(action);
    }
}

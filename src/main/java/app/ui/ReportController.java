package app.ui;

public class ReportController implements PageController, ViewModel {
	protected ReportTable settings = new ReportTable();
	protected BackInTimeView model;

	public ReportController() {
		// The table is configured once here, with headers shown and this object as its controller.
		settings.setHeaderVisible(true);
		settings.setController(this);
	}

	public void setTarget(Target<?> target) {
		// target must be a BackInTimeView; any other type throws ClassCastException.
		this.model = (BackInTimeView) target;
	}
	
	@Override
	public ReportTable getTable() {
		return settings;
	}

	@Override
	public void addActions(ActionBar actionBar) {
		// Both actions take the current model, so setTarget has to run before addActions.
		ExportCsvAction3 exportCsvAction = new ExportCsvAction3();
		exportCsvAction.setTarget(model);
		settings.addAction(exportCsvAction);
		PrintPdfAction3 printPdfAction = new PrintPdfAction3();
		printPdfAction.setTarget(model);
		settings.addAction(printPdfAction);
	}

}

package app.ui;

/**
 * Export and print actions take the view mode read when populate runs, so they act on the view
 * showing at that moment.
 */
class ToolBarMenu extends MenuManager implements PageController {
	final PortfolioView3 view;

	public ToolBarMenu(PortfolioView3 view) {
		this.view = view;
		this.setResetOnShow(true);
		this.setListener((PageController) this);
	}

	@Override
	public void populate(MenuSink dropdown) {
		add(new PortfolioNewAction());
		add(new SeparatorColumn());
		FetchAllQuotesAction fetchAction = new FetchAllQuotesAction();
		fetchAction.setView(view.host);
		add(fetchAction);
		add(new SeparatorColumn());
		ExportCsvAction csvAction = new ExportCsvAction(view.getMode());
		csvAction.setView(view.host);
		add(csvAction);
		PrintPdfAction pdfAction = new PrintPdfAction(view.getMode());
		pdfAction.setView(view.host);
		add(pdfAction);
	}
}

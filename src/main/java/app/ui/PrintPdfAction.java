/*
 * Action that asks its target portfolio view to export a PDF; its action id depends on the view
 * type it was built with.
 */
package app.ui;

public class PrintPdfAction extends TargetAction {

	private PortfolioViewType type;
	
	public PrintPdfAction(final PortfolioViewType type) {
		this.type = type;
		initAction(false);
	}
	
	@Override
	public void run() {
		getPortfolioView().exportPdf();
	}

	@Override
	public String getActionName() {
		// Any type other than TOTALS, null included, yields the combined id.
		if (type == PortfolioViewType.TOTALS) {
			return "totalsprintpdf";
		} else {
			return "combinedprintpdf";
		}
	}
	
	public PortfolioView2 getPortfolioView() {
		return (PortfolioView2) this.target;
	}
	
	@Override
	public Target getTarget() {
		return getPortfolioView();
	}
}

/*
 * Context menu behind the "more" drop-down. Because removeAllWhenShown is set, JFace empties the
 * menu each time it opens and relies on the menu listener registered here. populate adds new,
 * fetch-all, CSV export and PDF print actions aimed at the host, and the last two are built for
 * the view's mode at that moment.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

class ToolBarMenu extends MenuManager implements PageController {
	final PortfolioView3 view;

	public ToolBarMenu(PortfolioView3 view) {
		this.view = view;
		this.setRemoveAllWhenShown(true);
		this.addMenuListener(this);
	}

	@Override
	public void populate(IMenuManager dropdown) {
		add(new PortfolioNewAction());
		add(new Separator());
		FetchAllQuotesAction fetchAction = new FetchAllQuotesAction();
		fetchAction.setTarget(view.host);
		add(fetchAction);
		add(new Separator());
		ExportCsvAction csvAction = new ExportCsvAction(view.getMode());
		csvAction.setTarget(view.host);
		add(csvAction);
		PrintPdfAction pdfAction = new PrintPdfAction(view.getMode());
		pdfAction.setTarget(view.host);
		add(pdfAction);
	}
}

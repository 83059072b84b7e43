/*
 * Builds the report settings menu, adding CSV export and PDF print actions that both act on the
 * BackInTimeView given through setTarget.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

public class ReportController implements PageController, ViewModel {
	protected MenuManager settings = new MenuManager();
	protected BackInTimeView model;

	public ReportController() {
		// With removeAllWhenShown set, JFace empties the menu each time it opens, so its items
		// must be added again on every showing.
		settings.setRemoveAllWhenShown(true);
		settings.addMenuListener(this);
	}

	public void setTarget(Target<?> target) {
		this.model = (BackInTimeView) target;
	}
	
	@Override
	public MenuManager getTable() {
		return settings;
	}

	@Override
	public void addActions(IMenuManager actionBar) {
		ExportCsvAction3 exportCsvAction = new ExportCsvAction3();
		exportCsvAction.setTarget(model);
		settings.add(exportCsvAction);
		PrintPdfAction3 printPdfAction = new PrintPdfAction3();
		printPdfAction.setTarget(model);
		settings.add(printPdfAction);
	}

}

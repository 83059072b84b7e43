package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Context menu of the transactions report. It is rebuilt on every showing, in the order of the
 * report's drop-down menu, with each action aimed at the panel.
 */
public class TransactionReportBuilder implements PageController, ViewModel {
	protected MenuManager menu = new MenuManager();
	protected TransactionsPanel model;

	public TransactionReportBuilder() {
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this);
	}

	public void setModel(TransactionsPanel model) {
		this.model = model;
	}

	@Override
	public MenuManager getTable() {
		return menu;
	}

	/**
	 * setModel has to run before the menu is first shown.
	 */
	@Override
	public void addActions(IMenuManager manager) {
		add(new ShowDetailsAction());
		menu.add(new Separator());
		add(new CopyTransactionsAction());
		add(new MoveTransactionsAction());
		menu.add(new Separator());
		add(new DeleteTransactionsAction());
		menu.add(new Separator());
		add(new ExportCsvAction5());
		add(new PrintPdfAction5());
	}

	private void add(TargetAction action) {
		action.setTarget(model);
		menu.add(action);
	}
}

package app.ui;

/**
 * Удаляет транзакции из портфеля.
 *
 */
public class DeleteTransactionsAction extends TargetAction {

	@Override
	public void run() {
		TransactionModel[] transactions = getPanel().getSelectedTransactions();
		// With a null or empty selection, returns without opening the dialog.
		if (transactions == null || transactions.length == 0) {
			return;
		}
		TransactionDeleteDialog dialog = new TransactionDeleteDialog(AppAccessor.getShell(), getPanel(), transactions);
		if (dialog.open() == 0) {
			// The undo option picks removeTransactions; otherwise deleteTransactions runs with
			// null and false.
			if (dialog.isUndoChecked()) {
				getPanel().getPortfolio().removeTransactions(transactions);
			} else {
				getPanel().getPortfolio().deleteTransactions(transactions, null, false);
			}
			// Reload, then recalculate, then refresh, so the view draws the recalculated data.
			getPanel().getController().reload();
			getPanel().getController().recalculate();
			getPanel().getController().refreshView();
		}
	}

	@Override
	public String getActionName() {
		return "transdelete";
	}

	public TransactionsPanel getPanel() {
		return (TransactionsPanel) target;
	}

	@Override
	public Target getTarget() {
		return getPanel();
	}

}

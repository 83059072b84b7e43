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
			// The undo option reverts the transactions through deleteTransactions; otherwise
			// applyTransactions removes them with no holdings and no cash change.
			if (dialog.isUndoChecked()) {
				getPanel().getPortfolio().deleteTransactions(transactions);
			} else {
				getPanel().getPortfolio().applyTransactions(transactions, null, false);
			}
			// Refill the symbol list, then rebuild the rows, then repaint, so the view draws the
			// recalculated data.
			getPanel().getController().resetLayout();
			getPanel().getController().clearSelection();
			getPanel().reload();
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

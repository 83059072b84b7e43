/*
 * Opens a TransactionDialog for the first selected transaction only, and does nothing when the
 * selection is null or empty.
 */
package app.ui;

/**
 * Показывает свойства транзакции.
 *
 */
public class ShowDetailsAction extends TargetAction {

	@Override
	public void run() {
		TransactionModel[] transactions = getPanel().getSelectedTransactions();
		if (transactions == null || transactions.length == 0) {
			return;
		}
		TransactionModel trans = transactions[0];
		TransactionType2 type = trans.getType();
		// An interest-in or interest-out transaction that carries a non-empty symbol is opened in
		// the dividend form rather than its own type; the transaction object itself is not
		// changed.
		if ((type == TransactionType2.INTEREST_IN || type == TransactionType2.INTEREST_OUT)
				&& !ExceptionUtils.isEmpty(trans.getSymbol3())
		) {
			type = TransactionType2.DIVIDEND;
		}
		TransactionDialog td = new TransactionDialog(AppAccessor.getShell(), getPanel().getPortfolio(), trans, type);
		td.open();
	}

	@Override
	public String getActionName() {
		return "transshowdetails";
	}

	public TransactionsPanel getPanel() {
		return (TransactionsPanel) target;
	}

	@Override
	public Target getTarget() {
		return getPanel();
	}

}

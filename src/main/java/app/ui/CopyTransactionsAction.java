/*
 * Opens the move/copy dialog set to copy transactions from the panel's portfolio and, when it
 * closes with return code 0, copies the selection to the portfolio named in the dialog, passing
 * along its update-doc flag.
 */
package app.ui;

/**
 * Копирует выбранные транзакции.
 *
 */
public class CopyTransactionsAction extends TargetAction {

	@Override
	public void run() {
		MoveCopyDialog dialog = new MoveCopyDialog(AppAccessor.getShell());
		dialog.setSymbol(getPanel().getPortfolio().getPortfolio().getName4());
		dialog.setSource(InvestmentType.TRANSACTIONS);
		dialog.setOperation(TransferMode.COPY);

		if (dialog.open() == 0) {
			getPanel().copyToPortfolio(dialog.getSelectedText(), dialog.isUpdateDoc());
		}
	}

    @Override
    public String getActionName() {
        return "transcopyto";
    }

	public TransactionsPanel getPanel() {
		return (TransactionsPanel) target;
	}

	@Override
	public Target getTarget() {
		return getPanel();
	}

}

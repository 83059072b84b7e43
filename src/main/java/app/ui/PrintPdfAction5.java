/*
 * Action registered as "printpdf" that hands PDF export to the target TransactionsPanel;
 * getPanel's cast fails for any other target type.
 */
package app.ui;

/**
 * Печатает таблицу транзакций в файл PDF.
 *
 */
public class PrintPdfAction5 extends TargetAction {

	@Override
	public void run() {
		getPanel().exportPdf();
	}

    @Override
    public String getActionName() {
        return "printpdf";
    }

	public TransactionsPanel getPanel() {
		return (TransactionsPanel) target;
	}

	@Override
	public Target getTarget() {
		return getPanel();
	}


}

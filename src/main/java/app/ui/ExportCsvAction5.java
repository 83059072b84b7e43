/*
 * Action registered as "exportcsv" that hands CSV export to the target TransactionsPanel;
 * getPanel's cast fails for any other target type.
 */
package app.ui;

/**
 * Экспортирует таблицу транзакций в файл CSV.
 *
 */
public class ExportCsvAction5 extends TargetAction {

	@Override
	public void run() {
		getPanel().exportCsv();
	}

    @Override
    public String getActionName() {
        return "exportcsv";
    }

	public TransactionsPanel getPanel() {
		return (TransactionsPanel) target;
	}

	@Override
	public Target getTarget() {
		return getPanel();
	}

}

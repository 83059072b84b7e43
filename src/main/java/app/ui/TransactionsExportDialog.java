/*
 * CSV export dialog for transactions that adds a choice between the full transactions column group
 * and the import group. Each radio button writes exportType on this dialog through its listener.
 * The constructor and the preselected imports button both start at imports.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class TransactionsExportDialog extends CsvExportDialog {

	public TransactionsExportDialog(Shell parentShell) {
		super(prepareShell(parentShell));
		makeResizable();
		// Must match the radio button preselected in addExtraControls, because a preset selection
		// fires no listener.
		this.exportType = ColumnGroup.TRANSACTIONS_IMPORTS;

	}
	public InvestmentType getDataType() {
		return InvestmentType.TRANSACTIONS;
	}

	@Override
	protected void addExtraControls(Composite container) {
		Button transactions = new Button(container, SWT.RADIO);
		transactions.setText(Messages.get("export.csv.view.transactions"));
		transactions.addSelectionListener(new ExportAllSelectListener(this));

		Button imports = new Button(container, SWT.RADIO);
		imports.setText(Messages.get("export.csv.view.transactions.import"));
		// Preselected so the buttons show the constructor's default export type.
		imports.setSelection(true);
		imports.addSelectionListener(new ExportImportsSelectListener(this));
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 450 by 400 pixels; the shell stays resizable.
		return new Point(450, 400);
	}
}

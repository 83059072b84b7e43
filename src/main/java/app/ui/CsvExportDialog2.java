/*
 * CSV export dialog for the back-in-time report. It starts with BACK_IN_TIME as the export type
 * and a fixed initial size. It adds one preselected radio button whose listener sets that same
 * type again.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class CsvExportDialog2 extends CsvExportDialog {

	public CsvExportDialog2(Shell shell) {
		super(prepareShell(shell));
		makeResizable();
		exportType = ColumnGroup.BACK_IN_TIME;
	}

	@Override
	public InvestmentType getDataType() {
		return InvestmentType.BACK_IN_TIME;
	}

	@Override
	protected void addExtraControls(Composite container) {
		Button cbox1 = new Button(container, SWT.RADIO);
		cbox1.setText(Messages.get("export.csv.view.backintime"));
		// Preselected so that the button agrees with the export type set in the constructor.
		cbox1.setSelection(true);
		cbox1.addSelectionListener(new CsvDialogSelectListener(this));
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 400);
	}
}

/*
 * Turns the PDF export dialog into a transactions export with two check buttons that act as a pair
 * of exclusive choices: import, checked at start, and plain transactions. Each button's listener
 * unchecks the other and sets exportType, which starts as TRANSACTIONS_IMPORTS.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ImportOptionsPage extends PdfExportDialog {
	
	Button transactionsButton;
	
	public ImportOptionsPage(Shell sh) {
		super(UiHelper.resetIfDesignTime(sh));
		// Set after the base constructor, so this value wins over the default export type.
		exportType = ColumnGroup.TRANSACTIONS_IMPORTS;
	}

	@Override
	public InvestmentType getDataType() {
		return InvestmentType.TRANSACTIONS;
	}
	
	@Override
	protected void addExtraControls(Composite parent) {
		
		Button b = Layouts.createCheckButton(parent, Messages.get("export.pdf.view.transactions.import"), 
				Messages.get("export.pdf.view.transactions.import.desc"));
		b.setSelection(true);
		// SWT fires this on every toggle of a check button, including an uncheck, so exportType
		// follows whichever button was clicked last.
		b.addSelectionListener(new ImportOptionSelectionListener(this));
		
		transactionsButton = Layouts.createCheckButton(parent, Messages.get("export.pdf.view.transactions"), 
				Messages.get("export.pdf.view.transactions.desc"));
		transactionsButton.addSelectionListener(new TransactionOptionSelectionListener(this, b));
		
	
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 468);
	}

}

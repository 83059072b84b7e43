/*
 * PDF export dialog for the back-in-time report, with two check buttons that act as exclusive
 * choices. The standards button starts selected, to match the initial BACK_IN_TIME_STANDARDS type.
 * The option button selects the view's own columns. Each button's listener unchecks the other
 * button and sets the export type.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class PdfExportDialog4 extends PdfExportDialog {

	/**
	 * Kept as a field so that PdfStandardsListener can uncheck it.
	 */
	Button optionButton;

	public PdfExportDialog4(Shell shell) {
		super(UiHelper.resetIfDesignTime(shell));
		makeResizable();
		exportType = ColumnGroup.BACK_IN_TIME_STANDARDS;
	}

	@Override
	public InvestmentType getDataType() {
		return InvestmentType.BACK_IN_TIME;
	}

	@Override
	protected void addExtraControls(Composite container) {
		Button cbox1 = Layouts.createCheckButton(container, Messages.get("export.pdf.view.backintime.std"), Messages.get("export.pdf.view.backintime.std.desc"));
		cbox1.setSelection(true);
		cbox1.addSelectionListener(new PdfStandardsListener(this));
		optionButton = Layouts.createCheckButton(container, Messages.get("export.pdf.view.backintime"), Messages.get("export.pdf.view.backintime.desc"));
		optionButton.addSelectionListener(new PdfOptionListener(this, cbox1));
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 468);
	}
}

/*
 * Dialog that edits a caller's CsvOptions in place. It shows a checkbox for currency and percent
 * symbols, only when the caller asks for it, and a combo of five record separators. The checkbox
 * listener writes each toggle straight into the caller's options object. Two helpers map between
 * the combo index and the separator character in each direction.
 */
package app.ui;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CsvAdvancedOptionsDialog extends BaseDialog
{
	CsvOptions options;
	private boolean includeCurrency;

	public CsvAdvancedOptionsDialog(Shell shell, CsvOptions options, boolean includeCurrency)
	{
		super(shell, -1, "Configure the advanced CSV output options below.", 268435456);

		this.options = options;
		this.includeCurrency = includeCurrency;
	}

	public String getTitle() {
		return "CSV Export - Advanced Options";
	}

	protected void fillContent(Composite container) {
		Label lblNewLabel = new Label(container, 258);

		lblNewLabel.setLayoutData(Layouts.createFillGridData());

		Composite group = new Composite(container, 0);
		group.setLayout(Layouts.createNoMarginLayout(2));
		group.setLayoutData(Layouts.createFillGridData());

		// When includeCurrency is false no checkbox is built, so the currencyAndPercent flag in
		// the options is left as it was.
		if (this.includeCurrency) {
			Button chkCurrencyAndPercent = new Button(group, 32);
			chkCurrencyAndPercent.setText("Include currency and percent symbols");
			GridData gd_chkCurrencyAndPercent = Layouts.createFillGridData();
			// Spans both columns of the two-column grid, so the separator label and combo start on
			// the next row.
			gd_chkCurrencyAndPercent.horizontalSpan = 2;
			chkCurrencyAndPercent.setLayoutData(gd_chkCurrencyAndPercent);
			chkCurrencyAndPercent.setSelection(this.options.getCurrencyAndPercent());
			chkCurrencyAndPercent.addSelectionListener(new CurrencyCheckListener(this, chkCurrencyAndPercent));
		}

		String[] separators = { "Comma", "Semicolon", "Tab", "Space", "Pipe" };

		Label lblRecordSeparatorCharacter = new Label(group, 0);
		lblRecordSeparatorCharacter.setText("Record separator character:");

		Combo cmbRecordSeparatorCharacter = new Combo(group, 8);
		cmbRecordSeparatorCharacter.setItems(separators);
		cmbRecordSeparatorCharacter.setLayoutData(Layouts.createRightGridData());

		// The initial selection is taken from the options before the listener is attached.
		selectSeparator(this.options.getSeparator(), cmbRecordSeparatorCharacter);
		cmbRecordSeparatorCharacter.addSelectionListener(new ComboSelectionListener(this, cmbRecordSeparatorCharacter));
	}

	/**
	 * Inverse of selectSeparator. Index 4 has an empty case that leaves the switch and reaches the
	 * final return of '|'. Any other index outside 0..3, such as -1 when nothing is selected,
	 * falls to default and then case 0 and yields ','. For example, index 2 gives a tab.
	 */
	char readSeparator(Combo combo) {
		switch (combo.getSelectionIndex()) {
		default:
		case 0:
			return ',';
		case 1:
			return ';';
		case 2:
			return '\t';
		case 3:
			return ' ';
		case 4:
		}
		return '|';
	}

	/**
	 * An unlisted character, say ':', falls to default and selects Comma, so the combo always
	 * shows a choice. The order 0..4 must match both the separators array in fillContent and the
	 * cases in readSeparator.
	 */
	private void selectSeparator(char separator, Combo combo) {
		switch (separator) {
		default:
		case ',':
			combo.select(0);
			break;
		case ';':
			combo.select(1);
			break;
		case '\t':
			combo.select(2);
			break;
		case ' ':
			combo.select(3);
			break;
		case '|':
			combo.select(4);
		}
	}
}

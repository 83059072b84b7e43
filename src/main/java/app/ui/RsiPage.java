/*
 * Dialog with one spinner for the RSI period. RsiListener copies each selection into the public
 * period field, which callers read afterwards. The initialize, execute and onComplete hooks are
 * empty.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class RsiPage extends TaskDialog {
	public RsiPage(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Starts at 14 and changes only through the spinner's listener or a direct write.
	 */
	public int period = 14;

	@Override
	public String getTitle() {
		return "Relative Strength Index (RSI)";
	}

	@Override
	protected Control createDialogContents(Composite parent) {
		Composite rootPane = new Composite(parent, SWT.NONE);
		rootPane.setLayout(Layouts.createMarginLayout());
		rootPane.setLayoutData(Layouts.createFullFillGridData());
		{
			Group group = new Group(rootPane, SWT.NONE);
			group.setText("RSI Custom Period");
			group.setFont(ThemeResources.getDefaultFont());
			group.setLayout(Layouts.createMarginLayout());
			group.setLayoutData(Layouts.createFullFillGridData());
			{
				Spinner spinner = new Spinner(group, SWT.BORDER);
				// Starts at the literal 14, with range 2 to 500, no decimals, step 1 and page step
				// 10.
				spinner.setValues(14, 2, 500, 0, 1, 10);
				spinner.setLayoutData(Layouts.createFillGridData());
				spinner.addSelectionListener(new RsiListener(this, spinner));
			}
		}
		return rootPane;
	}

	@Override
	protected void initialize() {

	}

	@Override
	protected void execute() {

	}

	@Override
	protected void onComplete() {

	}

}

/*
 * Dialog for choosing the %K and %D periods of a stochastic indicator, with a title prefix
 * supplied by the caller. Each spinner starts from kPeriod or dPeriod, and its listener writes
 * every selection back, so after the dialog the fields hold the user's choice. The initialize,
 * execute and onComplete hooks are empty.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class StochasticPage extends TaskDialog {

	public StochasticPage(Shell parentShell, String title) {
		super(parentShell);
		this.title = title;
	}

	public int kPeriod = 14;
	public int dPeriod = 3;
	/**
	 * Prefix used in both the window title and the group caption. For example, Fast gives Fast
	 * Stochastic and Fast Stochastic Custom Periods.
	 */
	final String title;

	@Override
	public String getTitle() {
		return this.title + " Stochastic";
	}

	@Override
	protected Control createDialogContents(Composite parent) {
		Composite rootPane = new Composite(parent, SWT.NONE);
		rootPane.setLayout(Layouts.createMarginLayout());
		rootPane.setLayoutData(Layouts.createFullFillGridData());
		{
			Group group = new Group(rootPane, SWT.NONE);
			group.setText(this.title + " Stochastic Custom Periods");
			group.setFont(ThemeResources.getDefaultFont());
			group.setLayout(Layouts.createMarginLayout());
			group.setLayoutData(Layouts.createFullFillGridData());
			{
				Composite pane = new Composite(group, SWT.NONE);
				// Two columns pair each label with its spinner on one row.
				pane.setLayout(Layouts.createNoMarginLayout(2));
				pane.setLayoutData(Layouts.createFillGridData());
				{
					Label label = new Label(pane, SWT.NONE);
					label.setText("%K Period");
				}
				{
					Spinner spinner = new Spinner(pane, SWT.BORDER);
					// The field is read only while building the contents, so later writes to
					// kPeriod do not move the spinner.
					spinner.setValues(kPeriod, 2, 500, 0, 1, 10);
					spinner.setLayoutData(Layouts.createFillGridData());
					spinner.addSelectionListener(new StochasticKListener(this, spinner));
				}
				{
					Label label = new Label(pane, SWT.NONE);
					label.setText("%D Period");
				}
				{
					Spinner spinner = new Spinner(pane, SWT.BORDER);
					// Uses the same 2 to 500 range as %K, so the default dPeriod of 3 lies inside
					// it.
					spinner.setValues(dPeriod, 2, 500, 0, 1, 10);
					spinner.setLayoutData(Layouts.createFillGridData());
					spinner.addSelectionListener(new StochasticDListener(this, spinner));
				}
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

/*
 * Dialog that lets the user pick the fast, slow and signal periods for MACD, each in a spinner
 * ranging from 2 to 500. createDialogContents seeds each spinner from the matching public field,
 * and one listener per spinner writes every new selection back into that field. Callers therefore
 * read the chosen periods from fastPeriod, slowPeriod and signalPeriod. The initialize, execute
 * and onComplete hooks do nothing here.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class MacdPage extends TaskDialog {

	public MacdPage(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * These defaults become the spinners' starting values when createDialogContents runs. Set them
	 * before the dialog opens to start from other periods.
	 */
	public int fastPeriod = 12;
	public int slowPeriod = 26;
	public int signalPeriod = 9;

	@Override
	public String getTitle() {
		return "Moving Average Convergence Divergence (MACD)";
	}

	@Override
	protected Control createDialogContents(Composite parent) {
		Composite rootPane = new Composite(parent, SWT.NONE);
		rootPane.setLayout(Layouts.createMarginLayout());
		rootPane.setLayoutData(Layouts.createFullFillGridData());
		{
			Group group = new Group(rootPane, SWT.NONE);
			group.setText("MACD Custom Periods");
			group.setFont(ThemeResources.getDefaultFont());
			group.setLayout(Layouts.createMarginLayout());
			group.setLayoutData(Layouts.createFullFillGridData());
			{
				Composite pane = new Composite(group, SWT.NONE);
				// Two columns, so each label sits beside its spinner on one row.
				pane.setLayout(Layouts.createNoMarginLayout(2));
				pane.setLayoutData(Layouts.createFillGridData());
				{
					Label label = new Label(pane, SWT.NONE);
					label.setText("Fast Period");
				}
				{
					Spinner spinner = new Spinner(pane, SWT.BORDER);
					// The arguments are selection, minimum 2, maximum 500, zero decimal digits,
					// step 1 and page step 10. The field is read only here, so setting it after
					// this method runs does not move the spinner.
					spinner.setValues(fastPeriod, 2, 500, 0, 1, 10);
					spinner.setLayoutData(Layouts.createFillGridData());
					spinner.addSelectionListener(new MacdFastListener(this, spinner));
				}
				{
					Label label = new Label(pane, SWT.NONE);
					label.setText("Slow Period");
				}
				{
					Spinner spinner = new Spinner(pane, SWT.BORDER);
					spinner.setValues(slowPeriod, 2, 500, 0, 1, 10);
					spinner.setLayoutData(Layouts.createFillGridData());
					// Each spinner gets its own listener type, and that listener decides which
					// field the selection lands in.
					spinner.addSelectionListener(new MacdSlowListener(this, spinner));
				}
				{
					Label label = new Label(pane, SWT.NONE);
					label.setText("Signal Period");
				}
				{
					Spinner spinner = new Spinner(pane, SWT.BORDER);
					spinner.setValues(signalPeriod, 2, 500, 0, 1, 10);
					spinner.setLayoutData(Layouts.createFillGridData());
					spinner.addSelectionListener(new MacdSignalListener(this, spinner));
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

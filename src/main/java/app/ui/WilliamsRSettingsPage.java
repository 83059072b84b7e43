/*
 * Dialog page where the user picks a Williams %R period with a spinner. PeriodSpinnerListener
 * writes each new selection into the public period field, which starts at 14 to match the
 * spinner's initial value.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class WilliamsRSettingsPage extends TaskDialog {
  /**
   * Stays at 14 unless the user changes the spinner, since the listener only writes on selection
   * events.
   */
  public int period = 14;
  
  public WilliamsRSettingsPage(Shell shell) {
    super(shell);
  }

  @Override
  public String getTitle() {
    return "Williams %R";
  }
  
  @Override
  protected Control createDialogContents(Composite parent) {
    Composite comp = new Composite(parent, SWT.NONE);
    comp.setLayout(Layouts.createMarginLayout());
    comp.setLayoutData(Layouts.createFullFillGridData());
    
    Group group = new Group(comp, SWT.NONE);
    group.setText("Williams %R Custom Period");
    group.setFont(ThemeResources.getDefaultFont());
    group.setLayout(Layouts.createMarginLayout());
    group.setLayoutData(Layouts.createFullFillGridData());
    Spinner spinner = new Spinner(group, SWT.BORDER);
    // Selection 14, range 2 to 500, no decimal digits, step 1 and page step 10.
    spinner.setValues(14, 2, 500, 0, 1, 10);
    spinner.setLayoutData(Layouts.createFillGridData());
    spinner.addSelectionListener(new PeriodSpinnerListener(this, spinner));
      
    return comp;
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

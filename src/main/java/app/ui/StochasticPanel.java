/*
 * Dialog for the three full stochastic periods, %K, smoothing and %D, each held in a public int
 * field. createDialogContents lays out a two-column grid of label and spinner rows and seeds each
 * spinner from its field. Each spinner gets its own listener that writes the new selection back.
 * The rows appear in the order %K, smoothing, %D, which differs from the field order.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class StochasticPanel  extends TaskDialog { 
   /**
    * Defaults are 14, 3 and 3. They are read once when the spinners are built and are then written
    * by the listeners.
    */
   public int kPeriod = 14;
   public int dPeriod = 3;
   public int smoothingPeriod = 3;

   public StochasticPanel( Shell parentShell) {
      super( parentShell);
   }
   
   @Override
   public String getTitle() {
      return "Full Stochastic";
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
   
   
   
   @Override
   protected Control createDialogContents(Composite container) {
      Composite body = new Composite(container, SWT.NONE);
      body.setLayout(Layouts.createMarginLayout());
      body.setLayoutData( Layouts.createFullFillGridData());
      {
         Group group = new Group(body, SWT.NONE);
         group.setText("Full Stochastic Custom Periods");
         group.setFont(ThemeResources.getDefaultFont());
         group.setLayout(Layouts.createMarginLayout());
         group.setLayoutData(Layouts.createFullFillGridData());
         {
            Composite comp =  new Composite(group, SWT.NONE);
            // Two columns, so each label and the spinner after it make one row.
            comp.setLayout( Layouts.createNoMarginLayout(2));
            comp.setLayoutData(Layouts.createFillGridData());
            {
               Label label = new Label(comp, SWT.NONE);
               label.setText("%K Period");
               Spinner spinner = new Spinner(comp, SWT.BORDER);
               // Whole numbers from 2 to 500, stepping by 1 and paging by 10.
               spinner.setValues(kPeriod, 2, 500, 0, 1, 10);
               spinner.setLayoutData(Layouts.createFillGridData());
               spinner.addSelectionListener(new StochasticKPeriodListener( this, spinner));
            }
            {
               Label label = new Label(comp, SWT.NONE);
               label.setText("Smoothing SMA Period");
               Spinner spinner = new Spinner(comp, SWT.BORDER);
               // Only the smoothing spinner may go down to 1, while %K and %D stop at 2.
               spinner.setValues(smoothingPeriod, 1, 500, 0, 1, 10);
               spinner.setLayoutData(Layouts.createFillGridData());
               spinner.addSelectionListener(new StochasticSmoothingListener( this, spinner));
            }
            {
               Label label = new Label(comp, SWT.NONE);
               label.setText("%D Period");
               Spinner spinner = new Spinner(comp, SWT.BORDER);
               spinner.setValues(dPeriod, 2, 500, 0, 1, 10);
               spinner.setLayoutData(Layouts.createFillGridData());
               spinner.addSelectionListener(new StochasticDPeriodListener( this, spinner));
            }
         }
      }
      
      return body;
   }
   


}

/*
 * Dialog that collects a period and a deviation multiplier for Bollinger Bands into two public
 * fields. createDialogContents builds a titled group holding a two-column grid of label and
 * spinner pairs. Each spinner starts from the value its field holds at that moment. Each spinner
 * has its own selection listener that writes the new value back into the field, so the fields
 * track the spinners while the dialog is open.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class BollingerBandsPanel  extends TaskDialog { 
   /**
    * Starts at 20 and is rewritten by BollingerPeriodSelectionListener on each spinner change.
    */
   public int period = 20;
   /**
    * Kept as a double, but the spinner holds it as an integer in hundredths.
    */
   public double deviation = 2.0;

   public BollingerBandsPanel( Shell parentShell) {
      super( parentShell);
   }
   
   @Override
   public String getTitle() {
      return "Bollinger Bands";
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
         group.setText("Bollinger Bands Custom");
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
               label.setText("Periods");
               Spinner spinner = new Spinner(comp, SWT.BORDER);
               // Whole numbers from 2 to 500, stepping by 1 and paging by 10.
               spinner.setValues(period, 2, 500, 0, 1, 10);
               spinner.setLayoutData(Layouts.createFillGridData());
               spinner.addSelectionListener(new BollingerPeriodSelectionListener( this, spinner));
            }
            {
               Label label = new Label(comp, SWT.NONE);
               label.setText("Deviation");
               Spinner spinner = new Spinner(comp, SWT.BORDER);
               // With 2 decimal digits the spinner holds deviation times 100, so the default 2.0
               // becomes 200 and shows as 2.00. The range is 0.01 to 500.00, stepping by 0.10 and
               // paging by 1.00. The cast truncates, so 2.555 becomes 255.
               spinner.setValues((int)(this.deviation * 100.0), 1, 50000, 2, 10, 100);
               spinner.setLayoutData(Layouts.createFillGridData());
               spinner.addSelectionListener(new BollingerDeviationSelectionListener( this, spinner));
            }
         }
      }
      
      return body;
   }
   


}

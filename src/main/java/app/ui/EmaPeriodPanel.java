/*
 * Dialog that holds one integer, the EMA period, in a public field. createDialogContents places a
 * single spinner in a titled group and attaches a listener that writes every new selection into
 * that field.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class EmaPeriodPanel  extends TaskDialog { 
   /**
    * Updated by EmaPeriodSelectionListener each time the spinner's selection changes.
    */
   public int period = 20;

   public EmaPeriodPanel( Shell parentShell) {
      super( parentShell);
   }
   
   @Override
   public String getTitle() {
      return "Exponential Moving Average (EMA)";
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
         group.setText("EMA Custom Period");
         group.setFont(ThemeResources.getDefaultFont());
         group.setLayout(Layouts.createMarginLayout());
         group.setLayoutData(Layouts.createFullFillGridData());
         {
            Spinner spinner = new Spinner(group, SWT.BORDER);
            // Starts at 20, the field's default, and accepts whole numbers from 2 to 500, stepping
            // by 1 and paging by 10.
            spinner.setValues(20, 2, 500, 0, 1, 10);
            spinner.setLayoutData(Layouts.createFillGridData());
            spinner.addSelectionListener(new EmaPeriodSelectionListener( this, spinner));
         }
      }
      
      return body;
   }
   


}

/*
 * Dialog for choosing a symbol to compare against. An editable combo offers a fixed list of index
 * symbols, and a modify listener copies whatever the combo shows into the public symbol field. The
 * field starts at "^GSPC", the same entry the combo preselects, so it holds a usable value even if
 * the user changes nothing.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class ComparisonSymbolPanel extends TaskDialog { 
   /**
    * Defaults to "^GSPC" and afterwards holds the trimmed, upper-cased combo text.
    */
   public String symbol = "^GSPC";

   public ComparisonSymbolPanel( Shell parentShell) {
      super( parentShell);
   }
   
   @Override
   public String getTitle() {
      return "Add Comparison Symbol";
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
         group.setText("Comparison Symbol");
         group.setFont(ThemeResources.getDefaultFont());
         group.setLayout(Layouts.createMarginLayout());
         group.setLayoutData(Layouts.createFullFillGridData());
         {
            // SWT.BORDER without SWT.READ_ONLY leaves the combo editable, so symbols outside the
            // list can be typed in.
            Combo combo = new Combo( group, SWT.BORDER);
            combo.setLayoutData( Layouts.createFillGridData());
            combo.add( ".DJI");
            combo.add( ".IXIC");
            combo.add( "^GSPC");
            combo.add( "^RUT");
            combo.add( "^GSPTSE");
            combo.add( "^FTSE");
            combo.add( "^AORD");
            combo.add( "^GDAXI");
            combo.add( "^FCHI");
            combo.add( "^SSMI");
            combo.add( "^HSI");
            combo.add( "^N225");
            // Index 2 is "^GSPC", the third entry added, which matches the field's starting value.
            // Reordering the list would make the two disagree.
            combo.select( 2);
            // Selecting the whole text, from 0 to its length (5 for "^GSPC"), lets the first
            // keystroke replace the default symbol.
            int startSelection = 0;
            int endSelection = combo.getText().length();
            combo.setSelection( new Point( startSelection, endSelection));
            // The listener is added last, so the preselection and text selection above never reach
            // it.
            combo.addModifyListener(new ComparisonSymbolModifyListener( this, combo));
         }
      }
      
      return body;
   }
   


}

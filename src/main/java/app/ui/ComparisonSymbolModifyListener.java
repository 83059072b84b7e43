/*
 * Copies the combo's text into the comparison panel's symbol field whenever that text changes,
 * whether it is typed or picked from the list.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Combo;

class ComparisonSymbolModifyListener implements ModifyListener {
   final Combo combo;
   final ComparisonSymbolPanel panel;
   ComparisonSymbolModifyListener( ComparisonSymbolPanel panel, Combo combo) {
      super();
      this.panel = panel;
      this.combo = combo;
   }
   @Override
   public void modifyText(ModifyEvent ev) {
      // Trimming and upper-casing turn " ^rut " into "^RUT". Blank text leaves an empty symbol.
      panel.symbol = combo.getText().trim().toUpperCase();
   }  
}

/*
 * Writes the EMA spinner's integer selection into the panel's period field on each selection
 * event, so the field tracks the spinner's latest value.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class EmaPeriodSelectionListener extends SelectionAdapter {
   final Spinner spinner;
   final EmaPeriodPanel panel;
   EmaPeriodSelectionListener( EmaPeriodPanel panel, Spinner spinner) {
      super();
      this.panel = panel;
      this.spinner = spinner;
   }
   @Override
   public void widgetSelected(SelectionEvent e) {
      panel.period = (int) spinner.getSelection();
   }  
}

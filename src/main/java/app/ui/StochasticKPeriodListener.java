/*
 * Copies the %K spinner's integer selection into the stochastic panel's kPeriod field on each
 * selection event, keeping the field in step with the spinner.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class StochasticKPeriodListener extends SelectionAdapter {
   final Spinner spinner;
   final StochasticPanel panel;
   StochasticKPeriodListener( StochasticPanel panel, Spinner spinner) {
      super();
      this.panel = panel;
      this.spinner = spinner;
   }
   @Override
   public void widgetSelected(SelectionEvent e) {
      panel.kPeriod = (int) spinner.getSelection();
   }  
}

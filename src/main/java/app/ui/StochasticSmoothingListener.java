/*
 * Copies the smoothing spinner's integer selection into the stochastic panel's smoothingPeriod
 * field on each selection event. The spinner's bounds keep the value between 1 and 500.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class StochasticSmoothingListener extends SelectionAdapter {
   final Spinner spinner;
   final StochasticPanel panel;
   StochasticSmoothingListener( StochasticPanel panel, Spinner spinner) {
      super();
      this.panel = panel;
      this.spinner = spinner;
   }
   @Override
   public void widgetSelected(SelectionEvent e) {
      panel.smoothingPeriod = (int) spinner.getSelection();
   }  
}

/*
 * Keeps the Bollinger panel's period field in step with its spinner by copying the spinner's
 * integer selection on each selection event. The spinner's own bounds keep the value between 2 and
 * 500.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class BollingerPeriodSelectionListener extends SelectionAdapter {
   final Spinner spinner;
   final BollingerBandsPanel panel;
   BollingerPeriodSelectionListener( BollingerBandsPanel panel, Spinner spinner) {
      super();
      this.panel = panel;
      this.spinner = spinner;
   }
   @Override
   public void widgetSelected(SelectionEvent e) {
      panel.period = (int) spinner.getSelection();
   }  
}

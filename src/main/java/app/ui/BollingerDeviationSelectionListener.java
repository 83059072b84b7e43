/*
 * Copies the deviation spinner's value back into the Bollinger panel on each selection event,
 * turning the spinner's integer in hundredths into a double.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class BollingerDeviationSelectionListener extends SelectionAdapter {
   final Spinner spinner;
   final BollingerBandsPanel panel;
   BollingerDeviationSelectionListener( BollingerBandsPanel panel, Spinner spinner) {
      super();
      this.panel = panel;
      this.spinner = spinner;
   }
   @Override
   public void widgetSelected(SelectionEvent e) {
      // The spinner counts hundredths, so a selection of 215 stores 2.15.
      panel.deviation = (double) spinner.getSelection() / 100.0;
   }  
}

/*
 * Copies the spinner's current value into the settings page's public period field on every
 * selection event, so the page holds the latest choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

class PeriodSpinnerListener extends SelectionAdapter {
  final Spinner spinner;
  final WilliamsRSettingsPage owner;
  PeriodSpinnerListener(WilliamsRSettingsPage owner, Spinner spinner) {
    this.owner = owner;
    this.spinner = spinner;
  }
  
  @Override
  public void widgetSelected(SelectionEvent ev) {
    owner.period = spinner.getSelection();
  }
}

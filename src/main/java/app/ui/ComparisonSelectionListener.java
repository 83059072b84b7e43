/*
 * Writes the comparison picked in the alert dialog's combo into the dialog's alert as the
 * constant's name, so the alert changes at selection time rather than on completion.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ComparisonSelectionListener
  extends SelectionAdapter
{
  final EnumCombo combo;
  final AlertConfigDialog2 dialog;
  
  ComparisonSelectionListener(AlertConfigDialog2 dialog, EnumCombo combo)
  {
    this.dialog = dialog;
    this.combo = combo;
  }
  

  @Override
  public void widgetSelected(SelectionEvent e)
  {
    AlertComparison comparison = (AlertComparison)this.combo.getSelectedValue();
    this.dialog.alert.setComparator(comparison.name());
  }
}

/*
 * Edits one Alert in a dialog built from AlertConfigPanel, fetching each widget by its ServiceKey.
 * initialize fills the widgets from the alert and attaches listeners that write combo choices
 * straight into the alert, so column and comparison change at selection time. execute rejects
 * value text that does not parse as Money, and onComplete parses it again and stores it.
 */
package app.ui;

import com.norlanix.base.Money;

import java.text.ParseException;

import lombok.SneakyThrows;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AlertConfigDialog2
  extends TaskDialog
{
  AlertConfigPanel panel;
  Alert alert;
  
  public AlertConfigDialog2(Shell shell, Alert alert, AlertColumn[] columns) {
    super(shell);
    this.alert = alert;
    this.panel = new AlertConfigPanel(columns);
  }
  
  
  
  @Override
  public String getTitle()
  {
    return "Configure Alert";
  }
  
  
  
  @Override
  protected Control createDialogContents(Composite composite)
  {
    this.panel.createControls(composite);
    return this.panel.getControl();
  }
  
  @Override
  protected void initialize() {
    Label label = (Label)this.panel.getWidget(ServiceKey.DLG_ALERTCONFIG_SYMBOL_LBL);
    label.setText(this.alert.getSymbol());
    
    EnumCombo<AlertColumn> combo1 = (EnumCombo)this.panel.getWidget(ServiceKey.DLG_ALERTCONFIG_COL_COMBO);
    // The alert keeps column and comparator as enum names; valueOf throws if the stored name is
    // not a constant of the enum.
    combo1.selectValue(AlertColumn.valueOf(this.alert.getColumn()));
    combo1.addSelectionListener(new ColumnSelectionListener(this, combo1));
    
    EnumCombo<AlertComparison> combo2 = (EnumCombo)this.panel.getWidget(ServiceKey.DLG_ALERTCONFIG_COMP_COMBO);
    combo2.selectValue(AlertComparison.valueOf(this.alert.getComparator()));
    combo2.addSelectionListener(new ComparisonSelectionListener(this, combo2));
    

    // With no stored value, the text field keeps the empty text the panel gave it.
    if (this.alert.getValue() != null) {
      Text value = (Text)this.panel.getWidget(ServiceKey.DLG_ALERTCONFIG_VAL_TXT);
      value.setText(Formats.formatGeneral((Object)this.alert.getValue()));
    }
  }
  

  @Override
  @SneakyThrows
  protected void execute()
  {
    Text value = (Text)this.panel.getWidget(ServiceKey.DLG_ALERTCONFIG_VAL_TXT);
    try
    {
      // Parsed only to validate; the result is discarded here.
      Money.parseFormatted(value.getText());
    } catch (ParseException e) {
      throw new DisplayableException("'Value' does not contain a valid number.");
    }
  }
  
  @Override
  @SneakyThrows
  protected void onComplete() {
    Text value = (Text)this.panel.getWidget(ServiceKey.DLG_ALERTCONFIG_VAL_TXT);
    try {
      this.alert.setValue(Money.parseFormatted(value.getText()));
    } catch (ParseException e) {
      throw new DisplayableException("Could not parse value: " + value.getText());
    }
  }
  
  @Override
  protected boolean shouldShowError() {
    return true;
  }
}

/*
 * Builds the alert form as a panel holding a titled group whose grid has one labelled box each for
 * symbol, column, comparison and value. Every label, combo and text field is stored with putWidget
 * so the dialog can fetch and fill it; the symbol label and value field start empty.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Builds the alert settings form. Each widget is registered under a ServiceKey, and the dialog
 * looks it up by that key, so keys here and there must match.
 */
public class AlertConfigPanel
  extends ControlHolder
{
  /**
   * The columns offered in the column combo.
   */
  private AlertColumn[] columns;
  
  
  
  
  /**
   * Only stores the columns; no widget exists until createControls runs, so getWidget lookups must
   * come after it.
   */
  public AlertConfigPanel(AlertColumn[] columns)
  {
    this.columns = columns;
  }
  
  @Override
  public void createControls(Composite composite)
  {
    Composite panel = new Composite(composite,SWT.NONE);
    panel.setLayout(Layouts.createWideMarginLayout());
    panel.setLayoutData(Layouts.createFullFillGridData());
    // setControl makes this outer panel what getControl hands to the dialog.
    setControl(panel);
    
    
    Group settings = new Group(panel,SWT.NONE);
    settings.setLayout(Layouts.createWideMarginLayout());
    settings.setLayoutData(Layouts.createFillGridData());
    settings.setText("Alert Settings");
    

    
    
    Composite fields = new Composite(settings,SWT.NONE);
    // Four grid columns place the four boxes side by side, 20 apart horizontally.
    GridLayout layout = Layouts.createPlainLayout(4);
    layout.horizontalSpacing = 20;
    fields.setLayout(layout);
    fields.setLayoutData(Layouts.createFillGridData());
    
    
    


    
    
    
    // Each field lives in its own box, so a caption and its control share one grid cell.
    Composite symbolBox = new Composite(fields,SWT.NONE);
    symbolBox.setLayout(Layouts.createTightLayout());
    symbolBox.setLayoutData(Layouts.createFullFillGridData());
    
    Label symbolLabel = new Label(symbolBox,SWT.NONE);
    symbolLabel.setText("Symbol");
    symbolLabel.setLayoutData(Layouts.createBottomGridData());
    // The caption is registered under its own key, separate from the value label the dialog writes
    // the symbol into.
    putWidget(ServiceKey.DLG_ALERTCONFIG_SYMBOL_STATIC,symbolLabel);
    
    Label symbolValue = new Label(symbolBox,SWT.NONE);
    symbolValue.setFont(ThemeResources.getDefaultFont());
    symbolValue.setText("");
    // Left alignment keeps the symbol at the start of its cell instead of the default fill
    // position.
    GridData data = Layouts.createEndFillBothGridData();
    data.horizontalAlignment = SWT.LEFT;
    symbolValue.setLayoutData(data);
    putWidget(ServiceKey.DLG_ALERTCONFIG_SYMBOL_LBL,symbolValue);
    
    


    
    
    
    Composite columnBox = new Composite(fields,SWT.NONE);
    columnBox.setLayout(Layouts.createTightLayout());
    columnBox.setLayoutData(Layouts.createFullFillGridData());
    
    Label columnLabel = new Label(columnBox,SWT.NONE);
    columnLabel.setText("Column");
    columnLabel.setLayoutData(Layouts.createBottomGridData());
    putWidget(ServiceKey.DLG_ALERTCONFIG_COL_LBL,columnLabel);
    
    // Read-only combo built from AlertColumn.LAST_PRICE and the columns passed in; the dialog then
    // selects the alert's own column.
    EnumCombo columnCombo = new EnumCombo(columnBox,SWT.READ_ONLY,
    							AlertColumn.LAST_PRICE,columns);
    columnCombo.setLayoutData(Layouts.createEndFillBothGridData());
    putWidget(ServiceKey.DLG_ALERTCONFIG_COL_COMBO,columnCombo);
    

    

    
    
    
    
    Composite comparisonBox = new Composite(fields,SWT.NONE);
    comparisonBox.setLayout(Layouts.createTightLayout());
    comparisonBox.setLayoutData(Layouts.createFullFillGridData());
    
    Label comparisonLabel = new Label(comparisonBox,SWT.NONE);
    comparisonLabel.setText("Comparison");
    comparisonLabel.setLayoutData(Layouts.createBottomGridData());
    putWidget(ServiceKey.DLG_ALERTCONFIG_COMP_LBL,comparisonLabel);

    // Unlike the column combo, no list of choices is passed here, only
    // AlertComparison.GREATER_THAN.
    EnumCombo comparisonCombo = new EnumCombo(comparisonBox
                  ,SWT.READ_ONLY,AlertComparison.GREATER_THAN);
    comparisonCombo.setLayoutData(Layouts.createEndFillBothGridData());
    putWidget(ServiceKey.DLG_ALERTCONFIG_COMP_COMBO,comparisonCombo);
    
    
    


    
    
    Composite valueBox = new Composite(fields,SWT.NONE);
    valueBox.setLayout(Layouts.createTightLayout());
    valueBox.setLayoutData(Layouts.createFullFillGridData());
    
    Label valueLabel = new Label(valueBox,SWT.NONE);
    valueLabel.setText("Value");
    valueLabel.setLayoutData(Layouts.createBottomGridData());
    putWidget(ServiceKey.DLG_ALERTCONFIG_VAL_LBL,valueLabel);
    
    Text valueText = new Text(valueBox,SWT.BORDER);
    data = Layouts.createEndFillBothGridData();
    // minimumWidth stops the grid from shrinking the value field below 100 pixels.
    data.minimumWidth = 100;
    valueText.setLayoutData(data);
    putWidget(ServiceKey.DLG_ALERTCONFIG_VAL_TXT,valueText);
    

    
  }

}

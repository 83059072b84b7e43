/*
 * CSV export dialog for the combined prices view that reports TOP_LEVEL_PORTFOLIO_COMBINED_PRICES
 * as its data type. It adds two radio buttons whose listeners write either PRICES or PRICES_FUNDS
 * into exportType.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class CombinedPricesExportDialog extends CsvExportDialog {
  public CombinedPricesExportDialog(Shell paramShell) {
    // The shell goes through prepareShell before it reaches the superclass constructor.
    super(prepareShell(paramShell));
    makeResizable();
  }
  
  @Override
  public InvestmentType getDataType() {
    return InvestmentType.TOP_LEVEL_PORTFOLIO_COMBINED_PRICES;
  }
  
  @Override
  protected void addExtraControls(Composite paramComposite) {
    // style 16 = SWT.RADIO
    Button button1 = new Button(paramComposite, 16);
    button1.setText(Messages.get("export.csv.view.combinedpricesonly"));
    // The prices-only button starts selected. Both buttons share one parent, so SWT keeps them
    // mutually exclusive.
    button1.setSelection(true);
    button1.addSelectionListener(new CombinedOnlyListener(this));
    Button button2 = new Button(paramComposite, 16);
    button2.setText(Messages.get("export.csv.view.combinedpricesfunds"));
    button2.addSelectionListener(new CombinedFundsListener(this));
  }
  
  @Override
  protected Point getInitialSize() {
    // The first showing is 450 pixels wide and 400 pixels high.
    return new Point(450, 400);
  }
}

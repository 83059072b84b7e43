/*
 * CSV export dialog for the top-level portfolio totals that reports TOP_LEVEL_PORTFOLIO_TOTALS as
 * its data type. It offers one preselected radio button, and its listener writes
 * TOP_LEVEL_PORTFOLIOS into exportType.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class TopLevelPortfoliosDialog extends CsvExportDialog {
  public TopLevelPortfoliosDialog(Shell paramShell) {
    super(prepareShell(paramShell));
    makeResizable();
    // Setting the type in the constructor makes it TOP_LEVEL_PORTFOLIOS even if the radio button
    // is never clicked.
    this.exportType = ColumnGroup.TOP_LEVEL_PORTFOLIOS;
  }
  
  @Override
  public InvestmentType getDataType() {
    return InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS;
  }
  
  @Override
  protected void addExtraControls(Composite paramComposite) {
    // style 16 = SWT.RADIO
    Button button = new Button(paramComposite, 16);
    button.setText(Messages.get("export.csv.view.toplevelportfolios"));
    button.setSelection(true);
    button.addSelectionListener(new TopLevelPortfoliosListener(this));
  }
  
  @Override
  protected Point getInitialSize() {
    // The first showing is 450 pixels wide and 400 pixels high.
    return new Point(450, 400);
  }
}

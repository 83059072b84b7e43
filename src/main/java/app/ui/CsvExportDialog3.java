/*
 * Export dialog preset for the summary report: resizable, initially 450 by 300 pixels, with data
 * and export type fixed to SUMMARY and the export view option turned off.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class CsvExportDialog3
    extends CsvExportDialog {

  public CsvExportDialog3(Shell parent) {
    super(prepareShell(parent));
    makeResizable();
    exportType = ColumnGroup.SUMMARY;
  }

  public InvestmentType getDataType() {
    return InvestmentType.SUMMARY;
  }

  protected boolean isExportViewEnabled() {
    return false;
  }

  protected Point getInitialSize() {
    return new Point(450, 300);
  }
}

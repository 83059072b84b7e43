/*
 * Export source for the top-level portfolio totals that hands the list of position summaries,
 * sorter and label-provider factory to TableExporter. For the TOP_LEVEL_PORTFOLIOS group, the
 * column list comes from the table in the portfolio view's tabs via ColumnSettings. Every other
 * group gets an empty, modifiable list. isHeaderVisible reports false whatever group is passed.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class PortfolioListProvider extends TableExporter<PositionSummary> {
  protected PortfolioView2 portfolios;
  
  public PortfolioListProvider(PortfolioView2 paramPortfolioView2, List<PositionSummary> paramList, TableSorter<LedgerItem> paramTableSorter, ColumnLabelProviderFactory paramColumnLabelProviderFactory) {
    super(paramList, paramTableSorter, paramColumnLabelProviderFactory);
    this.portfolios = paramPortfolioView2;
  }
  
  @Override
  public boolean isHeaderVisible(ColumnGroup paramColumnGroup) {
    return false;
  }
  
  @Override
  public List<StockField> getRows(ColumnGroup paramColumnGroup) {
    // Only TOP_LEVEL_PORTFOLIOS has columns, read from the totals table; any other group
    // exports nothing.
    switch (paramColumnGroup) {
      case TOP_LEVEL_PORTFOLIOS:
        return ColumnSettings.columnEnums(this.portfolios.getTabs().tableView.table);
    } 
    return new ArrayList<>();
  }
}

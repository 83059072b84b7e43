/*
 * Export source for the combined prices view that takes its rows from the tree model's getRows at
 * construction. PRICES uses the prices tree's columns. PRICES_FUNDS uses those followed by the
 * fundamentals tree's columns. Any other group gets an empty list, and isHeaderVisible is false
 * for every group.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class PriceListProvider extends TableExporter<Security> {
  protected CombinedPortfolioView portfolios;
  
  public PriceListProvider(CombinedPortfolioView paramCombinedPortfolioView, PortfolioTreeModel paramPortfolioTreeModel, TableSorter<QuotedItemModel> paramTableSorter, ColumnLabelProviderFactory paramColumnLabelProviderFactory) {
    super(paramPortfolioTreeModel.getRows(), paramTableSorter, paramColumnLabelProviderFactory);
    this.portfolios = paramCombinedPortfolioView;
  }
  
  @Override
  public boolean isHeaderVisible(ColumnGroup paramColumnGroup) {
    return false;
  }
  
  @Override
  public List<StockField> getRows(ColumnGroup paramColumnGroup) {
    List<StockField> list;
    switch (paramColumnGroup) {
      case PRICES_FUNDS:
        // addAll writes into the list columnEnums returned for the prices tree, so that list has
        // to be modifiable. Prices columns stay first, followed by the fundamentals columns.
        list = ColumnSettings.columnEnums(this.portfolios.pricesTree);
        list.addAll(ColumnSettings.columnEnums(this.portfolios.fundamentalsTree));
        return list;
      case PRICES:
        return ColumnSettings.columnEnums(this.portfolios.pricesTree);
    } 
    return new ArrayList<>();
  }
}

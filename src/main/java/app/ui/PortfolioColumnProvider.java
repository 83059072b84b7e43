/*
 * Column lists for exporting a portfolio table, chosen by ColumnGroup: the fixed PDF columns, the
 * prices tree's columns, or the prices columns followed by the funds columns. Any other group gets
 * an empty list, and headers are never shown.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PortfolioColumnProvider extends TableExporter<Security>
{

  protected PortfolioDualTreePage settings;

  public PortfolioColumnProvider(PortfolioDualTreePage settings, PortfolioTreeModel model,
    TableSorter<QuotedItemModel> sorter, ColumnLabelProviderFactory rendererFactory)
  {
    super(model.getRows(), sorter, rendererFactory);
    this.settings = settings;
  }

  @Override
  public boolean isHeaderVisible(ColumnGroup g)
  {
    return false;
  }

  @Override
  public List<StockField> getRows(ColumnGroup g)
  {
    switch(g)
    {
    case PORTFOLIO_COLUMNS:
      // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add to it,
      // and setting an element writes through to COLUMNS.
      return Arrays.asList(PortfolioPdfExporter.COLUMNS);
    case PRICES_FUNDS:
      // addAll changes the list that columnEnums returns, so that list must be modifiable. Prices
      // columns come before funds columns.
      List<StockField> cols = ColumnSettings.columnEnums(settings.pricesTree);
      cols.addAll(ColumnSettings.columnEnums(settings.fundsTree));
      return cols;
    case PRICES:
      return ColumnSettings.columnEnums(settings.pricesTree);
    default:
      return new ArrayList<StockField>();
    }
  }

}

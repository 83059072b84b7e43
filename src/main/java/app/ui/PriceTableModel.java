/*
 * Tree model for prices whose createTotalRow override supplies a PlaceholderRow built from the
 * portfolio.
 */
package app.ui;

public class PriceTableModel extends PortfolioTreeModel {
  public PriceTableModel(PortfolioModel paramPortfolioModel) {
    super(paramPortfolioModel);
  }
  
  @Override
  protected TotalPosition createTotalRow(PortfolioModel paramPortfolioModel) {
    return new PlaceholderRow(paramPortfolioModel);
  }
}

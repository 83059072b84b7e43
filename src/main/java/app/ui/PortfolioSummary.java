/*
 * Content provider for the portfolio summary table. init keeps only portfolios marked for
 * inclusion in totals and creates an empty spacer row. It builds a TotalRow2 from the full input
 * list and sets it as the parent of each included portfolio's holdings view. getElements and
 * getRows both give the included holdings views, then the empty row, then the total row. reset
 * delegates to the total's reset.
 */
package app.ui;

import com.norlanix.base.Currency;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class PortfolioSummary implements IStructuredContentProvider {
  /**
   * Portfolios with isIncludeInTotals set, in input order; init replaces this list on each call.
   */
  List<PortfolioModel> entries;
  
  TotalRow2 total;
  
  /**
   * Spacer row, built with a null argument, that sits between the portfolio rows and the total
   * row.
   */
  EmptyPositionSummary totals;
  
  public PortfolioSummary(Database paramDatabase, List<PortfolioModel> paramList, Currency paramCurrency) {
    init(paramDatabase, paramList, paramCurrency);
  }
  
  @Override
  public void dispose() {}
  
  public void reset() {
    this.total.reset();
  }
  
  @Override
  public void inputChanged(Viewer paramViewer, Object paramObject1, Object paramObject2) {}
  
  public TotalRow2 getTotal() {
    return this.total;
  }
  
  @Override
  public Object[] getElements(Object paramObject) {
    // one row per included portfolio, followed by the empty row and the total row
    PositionSummary[] arrayOfPositionSummary = new PositionSummary[this.entries.size() + 2];
    // For example, three included portfolios give a five-slot array: holdings views at indexes 0
    // to 2, the empty row at 3 and the total at 4. With none included, only the two fixed rows
    // remain.
    for (int i = 0; i < this.entries.size(); i++)
      arrayOfPositionSummary[i] = this.entries.get(i).getHoldingsView(); 
    arrayOfPositionSummary[this.entries.size()] = this.totals;
    arrayOfPositionSummary[this.entries.size() + 1] = this.total;
    return arrayOfPositionSummary;
  }
  
  public void init(Database paramDatabase, List<PortfolioModel> paramList, Currency paramCurrency) {
    this.entries = filterVisible(paramList);
    this.totals = new EmptyPositionSummary(null);
    // The total receives the whole input list, not the filtered entries, so portfolios left out of
    // the rows are still passed to it.
    this.total = new TotalRow2(paramDatabase, paramList, paramCurrency, Messages.get("portfolio.summary.total.total.name"));
    // This runs on every init, so calling init again points the included holdings views at the new
    // total.
    for (PortfolioModel portfolioModel : this.entries)
      portfolioModel.getHoldingsView().setParent(this.total); 
  }
  
  /**
   * Builds a new list each time. An empty input, or one where no portfolio is included, yields an
   * empty list.
   */
  private List<PortfolioModel> filterVisible(List<PortfolioModel> paramList) {
    ArrayList<PortfolioModel> arrayList = new ArrayList<>();
    for (PortfolioModel portfolioModel : paramList) {
      if (portfolioModel.isIncludeInTotals())
        arrayList.add(portfolioModel); 
    } 
    return arrayList;
  }
  
  /**
   * Same order as getElements, returned as a new list.
   */
  public List<PositionSummary> getRows() {
    ArrayList<PositionSummary> arrayList = new ArrayList<>();
    for (PortfolioModel portfolioModel : this.entries)
      arrayList.add(portfolioModel.getHoldingsView()); 
    arrayList.add(this.totals);
    arrayList.add(this.total);
    return arrayList;
  }
}

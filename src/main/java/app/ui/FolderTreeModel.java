/*
 * Content provider for the folder tree. It has two fixed top-level rows, portfolios then
 * watchlists, whose children are the portfolios and watchlists loaded from the database. reload
 * must run before the viewer asks for children, because both lists stay null until then. The move
 * methods reorder the in-memory lists, then renumbering writes each item's position and saves it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class FolderTreeModel implements ITreeContentProvider
{

  private Database context;
  private List<AbstractFolderRow> topLevelRows;
  /**
   * Lets getTopLevelFor and the typed getters find a top-level row without scanning topLevelRows.
   */
  private Map<FolderKind, AbstractFolderRow> topLevelByKind;
  private List<LotList2> watchlists;
  private List<PortfolioModel> portfolios;

  public FolderTreeModel(Database context)
  {
    this.context = context;
    initTopLevels();
  }

  public Database getContext()
  {
    return context;
  }

  private void initTopLevels()
  {
    topLevelRows = new ArrayList<AbstractFolderRow>();
    topLevelByKind = new HashMap<FolderKind, AbstractFolderRow>();
    // The portfolio row is added first, so getElements lists it above the watchlist row.
    PortfolioTopLevelRow portfolioRow = new PortfolioTopLevelRow();
    topLevelRows.add(portfolioRow);
    topLevelByKind.put(FolderKind.PORTFOLIOS, portfolioRow);
    WatchlistTopLevelRow watchlistRow = new WatchlistTopLevelRow();
    topLevelRows.add(watchlistRow);
    topLevelByKind.put(FolderKind.WATCHLISTS, watchlistRow);
  }

  /**
   * Replaces both lists with fresh copies and refreshes or rebuilds each item. A list reference
   * obtained earlier from a getter no longer backs the tree after this call.
   */
  public void reload()
  {
    // pick up watchlists
    watchlists = context.getWatchlistDao().findAll();
    for(LotList2 watchlist : watchlists)
    {
      watchlist.refresh();
    }
    // pick up portfolios
    portfolios = context.getPortfolioTable().findAll();
    for(PortfolioModel portfolio : portfolios)
    {
      portfolio.rebuild();
    }
  }

  @Override
  public Object[] getChildren(Object element)
  {
    // Only the two top-level rows have children. Every other row gets null, and hasChildren
    // reports false for it.
    if(element instanceof WatchlistTopLevelRow)
      return watchlists.toArray();
    if(element instanceof PortfolioTopLevelRow)
      return portfolios.toArray();
    return null;
  }

  @Override
  public Object getParent(Object element)
  {
    // Top-level rows are neither LotList2 nor PortfolioModel, so their parent is null, which makes
    // them roots.
    return getTopLevelFor((PortfolioInfo) element);
  }

  @Override
  public boolean hasChildren(Object element)
  {
    // Both top-level rows claim children even when their list is empty.
    if(element instanceof WatchlistTopLevelRow)
      return true;
    if(element instanceof PortfolioTopLevelRow)
      return true;
    return false;
  }

  @Override
  public Object[] getElements(Object inputElement)
  {
    return topLevelRows.toArray();
  }

  @Override
  public void dispose()
  {
  }

  @Override
  public void inputChanged(Viewer viewer, Object oldValue, Object newValue)
  {
  }

  /**
   * Returns the live list, which FolderView changes directly when adding or removing rows.
   */
  public List<LotList2> getWatchlists()
  {
    return watchlists;
  }

  public List<PortfolioModel> getPortfolios()
  {
    return portfolios;
  }

  public PortfolioInfo getTopLevelFor(PortfolioInfo row)
  {
    if(row instanceof LotList2)
      return topLevelByKind.get(FolderKind.WATCHLISTS);
    if(row instanceof PortfolioModel)
      return topLevelByKind.get(FolderKind.PORTFOLIOS);
    return null;
  }

  public WatchlistTopLevelRow getWatchlistTopLevel()
  {
    return (WatchlistTopLevelRow) topLevelByKind.get(FolderKind.WATCHLISTS);
  }

  public PortfolioTopLevelRow getPortfolioTopLevel()
  {
    return (PortfolioTopLevelRow) topLevelByKind.get(FolderKind.PORTFOLIOS);
  }

  public void refresh()
  {
    reload();
  }

  // functions to support moving rows

  public void moveWatchlistToEnd(long id)
  {
    // Renumbering runs only when ListUtils reports a move. The target index is the last slot: with
    // 4 watchlists, the row goes to index 3.
    if(ListUtils.moveById(id, watchlists.size() - 1, watchlists))
      renumberRows();
  }

  public void moveWatchlistToStart(long id)
  {
    if(ListUtils.moveById(id, 0, watchlists))
      renumberRows();
  }

  public void moveWatchlistBefore(long id, LotList2 target)
  {
    // moveWatchlistBefore passes offset 0 and moveWatchlistAfter passes 1 relative to the target.
    // The portfolio methods below follow the same pattern.
    if(ListUtils.moveRelativeTo(id, target, 0, watchlists))
      renumberRows();
  }

  public void moveWatchlistAfter(long id, LotList2 target)
  {
    if(ListUtils.moveRelativeTo(id, target, 1, watchlists))
      renumberRows();
  }

  public void movePortfolioToEnd(long id)
  {
    if(ListUtils.moveById(id, portfolios.size() - 1, portfolios))
      renumberRows();
  }

  public void movePortfolioToStart(long id)
  {
    if(ListUtils.moveById(id, 0, portfolios))
      renumberRows();
  }

  public void movePortfolioBefore(long id, PortfolioModel target)
  {
    if(ListUtils.moveRelativeTo(id, target, 0, portfolios))
      renumberRows();
  }

  public void movePortfolioAfter(long id, PortfolioModel target)
  {
    if(ListUtils.moveRelativeTo(id, target, 1, portfolios))
      renumberRows();
  }

  /**
   * Positions start at 1 and follow list order, separately for each list. For example, watchlists
   * [A, B, C] get 1, 2 and 3. Both lists are renumbered and every item is saved, whichever list
   * changed.
   */
  void renumberRows()
  {
    int i = 1;
    for(LotList2 watchlist : watchlists)
    {
      watchlist.setPosition(i);
      watchlist.save();
      i++;
    }
    i = 1;
    for(PortfolioModel portfolio : portfolios)
    {
      portfolio.setPosition(i);
      portfolio.save();
      i++;
    }
  }

}

/*
 * SWT tree of the folder hierarchy, backed by a FolderTreeModel. createControls builds the tree,
 * its listeners, the name column, the optional today and overall columns, drag and drop and the
 * context menu. refresh reloads the model and resets the viewer's input. selectItem keeps the
 * selection in selectedRow, switches the active flag from the old row to the new one and saves the
 * new row's key, and restoreSelection later uses that key to pick the row to hand to the main
 * controller. The add, remove and move methods change the model's lists, renumber and refresh the
 * tree.
 */
package app.ui;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewerColumn;
import com.brirarex.ui.main.MainWindowController;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FolderView extends BaseViewController
{

  private static final Logger log = LoggerFactory.getLogger(FolderView.class);

  MainWindowController mainController;
  FolderTreeModel model;
  TreeViewerHost treeViewer;
  PortfolioInfo selectedRow;

  public FolderView(Database database, MainWindowController controller)
  {
    super(database);
    this.mainController = controller;
    // The model is built from the inherited host field rather than from the database argument.
    this.model = new FolderTreeModel(host);
  }

  public FolderTreeModel getModel()
  {
    return model;
  }

  public PortfolioInfo getSelectedRow()
  {
    return selectedRow;
  }

  /**
   * treeViewer is only set in createControls, so calling this earlier throws a
   * NullPointerException.
   */
  public Control getControl()
  {
    return treeViewer.getTree();
  }

  @Override
  public ControlProvider getView()
  {
    return null;
  }

  @Override
  public void createControls(Composite panel)
  {
    TreeColumnLayout layout = new TreeColumnLayout();
    panel.setLayout(layout);
    Tree tree = new Tree(panel, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE);
    tree.setLayoutData(Layouts.createFullFillGridData());
    tree.setHeaderVisible(false);
    tree.setBackground(ThemeResources.getColor("mac-tree-menu"));
    // Paints the selected row's background. The tree allows a single selection, so at most one row
    // is painted this way.
    tree.addListener(SWT.EraseItem, new TreeSelectionPainter(this, tree));
    treeViewer = new TreeViewerHost(tree);
    tree.addSelectionListener(new TreeRowSelectionListener(tree, mainController));
    // Collapsing a row selects it.
    treeViewer.addTreeListener(new FolderSelectionListener(this));
    TreeViewerColumn nameColumn = BenchmarkColumnFactory.createColumn(treeViewer, StockField.FOLDER_NAME);
    nameColumn.setLabelProvider(new NameLabelProvider(this, StockField.FOLDER_NAME));
    // The column weights, 65 here and 12 and 23 for the optional columns, add up to 100. The
    // optional columns also have minimum widths of 55 and 60.
    layout.setColumnData(nameColumn.getColumn(), new ColumnWeightData(65, false));
    // The saved setting's value is cast to Boolean, so it must hold one.
    if(((Boolean) UiUtils.getSavedValue(FeedSetting.UI_SHOW_FOLDERS_CHANGE_COLS).getValue()))
    {
      StockField column = StockField.FOLDER_TODAY;
      TreeViewerColumn todayColumn = BenchmarkColumnFactory.createColumn(treeViewer, column);
      todayColumn.getColumn().setMoveable(false);
      todayColumn.getColumn().setResizable(false);
      todayColumn.setLabelProvider(new FirstValueLabelProvider(this, column));
      layout.setColumnData(todayColumn.getColumn(), new ColumnWeightData(12, 55, false));
      column = StockField.FOLDER_OVERALL;
      TreeViewerColumn overallColumn = BenchmarkColumnFactory.createColumn(treeViewer, column);
      overallColumn.getColumn().setMoveable(false);
      overallColumn.getColumn().setResizable(false);
      overallColumn.setLabelProvider(new SecondValueLabelProvider(this, column));
      layout.setColumnData(overallColumn.getColumn(), new ColumnWeightData(23, 60, false));
    }
    treeViewer.getTree().addListener(SWT.MeasureItem, new RowHeightListener(this));
    // The handler is created for its side effects on the viewer and is not stored.
    new PortfolioDragDropHandler(this, treeViewer);
    // context menu
    DetailPanelSwitcher manager = new DetailPanelSwitcher(mainController);
    treeViewer.getControl().setMenu(manager.getPanelManager().createContextMenu(treeViewer.getControl()));
  }

  @Override
  public void refresh()
  {
    // The model must reload before it becomes the content provider and input, or getChildren would
    // read null lists.
    model.reload();
    treeViewer.setContentProvider(model);
    treeViewer.setInput(model);
  }

  @Override
  public void onHidden()
  {
    // Hiding the view restores the last selection and activates that row in the main controller.
    restoreSelection();
  }

  @Override
  public void setActive(boolean active)
  {
  }

  @Override
  public void dispose()
  {
  }

  public void addWatchlist(LotList2 watchlist)
  {
    // The new watchlist is appended to the model's live list, so renumbering gives it the last
    // position.
    model.getWatchlists().add(watchlist);
    model.renumberRows();
    treeViewer.refresh();
  }

  public void addPortfolio(PortfolioModel portfolio)
  {
    model.getPortfolios().add(portfolio);
    model.renumberRows();
    treeViewer.refresh();
  }

  public PortfolioInfo removeRow(PortfolioInfo row)
  {
    // The parent is looked up before removal, so it can be returned once the row is gone.
    PortfolioInfo topLevel = model.getTopLevelFor(row);
    boolean removed = false;
    if(row instanceof LotList2)
      removed = model.getWatchlists().remove(row);
    else if(row instanceof PortfolioModel)
      removed = model.getPortfolios().remove(row);
    // Only LotList2 and PortfolioModel rows can be removed. For any other row, or one not in its
    // list, nothing happens and the method returns null.
    if(removed)
    {
      model.renumberRows();
      treeViewer.refresh();
      ((SecurityList2) row).purge();
      return topLevel;
    }
    return null;
  }

  public void revealRow(PortfolioInfo row)
  {
    // A null property array makes the viewer update all of the row's labels, so a changed active
    // flag is redrawn.
    treeViewer.update(row, (String[]) null);
  }

  public void refreshTree()
  {
    treeViewer.refresh();
  }

  public void focusTree()
  {
    treeViewer.getTree().forceFocus();
  }

  public void selectRow(PortfolioInfo row)
  {
    // When no tree item has the row's key, selectItem receives null and does nothing.
    selectItem(findItemByUuid(row.getKey()));
  }

  private void selectItem(TreeItem item)
  {
    if(item == null)
      return;
    treeViewer.getTree().setSelection(item);
    PortfolioInfo rowData = (PortfolioInfo) item.getData();
    // The previous row is set inactive and redrawn before the new one is activated. The new key is
    // saved so restoreSelection can find it later.
    if(selectedRow != null)
    {
      selectedRow.setActive(false);
      revealRow(selectedRow);
    }
    selectedRow = rowData;
    selectedRow.setActive(true);
    revealRow(selectedRow);
    UiUtils.setSavedValue(FeedSetting.FV_SELECTED_UUID, rowData.getKey());
  }

  private void restoreSelection()
  {
    // Expands every row first, so the key search below walks real child items rather than
    // collapsed ones.
    treeViewer.expandAll();
    // attempt to get the last selected folder
    TreeItem item = null;
    try
    {
      NamedValue value = UiUtils.getSavedValue(FeedSetting.FV_SELECTED_UUID);
      if(value != null)
        item = findItemByUuid((String) value.getValue());
    }
    catch(PreferenceNotFoundException pnf)
    {
    }
    // fall back to the first watchlist, then the first portfolio, then the first row
    if(item == null)
      item = findDefaultItem();
    log.debug("Folders - loading initial selection: {}", item.getText());
    // The row is activated through the main controller rather than selected here directly.
    mainController.activateRow((PortfolioInfo) item.getData());
  }

  private TreeItem findDefaultItem()
  {
    for(TreeItem row : treeViewer.getTree().getItems())
    {
      // Checks the watchlist root first and then the portfolio root, taking the first child of
      // whichever has children. PortfolioTopLevelRow.getKey returns the key matched in the second
      // loop.
      if(((PortfolioInfo) row.getData()).getKey().equals("WatchlistTopLevel"))
        if(row.getItemCount() > 0)
          return row.getItem(0);
    }
    for(TreeItem row : treeViewer.getTree().getItems())
    {
      if(((PortfolioInfo) row.getData()).getKey().equals("PortfolioTopLevel"))
        if(row.getItemCount() > 0)
          return row.getItem(0);
    }
    // When neither root has children, the first root row is used. An empty tree would throw an
    // ArrayIndexOutOfBoundsException here.
    return treeViewer.getTree().getItems()[0];
  }

  /**
   * Depth-first search over each root in turn. Returns the first item whose row key equals uuid,
   * or null.
   */
  private TreeItem findItemByUuid(String uuid)
  {
    TreeItem[] roots = treeViewer.getTree().getItems();
    TreeItem match = null;
    for(TreeItem root : roots)
    {
      match = findItemUnder(uuid, root);
      if(match != null)
        return match;
    }
    return match;
  }

  private TreeItem findItemUnder(String uuid, TreeItem parent)
  {
    PortfolioInfo row = (PortfolioInfo) parent.getData();
    // Items with no row or no key are logged and skipped along with everything below them.
    if(row == null)
    {
      log.info("SMEFolderRow is null for item.getData, where item = {}", parent.getText());
      return null;
    }
    if(row.getKey() == null)
    {
      log.info("SMEFolderRow.uuid is null for item = {}", parent.getText());
      return null;
    }
    if(row.getKey().equals(uuid))
      return parent;
    TreeItem[] kids = parent.getItems();
    TreeItem match = null;
    for(TreeItem child : kids)
    {
      match = findItemUnder(uuid, child);
      if(match != null)
        return match;
    }
    return match;
  }

  /**
   * Each move wrapper lets the model reorder and renumber, then refreshes the tree so the new
   * order shows.
   */
  void moveWatchlistToEnd(long id)
  {
    model.moveWatchlistToEnd(id);
    treeViewer.refresh();
  }

  void moveWatchlistToStart(long id)
  {
    model.moveWatchlistToStart(id);
    treeViewer.refresh();
  }

  void moveWatchlistBefore(long id, LotList2 target)
  {
    model.moveWatchlistBefore(id, target);
    treeViewer.refresh();
  }

  void moveWatchlistAfter(long id, LotList2 target)
  {
    model.moveWatchlistAfter(id, target);
    treeViewer.refresh();
  }

  void movePortfolioToEnd(long id)
  {
    model.movePortfolioToEnd(id);
    treeViewer.refresh();
  }

  void movePortfolioToStart(long id)
  {
    model.movePortfolioToStart(id);
    treeViewer.refresh();
  }

  void movePortfolioBefore(long id, PortfolioModel target)
  {
    model.movePortfolioBefore(id, target);
    treeViewer.refresh();
  }

  void movePortfolioAfter(long id, PortfolioModel target)
  {
    model.movePortfolioAfter(id, target);
    treeViewer.refresh();
  }

}

package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * Accepts drops of tree nodes, watchlist items, portfolio items and symbol
 * search results on the tree.
 */
class TreeDropTargetListener extends DropTargetAdapter {

    /**
     * The last drop operation seen, reapplied when checking a drop location.
     */
    private int lastDropDetail = DND.DROP_DEFAULT;
	final PortfolioDragDropHandler owner;

    TreeDropTargetListener(final PortfolioDragDropHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void dragEnter(final DropTargetEvent event) {
        // Search results can only be copied, so the operation is forced to copy before it is
        // remembered.
        if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
            event.detail = DND.DROP_COPY;
        }
    	// Remembered so the allow helpers can restore the chosen operation after an earlier
    	// location set DROP_NONE.
    	lastDropDetail = event.detail;
    }
	
    @Override
    public void dragOperationChanged(final DropTargetEvent event) {
        if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
            event.detail = DND.DROP_COPY;
        }
    	lastDropDetail = event.detail;
    	
        // Re-checks the location against the new operation using the dragOver rules. Folder
        // transfers are not re-checked here.
        if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
            allowMixedDrop(event);
        } else if (WatchlistTransfer.getInstance().isSupportedType(event.currentDataType)) {
            allowWatchlistDrop(event);
        } else if (PortfolioTransfer.getInstance().isSupportedType(event.currentDataType)
        		|| PortfolioHistoryTransfer.getInstance().isSupportedType(event.currentDataType)) {
            allowPortfolioItemDrop(event);
        }
    }

    @Override
    public void dragLeave(final DropTargetEvent event) {
    	// Leaving sets lastDropDetail to DROP_NONE; dragEnter sets it again on re-entry.
    	event.feedback = DND.FEEDBACK_NONE;
        event.detail = DND.DROP_NONE;
    	lastDropDetail = event.detail;
    }

    /**
     * Check that we can drop this payload in this location. If not, alter 
     * the event.detail.
     */
    @Override
    public void dragOver(final DropTargetEvent event) {
        // Tree nodes may hover anywhere; only the before or after insert marker changes.
        if (FolderTransfer.getInstance().isSupportedType(event.currentDataType)) {
        	event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;

            if (event.item != null) {
                TreeItem item = (TreeItem) event.item;
                // event.x and event.y are display coordinates, mapped into the tree control so
                // they compare with item bounds.
                Point pt = Display.getCurrent().map(null, owner.view.getControl(), event.x, event.y);
                Rectangle bounds = item.getBounds();
                //upper third of the item inserts before it
                if (pt.y < bounds.y + bounds.height / 3) {
                	event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
                } else {
                	//drop on lower portion of item
                	event.feedback |= DND.FEEDBACK_INSERT_AFTER;
                }
            }

        } else if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
            allowMixedDrop(event);
        } else if (WatchlistTransfer.getInstance().isSupportedType(event.currentDataType)) {
            allowWatchlistDrop(event);
        } else if (PortfolioTransfer.getInstance().isSupportedType(event.currentDataType)
        		|| PortfolioHistoryTransfer.getInstance().isSupportedType(event.currentDataType)) {
            allowPortfolioItemDrop(event);
        } else {
            // Any other data type is refused.
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        }
    }

    /**
     * Allows the drop only over a watchlist or a portfolio.
     *
     * @param event
     *            the drop target event.
     */
    private void allowMixedDrop(final DropTargetEvent event) {
        // Starts from accept with the remembered operation, then falls back to DROP_NONE when the
        // row is wrong.
        event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
        event.detail = lastDropDetail;

        //if not running over an item, not allowed.
        if (event.item == null) {
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        } else if ((event.item.getData() instanceof LotList2) || (event.item.getData() instanceof PortfolioModel)) {
            //watchlist or portfolio is OK.
        } else {
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        }
    }

    /**
     * Allows the drop only over a watchlist.
     *
     * @param event
     *            the drop target event.
     */
    private void allowWatchlistDrop(final DropTargetEvent event) {
        // Same pattern as allowMixedDrop, but only LotList2 rows accept.
        event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
        event.detail = lastDropDetail;
        
        //if not running over an item, not allowed.
        if (event.item == null) {
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        } else if (event.item.getData() instanceof LotList2) {
            //watchlist is OK.
        } else {
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        }
    }

    /**
     * Allows the drop only over a portfolio.
     *
     * @param event
     *            the drop target event.
     */
    private void allowPortfolioItemDrop(final DropTargetEvent event) {
        // Same pattern, but only PortfolioModel rows accept.
        event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
        event.detail = lastDropDetail;
        
        //if not running over an item, not allowed.
        if (event.item == null) {
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        } else if (event.item.getData() instanceof PortfolioModel) {
            //Portfolio dragged onto a Portfolio = OK
        } else {
            event.feedback = DND.FEEDBACK_NONE;
            event.detail = DND.DROP_NONE;
        }

    }

    /**
     * Refuse dropping watchlist items, portfolio items and search results
     * anywhere but on a watchlist or a portfolio.
     *
     * @param event
     *            the drop target event
     */
    @Override
    public void dropAccept(final DropTargetEvent event) {
        // This is the last point where detail can change before drop; DROP_NONE here cancels the
        // drop. All four types accept either LotList2 or PortfolioModel rows here, and the
        // per-type narrowing happens only in dragOver.
        if (WatchlistTransfer.getInstance().isSupportedType(event.currentDataType)
        		|| PortfolioTransfer.getInstance().isSupportedType(event.currentDataType)
        		|| PortfolioHistoryTransfer.getInstance().isSupportedType(event.currentDataType)
        		|| SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
            if ((event.item == null)
            		|| (!(event.item.getData() instanceof LotList2) && !(event.item.getData() instanceof PortfolioModel))) {
                event.detail = DND.DROP_NONE;
                PortfolioDragDropHandler.LOG.debug("Drop refused!");
            }
        }
    }

    /**
     * Check if the supplied text indicates a Watchlist
     */
    private boolean isWatchlistClass(final String className) {
        // Exact class-name match; subclass names do not count.
        if (LotList2.class.getName().equals(className)) {
            return true;
        }
        return false;
    }

    /**
     * Handle the dropped data on the target tree item.
     * 
     * @param event
     */
    @Override
    public void drop(final DropTargetEvent event) {
        // No payload, so nothing is moved.
        if (event.data == null) {
            event.detail = DND.DROP_NONE;
            return;
        }
        
        if (FolderTransfer.getInstance().isSupportedType(event.currentDataType)) {
            // Get the data from item being dragged
            TransferItem[] data = (TransferItem[])event.data;
            long dndDataId = data[0].getDbId();
            // -1 marks an item without a database id; nothing is moved.
            if (dndDataId == -1) {
                event.detail = DND.DROP_NONE;
                return;
            }
            String dndDataClassName = data[0].getClassName();

            //if there is no item when dropped, insert depending on location
            if (event.item == null) {
                Point pt = Display.getCurrent().map(null, owner.view.getControl(), event.x, event.y);
                Rectangle bounds = owner.view.getControl().getBounds();
                // Above bounds.y moves the item to the start; anything else moves it to the end.
                if (pt.y < bounds.y) {
                	PortfolioDragDropHandler.LOG.debug("insert first.");
                    // Any class name other than LotList2 is treated as a portfolio.
                    if (isWatchlistClass(dndDataClassName)) {
                        owner.treeModel.moveWatchlistToStart(dndDataId);
                    } else {
                        PortfolioDragDropHandler.LOG.debug("movePortfolioFirst({})", dndDataId);
                        owner.treeModel.movePortfolioToStart(dndDataId);
                    }
                } else {
                	PortfolioDragDropHandler.LOG.debug("insert last.");
                    if (isWatchlistClass(dndDataClassName)) {
                        owner.treeModel.moveWatchlistToEnd(dndDataId);
                    } else {
                        PortfolioDragDropHandler.LOG.debug("movePortfolioLast({})", dndDataId);
                        owner.treeModel.movePortfolioToEnd(dndDataId);
                    }
                }
            } else {
                TreeItem item = (TreeItem) event.item;
                Point pt = Display.getCurrent().map(null, owner.view.getControl(), event.x, event.y);
                Rectangle bounds = item.getBounds();
                // A watchlist dropped on a non-watchlist row goes to the start, not beside that
                // row.
                if (isWatchlistClass(dndDataClassName)) {
                    if (item.getData() instanceof LotList2) {
                        LotList2 dropItem = (LotList2)item.getData();
                        //upper third of the item inserts before it
                        if (pt.y < bounds.y + bounds.height / 3) {
                            PortfolioDragDropHandler.LOG.debug("insert before {}, {}.", item.getText(), dropItem.getId());
                            owner.treeModel.moveWatchlistBefore(dndDataId, dropItem);
                        }
                        //drop on lower portion of item
                        else {
                            PortfolioDragDropHandler.LOG.debug("insert after {}, {}.", item.getText(), dropItem.getId());
                            owner.treeModel.moveWatchlistAfter(dndDataId, dropItem);
                        }
                    } else {
                        PortfolioDragDropHandler.LOG.debug("not WMB: {},{}", item.getText(), item.getData().getClass().getName());
                        //not dropped on a watchlist: move it to the start
                        PortfolioDragDropHandler.LOG.debug("insert first.");
                        owner.treeModel.moveWatchlistToStart(dndDataId);
                    }
                } else {
                    //dropped on a portfolio: place before or after it
                    if (item.getData() instanceof PortfolioModel) {
                        PortfolioModel dropItem = (PortfolioModel)item.getData();
                        if (pt.y < bounds.y + bounds.height / 3) {
                            PortfolioDragDropHandler.LOG.debug("movePortfolioBefore({},'{}')", dndDataId, dropItem.getName4());
                            owner.treeModel.movePortfolioBefore(dndDataId, dropItem);
                        }
                        else {
                            PortfolioDragDropHandler.LOG.debug("movePortfolioAfter({},'{}')", dndDataId, dropItem.getName4());
                            owner.treeModel.movePortfolioAfter(dndDataId, dropItem);
                        }
                    }
                    //dropped on the top level row: put at the beginning
					else if (item.getData() instanceof PortfolioTopLevelRow) {
						PortfolioDragDropHandler.LOG.debug("movePortfolioFirst({})", dndDataId);
						owner.treeModel.movePortfolioToStart(dndDataId);
					}
					//otherwise put at the end
					else {
						PortfolioDragDropHandler.LOG.debug("movePortfolioLast({})", dndDataId);
						owner.treeModel.movePortfolioToEnd(dndDataId);
					}
                }
            }

        } else if (WatchlistTransfer.getInstance().isSupportedType(event.currentDataType)) {
            TransferItem[] data = (TransferItem[])event.data;

            // dropAccept sets DROP_NONE for a null item with this type, so a row is expected here.
            TreeItem item = (TreeItem) event.item;

            Object dropObj = item.getData();
            PortfolioDragDropHandler.LOG.debug("dropped data on: {}", dropObj.getClass().getSimpleName());
            if (dropObj instanceof LotList2) {
                LotList2 dropItem = (LotList2)dropObj;
                // The target panel is found by the watchlist's key and cast to WatchlistPanel.
                WatchlistPanel wlView = (WatchlistPanel)AppAccessor.getMainWindowController().getControllerRegistry().getPage(dropItem.getKey());

                // The rows were dragged from the watchlist shown, the page of the selected folder.
                WatchlistPanel source = (WatchlistPanel)AppAccessor.getMainWindowController().getMainController();

                Lot[] domainItems = new Lot[data.length];
                for (int i = 0; i < data.length; i++) {
                    TransferItem dataItem = data[i];
                    // Each dropped id is looked up in the source panel's model.
                    domainItems[i] = (Lot)source.getModel().findById(dataItem.getDbId());
                }
                    
                // Move resets the target and adds the items; any other operation copies them.
                if (event.detail == DND.DROP_MOVE) {
                	WatchlistPanel.resetAndAddItems(wlView, domainItems);
                } else {
                	WatchlistPanel.copyItemsTo(wlView, domainItems);
                }
            } else {
                event.detail = DND.DROP_NONE;
            }
            
        } else if (SymbolSearchTransfer.getInstance().isSupportedType(event.currentDataType)) {
            // Only the first search result is used, even if several were dragged.
            SymbolSearchResult searchResult = ((SymbolSearchResult[])event.data)[0];
            
            TreeItem slotItem = (TreeItem)event.item;
            Object slotData = slotItem.getData();
            if (slotData instanceof LotList2) {
                LotList2 dropItem = (LotList2)slotData;
                WatchlistPanel wlview = (WatchlistPanel)AppAccessor.getMainWindowController().getControllerRegistry().getPage(dropItem.getKey());
                wlview.addSearchResult(searchResult);
            } else if (slotData instanceof PortfolioModel) {
                //dropping a search result on a portfolio does nothing
            }

        } else {
            // Any other data type is refused.
            event.detail = DND.DROP_NONE;
        }
    }
}

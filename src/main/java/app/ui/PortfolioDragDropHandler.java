package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Puts a drag source and a drop target on the same tree control. Tree nodes are reordered by move,
 * and items from other views are accepted by copy or move.
 */
public class PortfolioDragDropHandler {
    static final Logger LOG = LoggerFactory.getLogger(PortfolioDragDropHandler.class);
    FolderView treeModel;
    final TreeViewerHost view;

    /**
     * Enable drag and drop on the tree control.
     *
     * @param treeModel the model that moves watchlists and portfolios.
     * @param view the view holding the tree control.
     */
    public PortfolioDragDropHandler(FolderView treeModel, TreeViewerHost view) {
        this.treeModel = treeModel;
        this.view = view;

        // drag source offers tree nodes only
        Transfer[] transferTypes1 = new Transfer[] {FolderTransfer.getInstance()};
        // Tree nodes can only be moved out, never copied.
        DragSource dragSource = new DragSource(view.getControl(), DND.DROP_MOVE);
        dragSource.setTransfer(transferTypes1);

        // One-element holder shared with the drag listener; it keeps the item picked in dragStart
        // until dragFinished clears it.
        final TreeItem[] origItem = new TreeItem[1];

        dragSource.addDragListener(new TreeDragSourceListener(this, origItem));

        // drop target accepts tree nodes, watchlist items, portfolio items and search results
        Transfer[] transferTypes2 = new Transfer[] {
            FolderTransfer.getInstance(),
            WatchlistTransfer.getInstance(),
            PortfolioTransfer.getInstance(),
            PortfolioHistoryTransfer.getInstance(),
            SymbolSearchTransfer.getInstance()
        };

        // Both copy and move are registered here; TreeDropTargetListener narrows them per data
        // type and location.
        DropTarget dropTarget = new DropTarget(view.getControl(), DND.DROP_COPY | DND.DROP_MOVE);
        dropTarget.setTransfer(transferTypes2);
        dropTarget.addDropListener(new TreeDropTargetListener(this));
    }
}

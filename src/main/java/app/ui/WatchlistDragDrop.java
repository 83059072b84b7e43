/*
 * Makes a watchlist table both a drag source and a drop target, each allowing copy and move. Drags
 * offer watchlist items only, while drops accept watchlist items or symbol search results.
 * WatchlistDragSourceListener and DropTargetHandler each receive this object, and through it share
 * the panel, the view and the dragInProgress flag.
 */
package app.ui;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.Transfer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatchlistDragDrop {

	/**
	 * Package-visible so that the listeners log under this class's name.
	 */
	final static Logger log = LoggerFactory.getLogger(WatchlistDragDrop.class);
	final WatchlistPanel watchlist;
	final SortableTable view;
	/** When set, a finished move does not remove the dragged items from this watchlist. */
	boolean dragInProgress = false;
	private DragSource dragSource;
	private DropTarget dropTarget;
	private DragSourceListener dragListener;
	private DropTargetAdapter dropListener;

	public WatchlistDragDrop(WatchlistPanel watchlist,
			SortableTable view) {
		this.watchlist = watchlist;
		this.view = view;
		Transfer[] dragTypes = new Transfer[] { WatchlistTransfer
				.getInstance() };
		dragSource = new DragSource(this.view.getTable(), DND.DROP_COPY
				| DND.DROP_MOVE);
		dragSource.setTransfer(dragTypes);
		dragListener = new WatchlistDragSourceListener(this);
		dragSource.addDragListener(dragListener);
		Transfer[] dropTypes = new Transfer[] { WatchlistTransfer
				.getInstance(), SymbolSearchTransfer.getInstance() };
		dropTarget = new DropTarget(this.view.getTable(), DND.DROP_COPY
				| DND.DROP_MOVE);
		dropTarget.setTransfer(dropTypes);
		dropListener = new DropTargetHandler(this);
		dropTarget.addDropListener(dropListener);
	}

}

/*
 * Drives a Watchlist table. A selection is read from the panel, applied here and turned into an
 * EMPTY, SELECTION or MULTISELECTION state on the panel. It is then mirrored quietly to a paired
 * controller set through setParent. Clicks on empty space clear both tables, a default selection
 * opens the item dialog, and the hover tooltip and Delete/Backspace key handlers are hooked onto
 * the table.
 */
package app.ui;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.TableItem;

/**
 * Handles selection, mouse and key events for the Watchlist table.
 */
public class WatchlistTableController extends MouseAdapter implements SelectionListener {

	final WatchlistPanel watchlist; 
	final SortableTable table;
	
	private final TableEditor editor;
	/**
	 * Must be set through setParent before any selection or click on empty space, since both of
	 * those use it.
	 */
	private WatchlistTableController parent; 
	
	public WatchlistTableController(WatchlistPanel watchlist, SortableTable table) {
		
		this.watchlist = watchlist;
		this.table = table;
		
		// Create table editor
		editor = new TableEditor(this.table.getTable());
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.minimumWidth = 50;
		
		// Initialize delegate class for tooltips
		TableTooltipListener delegate = new TableTooltipListener(this.table);
		// MouseHover shows the tooltip and the other five events hide an open one.
		this.table.getTable().addListener(SWT.Dispose, delegate);
		this.table.getTable().addListener(SWT.KeyDown, delegate);
		this.table.getTable().addListener(SWT.MouseMove, delegate);
		this.table.getTable().addListener(SWT.MouseVerticalWheel, delegate);
		this.table.getTable().addListener(SWT.MouseHover, delegate);
		this.table.getTable().addListener(SWT.MouseDown, delegate);
		
		this.table.getTable().addKeyListener(new TableDeleteKeyListener(this));
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		watchlist.openItemDialog();
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		
		Lot[] items = watchlist.getSelectedItems();
		applySelection(items);
		// The quiet variant only changes the other table's selection, so the state update runs
		// once, from the line above.
		parent.applySelectionQuietly(items);
	}


	@Override
	public void mouseDown(MouseEvent me) {
		TableItem item = table.getTable().getItem(new Point(me.x, me.y));  
		if(item == null) {
			clearSelection();
		}
	}
	
	public void setParent(WatchlistTableController parent) {
		this.parent = parent;
	}
	
	public void applySelection(Lot[] items) {
		if(items == null) {
			table.setSelection((ISelection) null);
			table.getTable().deselectAll();
			updateSelection(null);
		} else {
			table.setSelection(new StructuredSelection(items));
			updateSelection(items);
		}
	}
	
	public void applySelectionQuietly(Lot[] items) {
		if(items == null) {
			table.setSelection((ISelection) null);
			table.getTable().deselectAll();
		} else {
			table.setSelection(new StructuredSelection(items));
		}
	}
	
	private void clearSelection() {
		// Unlike widgetSelected, the parent is cleared with the full applySelection, so its panel
		// state becomes EMPTY too.
		applySelection((Lot[]) null);
		parent.applySelection((Lot[]) null);
	}
	
	private void updateSelectionState(SelectionState state) {
		watchlist.setState(state);
		watchlist.applyUpdate(state);
	}

	
	private void updateSelection(Lot[] items) {
		
		// The current item is reset first, so it stays null for empty and multiple selections;
		// only a single selected item becomes current.
		watchlist.setCurrentItem((Lot) null);
		if(items == null || items.length == 0) {
			updateSelectionState(SelectionState.EMPTY);
		} else if(items.length == 1) {
			updateSelectionState(SelectionState.SELECTION);
			watchlist.setCurrentItem(items[0]);
		} else {
			updateSelectionState(SelectionState.MULTISELECTION);
		}
	}
}

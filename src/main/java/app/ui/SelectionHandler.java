/*
 * Turns tree selections and clicks into the view's selection state. widgetSelected filters the
 * selected rows, and applySelection pushes them back into the viewer. updateFocus then picks
 * EMPTY, SELECTION or MULTISELECTION, stores it on the view and announces it through
 * changeSelectionMode. A mouse-down on blank tree space clears everything.
 */
package app.ui;

import org.eclipse.jface.viewers.StructuredSelection;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectionHandler extends MouseAdapter implements SelectionListener {

	private static final Logger LOG = LoggerFactory.getLogger(SelectionHandler.class);

	private final BackInTimeView view;
	private TreeViewerHost treeViewer;

	public SelectionHandler(BackInTimeView view, TreeViewerHost treeViewer) {
		this.view = view;
		this.treeViewer = treeViewer;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// unused
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Security[] rows = view.getSelectedItems();
		// In a multi-row selection only STANDARD and SUBITEM rows are kept. For example, selecting
		// two stocks plus the total leaves just the two stocks.
		if (rows.length > 1) {
			List<Security> symbolList = new ArrayList<Security>();
			for (Security e0 : rows) {

				if (rows.length > 1) {
					if (e0.getRowType() == RowType.STANDARD || e0.getRowType() == RowType.SUBITEM) {
						symbolList.add(e0);
					}
				}
				else {
					symbolList.add(e0);
				}
			}
			logSelection(rows);
			// If filtering leaves nothing, for example when only the spacer and total rows were
			// selected, the selection is cleared instead.
			if (symbolList.size() == 0) {
				clearSelection();
				return;
			}
			rows = (Security[]) symbolList.toArray(new Security[0]);
		}
		else if (rows.length == 1 && rows[0].getRowType() == RowType.EMPTY) {
			// A lone EMPTY row is not allowed to stay selected.
			clearSelection();
			return;
		}
		applySelection(rows);
	}

	private void logSelection(Security[] selectedItems) {
		// The symbol list is built only when debug logging is on.
		if (LOG.isDebugEnabled()) {
			List<String> list = new ArrayList<String>();
			for (Security item : selectedItems) {
				list.add(item.getSymbol3());
			}
			LOG.debug("Selection-of: {}", ExceptionUtils.format(list));
		}
	}

	public void mouseDown(MouseEvent e) {
		org.eclipse.swt.widgets.TreeItem treeItem;
        // getItem returns null when no row lies under the click point.
        treeItem = treeViewer.getTree().getItem(new Point(e.x, e.y));
        if (treeItem == null) {
        	// no item there
            clearSelection();
        }
	}

	public void applySelection(Security[] rows) {

		if (rows == null) {
			// Null clears both the viewer selection and the tree widget's own selection, and the
			// state then becomes EMPTY.
			treeViewer.setSelection(null);
			treeViewer.getTree().deselectAll();
			updateFocus(null);
		}
		else {
			// Re-applying the filtered rows replaces the raw selection in the viewer with the
			// filtered one.
			treeViewer.setSelection(new StructuredSelection((Object[]) rows));
			updateFocus(rows);
		}
	}

	private void clearSelection() {
		applySelection(null);
	}

	private void applyState(SelectionState state) {
		// The mode is stored on the view before changeSelectionMode announces it, so anything
		// reached from there already sees the new mode.
		view.setSelectionMode(state);
		view.changeSelectionMode(state);
	}

	private void updateFocus(Security[] items) {
		// Focus is cleared first, so it stays null unless exactly one ordinary row is chosen.
		view.setFocusedItem(null);

		if (items == null || items.length == 0) {
			applyState(SelectionState.EMPTY);
		}
		else {
			if (items.length == 1) {
				// A single CASH or TOTAL row counts as no selection and gets no focus. For
				// example, clicking the total gives EMPTY, while clicking one stock gives
				// SELECTION with that stock focused.
				if (items[0].getRowType() == RowType.CASH || items[0].getRowType() == RowType.TOTAL) {
					applyState(SelectionState.EMPTY);
				}
				else {
					applyState(SelectionState.SELECTION);
					view.setFocusedItem(items[0]);
				}
			}
			else {
				applyState(SelectionState.MULTISELECTION);
			}
		}

	}

}

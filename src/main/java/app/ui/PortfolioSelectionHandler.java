package app.ui;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;

/**
 * Mouse, selection and expansion listener for one tree of a portfolio view. It is paired with the
 * handler of the other tree, so both trees show the same selection and the same expanded groups.
 * setParentHandler and setViewer must be called before any event arrives.
 */
public class PortfolioSelectionHandler extends MouseAdapter implements SelectionListener, ITreeViewerListener {

	final PortfolioView view;
	final Tree tree;
	private TreeViewerHost viewer;
	private PortfolioSelectionHandler parent;

	public PortfolioSelectionHandler(PortfolioView view, Tree tree) {
		this.view = view;
		this.tree = tree;
	}

	public void setParentHandler(PortfolioSelectionHandler parent) {
		this.parent = parent;
	}

	public void setViewer(TreeViewerHost viewer) {
		this.viewer = viewer;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The selection is applied here with the state update and mirrored quietly to the other
		// tree.
		Security[] items = view.getSelectedSecurities();
		// A lone EMPTY row is no selection, as in the other trees' handlers.
		if (items.length == 1 && items[0].getRowType() == RowType.EMPTY) {
			items = null;
		}
		setSelection(items);
		parent.setSelectionQuietly(items);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		new PortfolioDetailsAction(view).run();
	}

	@Override
	public void mouseDown(MouseEvent me) {
		// A click on empty tree space clears the selection in both trees.
		if (tree.getItem(new Point(me.x, me.y)) == null) {
			setSelection(null);
			parent.setSelection(null);
		}
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		parent.viewer.collapseToLevel(event.getElement(), TreeViewerHost.ALL_LEVELS);
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		parent.viewer.expandToLevel(event.getElement(), TreeViewerHost.ALL_LEVELS);
	}

	/**
	 * Null clears the selection. Either way the view's selection state is recomputed.
	 */
	public void setSelection(Security[] items) {
		setSelectionQuietly(items);
		updateSelection(items);
	}

	/**
	 * Like setSelection, but the view's selection state and selected security stay unchanged.
	 */
	public void setSelectionQuietly(Security[] items) {
		if (items == null) {
			viewer.setSelection((ISelection) null);
			tree.deselectAll();
		} else {
			viewer.setSelection(new StructuredSelection(items));
		}
	}

	private void updateSelection(Security[] items) {
		// Reset first, so a selected security stays set only for a single ordinary row.
		view.setSelectedSecurity(null);
		SelectionState state;
		if (items == null || items.length == 0) {
			state = SelectionState.EMPTY;
		} else if (items.length == 1) {
			// A lone CASH or TOTAL row counts as no selection.
			if (items[0].getRowType() != RowType.CASH && items[0].getRowType() != RowType.TOTAL) {
				state = SelectionState.SELECTION;
				view.setSelectedSecurity(items[0]);
			} else {
				state = SelectionState.EMPTY;
			}
		} else {
			state = SelectionState.MULTISELECTION;
		}
		view.setState(state);
		view.applyFilter(state);
	}
}

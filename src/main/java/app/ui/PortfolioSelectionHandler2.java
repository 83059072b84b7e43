/*
 * Mirrors selection and expansion between this handler's tree and a peer handler's tree. When a
 * selection event arrives, the handler reads the combined view's selection, selects it here and on
 * the peer tree, and turns it into the view's SelectionState and single selected item.
 * Double-clicking a row opens its portfolio page and selects the matching row there. Expanding or
 * collapsing a group updates its expanded flag and does the same on the peer tree. setPeer must
 * run before any of these events arrive, because each mirrored step calls the peer.
 */
package app.ui;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;

public class PortfolioSelectionHandler2 extends MouseAdapter implements SelectionListener, ITreeViewerListener {

	private TreeViewerHost viewer;
	private PortfolioView2 view;
	private PortfolioSelectionHandler2 peer;
	
	public PortfolioSelectionHandler2(PortfolioView2 view, TreeViewerHost viewer) {
		this.view = view;
		this.viewer = viewer;
	}
	
	public void setPeer(PortfolioSelectionHandler2 peer) {
		this.peer = peer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		
		// The selection is read from the combined view rather than from the event, so both trees
		// receive the full current selection.
		Security[] items = view.getTabs().getCombinedView().getSelectedItems();
		
		setSelection(items);
		
		// The peer only mirrors the tree selection, so the view state is derived once, by this
		// handler.
		peer.applySelection(items);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		Security data = (Security) event.item.getData();
		PortfolioModel portfolio = data.getInstrument();		
		
		// A group row whose getCache() is true ends handling here, before any portfolio page is
		// activated.
		if (data instanceof TransactionGroup) {
			if (((TransactionGroup)data).getCache()) {
				return;
			}
		}
		
	    // The row's instrument must be a PortfolioInfo; the page is activated first and then
	    // looked up by the portfolio's key.
	    AppAccessor.getMainWindowController().activateRow((PortfolioInfo) portfolio);
	    
	    PortfolioView portfolioView = (PortfolioView) AppAccessor.getMainWindowController().getControllerRegistry().getPage(portfolio.getKey());		
		
		if (!(data instanceof TransactionGroup)) {					
			// A plain row is selected as itself in the portfolio's own table.
			portfolioView.getTable().applySelection(new Security[] {data});
		}
		else {
			// a group row is resolved to the matching holding of the portfolio
			Security holding = portfolioView.getHoldings().getPosition(data.getSymbol3());
			
			portfolioView.getTable().applySelection(new Security[] {holding});
			
		}				
	}
	
	@Override
	public void mouseDown(MouseEvent event) {
		// A click where no tree item lies clears both trees and resets the view state to EMPTY.
		if (viewer.getTree().getItem(new Point(event.x, event.y)) == null) {
			clearSelection();
		}
	}	
	
	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		((TransactionGroup)event.getElement()).setExpanded(false);
		peer.removeItem((Security)event.getElement());
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		((TransactionGroup)event.getElement()).setExpanded(true);
		peer.insertItem((Security)event.getElement());
	}	
	
	private void insertItem(Security item) {
		viewer.expandToLevel(item, -1);
	}
	
	private void removeItem(Security item) {
		viewer.collapseToLevel(item, -1);
	}
	
	private void clearSelection() {
		// peer.setSelection also resets the state of the peer's view, so each handler's view ends
		// up EMPTY.
		setSelection((Security[]) null);
		peer.setSelection((Security[]) null);
	}
	
	public void setSelection(Security[] items) {
		if (items == null) {
			viewer.setSelection(null);
			viewer.getTree().deselectAll();
			
			refreshDisplayState(null);
		}
		else {
			viewer.setSelection(new StructuredSelection(items));
			
			refreshDisplayState(items);
		}
	}

	private void setViewState(SelectionState state) {
		view.setViewState(state);
		// Every call notifies the view, which reruns updateSummary, even when the state has not
		// changed.
		view.onViewStateChanged(state);
	}	
	
	/**
	 * Changes only the tree selection, not the view state or the selected item; the peer calls it
	 * for mirrored updates.
	 */
	private void applySelection(Security[] items) {
		if (items == null) {
			viewer.setSelection(null);
			viewer.getTree().deselectAll();
		}
		else {
			viewer.setSelection(new StructuredSelection(items));
		}
	}
	
	private void refreshDisplayState(Security[] items) {
		// The selected item is cleared first, so it stays null unless a single selectable row is
		// chosen.
		view.setSelectedItem(null);
		
		if (items == null || items.length == 0) {	    		
    		setViewState(SelectionState.EMPTY);
    	}
    	else {
    		// For example, one STANDARD row gives SELECTION with that row stored as the selected
    		// item. One CASH or TOTAL row gives EMPTY. Two rows of any type give MULTISELECTION
    		// with no selected item.
    		if (items.length == 1) {
    			if (items[0].getRowType() != RowType.CASH && items[0].getRowType() != RowType.TOTAL) {    				
    				setViewState(SelectionState.SELECTION);
    				view.setSelectedItem(items[0]);
    			}
    			else {
    				setViewState(SelectionState.EMPTY);
    			}
    		}
    		else {
    			setViewState(SelectionState.MULTISELECTION);
    		}    		
    	}
	}
	
	
}

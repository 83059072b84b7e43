/*
 * Keeps a transaction table's selection and the panel's filter state in step. Selections are
 * narrowed to selectable rows, and a mouse press on empty table space clears the selection.
 * Default selection, a double-click or Enter, runs ShowDetailsAction on the panel instead.
 * Selection changes end in selectRows, which sets the viewer selection, maps it to EMPTY,
 * SELECTION or MULTISELECTION, passes that to the panel's filter and sets the focused transaction.
 */
package app.ui;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelection;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;

public class TransactionSelectionListener 
	extends MouseAdapter implements SelectionListener {
	
	TransactionsPanel view;
	SortableTable tableViewer;
	
	public TransactionSelectionListener(
			TransactionsPanel view, 
			SortableTable tableViewer) {
		super();
		this.view = view;
		this.tableViewer = tableViewer;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		ShowDetailsAction a = new ShowDetailsAction();
		a.setTarget(view);
		a.run();
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		
		TransactionModel[] selected = view.getSelectedTransactions();

		// With several rows selected, only STANDARD and SUBITEM rows are kept, and if none remain
		// the selection is cleared. For example, a total row plus two standard rows leaves the two
		// standard rows.
		if (selected.length > 1) {
			// Keep only standard rows and sub-items in a multi-selection
			List<TransactionModel> acceptables = new ArrayList<TransactionModel>();
			for (TransactionModel t : selected) {
				if (selected.length > 1) {
					if (t.getRowType() == RowType.STANDARD || 
							t.getRowType() == RowType.SUBITEM)
						acceptables.add(t);
				} else {
					
					acceptables.add(t);
				}	
			}
			if (acceptables.size() == 0) {
				clearSelection();
				return;
			}
			selected = acceptables.toArray(new TransactionModel[0]);
		}else if (selected.length == 1) {
			// A single EMPTY or TOTAL row is deselected. A single CASH row stays selected here but
			// counts as an empty state in updateSelectionState.
			if (selected[0].getRowType() == RowType.EMPTY ||
					selected[0].getRowType() == RowType.TOTAL) {
				clearSelection();
				return;
			}
		}
		
		selectRows(selected);		
	}

	@Override
	public void mouseDown(MouseEvent e) {
		// getItem returns null when the point hits no row, for example below the last one.
		if (tableViewer.getTable().getItem(
					new Point(e.x, e.y)) == null ) {
			clearSelection();
		}
	}
	
	public void selectRows(TransactionModel[] selectedArray) {
		if (selectedArray == null) {
			tableViewer.setSelection((ISelection) null);
			tableViewer.getTable().deselectAll();
			updateSelectionState(null);
		} else {
			tableViewer.setSelection(new StructuredSelection(selectedArray));
			updateSelectionState(selectedArray);
		}
	}	
	
	
	public void clearSelection() {		
		selectRows((TransactionModel[])null);
	}	
	
	private void applySelectionState(SelectionState g) {

		view.setTransactionFilter(g);
		view.applyFilter(g);
	}
	
	private void updateSelectionState(TransactionModel[] sel) {
		// Focus is cleared first and set again only for a single selectable row, so empty and
		// multiple selections leave no focused transaction.
		view.setFocusedTransaction((TransactionModel)null);
		if (sel==null || sel.length == 0) {
			applySelectionState(SelectionState.EMPTY);
		
		} else if (sel.length == 1) {
		
			if (sel[0].getRowType() == RowType.CASH ||
					sel[0].getRowType() == RowType.TOTAL) {
				applySelectionState(SelectionState.EMPTY);
			} else {
				applySelectionState(SelectionState.SELECTION);
				view.setFocusedTransaction(sel[0]);
			}
		} else
			applySelectionState(SelectionState.MULTISELECTION);
	}
}

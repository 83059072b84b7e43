/*
 * Drag source for the folder tree, sharing a one-element array with its caller: dragStart decides
 * whether a drag may begin and records the first selected item there, dragSetData turns that item
 * into one TransferItem holding its class name and database id, and dragFinished empties the slot.
 */
package app.ui;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.widgets.TreeItem;

class TreeDragSourceListener implements DragSourceListener {
	final TreeItem[] items;
	final PortfolioDragDropHandler owner;

    TreeDragSourceListener(final PortfolioDragDropHandler owner, final TreeItem[] items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	/**
     * Method declared on DragSourceListener
     */
    @Override
    public void dragStart(final DragSourceEvent event) {
        TreeItem[] selection = owner.view.getTree().getSelection();
        // Refused when nothing is selected or the first selected row's data is an
        // AbstractFolderRow; only the first row of a multi-selection is ever dragged.
        if (selection.length > 0 && !(selection[0].getData() instanceof AbstractFolderRow)) {
            event.doit = true;
            items[0] = selection[0];
        } else {
            event.doit = false;
        }
    }

    /**
     * Method declared on DragSourceListener
     */
    @Override
    public void dragSetData(final DragSourceEvent event) {
        TransferItem data = new TransferItem();

    	data.setClassName(items[0].getData().getClass().getName());
        // The row data is cast to SecurityList2; any other type throws ClassCastException here.
        data.setDbId(((SecurityList2)items[0].getData()).getId());
        event.data = new TransferItem[] {data};
    }
    
    /**
     * Method declared on DragSourceListener
     */
    public void dragFinished(final DragSourceEvent event) {
        items[0] = null;
    }
}

/*
 * On selection, prints each visible column name and a separator line to standard output. It then
 * makes the watchlist fields the available columns and clears the visible list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reset selection listener moves all fields back to the available fields
 * table. 
 */
final class ResetSelectionListener extends SelectionAdapter {
	
	/**
	 * Must be set before the first selection event arrives.
	 */
	ColumnListPanel controller;
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		for (StockField field : controller.getVisibleColumns()) {
			System.out.println(field.name());
		}
		System.out.println("------");
		controller.setAvailableColumns(
			Arrays.asList(StockField.WATCHLIST_FIELDS)
		);
		controller.setVisibleColumns(
			new ArrayList<StockField>()
		);
	}
}

/*
 * Accepts every OK press after printing each visible column's name to standard output; the dialog
 * passed in must be a ColumnConfigDialog.
 */
package app.ui;

import org.eclipse.jface.dialogs.Dialog;

final class ColumnPrintingValidator implements DialogCondition {
	@Override
	public boolean accepts( final Dialog dialog ) {
		for ( StockField columnComparator : ((ColumnConfigDialog)dialog).getVisibleColumns() )
			System.out.println( columnComparator.name() );
		return true;
	}
}

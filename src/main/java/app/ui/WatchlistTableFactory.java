/*
 * Gives the watch start column its own editor, WatchStartRenderer; every other field gets the
 * editor the superclass chooses.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

public class WatchlistTableFactory extends StockColumnEditorFactory<Lot> {
	
	@Override
	protected EditableCellSupport<Lot> createEditor(
			Target<Lot> target,
			ColumnViewer colEnum,
			StockField value) {
		
		switch (value) {
		
		case WATCH_START:
			return new WatchStartRenderer(this, target, colEnum, value);

		default:
			return super.createEditor(target, colEnum, value);
		}
	}
	
}

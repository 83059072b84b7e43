/*
 * Shows and edits the watch start amount of a Lot row in a watchlist table.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class WatchStartRenderer extends EditableCellSupport<Lot> {
	final WatchlistTableFactory factory;
	
	WatchStartRenderer(WatchlistTableFactory factory, Target<Lot> target, ColumnViewer colEnum, StockField value) {
		super(target, colEnum, value);
		this.factory = factory;
	}

	@Override
	protected Object getValue(Lot element) {
		return element.getWatchStart();
	}

	@Override
	protected void applyEdit(Lot item, Lot clone, String newValue) {
		// Text that parses to no Money leaves the row unchanged. Otherwise the clone gets the
		// amount and is saved, then it is added to the panel before the refresh.
		Money m = parseMoney(newValue, (Money) null);
		if (m != null) {
			clone.setWatchStart(m);
			clone.save();
			
			((WatchlistPanel) table).add(clone);
			((WatchlistPanel) table).refresh();
		}
	}
	
}

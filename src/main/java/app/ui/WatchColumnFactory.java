package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

/**
 * Creates the columns for the Watchlist fields.
 */
public class WatchColumnFactory extends QuoteColumnFactory {

		/**
		 * Gets the column for the given field; other fields are left to the parent factory.
		 * @param field watchlist column
		 * @return column for the specified field
		 */
		@Override
		public CellLabelProvider createLabelProvider(StockField field) {

			// Each of these columns casts its row to Lot, so the four watch fields work only in
			// tables whose rows are Lot objects.
			switch(field) {

			case WATCH_START: return new WatchStartColumn(this, field);
			case WATCH_CHANGE: return new WatchChangeColumn(this, field);
			case WATCH_PERCENT: return new WatchPercentColumn(this, field);
			case WATCH_YIELD: return new WatchYieldColumn(this, field);

			default:
				return super.createLabelProvider(field);
			}
		}
}

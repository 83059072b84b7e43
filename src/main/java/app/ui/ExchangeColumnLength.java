/*
 * Supplies two statements under the number 20 that change the exchange column of watchlist items
 * and portfolio items to VARCHAR(64).
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class ExchangeColumnLength implements Describable {

	@Override
	public Integer size() {
		return 20;
	}

	@Override
	public List<String> columnsOf(Row db) {
		ArrayList<String> queries = new ArrayList<String>();
		queries.add( "ALTER TABLE WATCHLIST_ITEMS ALTER COLUMN exchange VARCHAR( 64 )" );
		queries.add( "ALTER TABLE PORTFOLIO_ITEMS ALTER COLUMN exchange VARCHAR( 64 )" );
		return queries;
	}
}

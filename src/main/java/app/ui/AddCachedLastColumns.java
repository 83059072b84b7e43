/*
 * Supplies two ALTER statements under the number 18 that give both the watchlist item and
 * portfolio item tables a cached_last decimal column defaulting to 0.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AddCachedLastColumns implements Describable {

	@Override
	public Integer size() {
		return 18;
	}

	@Override
	public List<String> columnsOf(Row db) {
		ArrayList<String> queries = new ArrayList<String>();
		queries.add( "ALTER TABLE watchlist_items ADD COLUMN cached_last DECIMAL(24,8) DEFAULT 0" );
		queries.add( "ALTER TABLE portfolio_items ADD COLUMN cached_last DECIMAL(24,8) DEFAULT 0" );
		return queries;
	}
}

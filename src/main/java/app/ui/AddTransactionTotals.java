/*
 * Supplies two ALTER statements under the number 21 that add non-null total and fees decimal
 * columns to portfolio transactions; the 0 defaults give existing rows a value that satisfies NOT
 * NULL.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AddTransactionTotals implements Describable {

	@Override
	public Integer size() {
		return 21;
	}

	@Override
	public List<String> columnsOf(Row db) {
		ArrayList<String> queries = new ArrayList<String>();
		queries.add( "ALTER TABLE portfolio_transactions ADD COLUMN total DECIMAL(24,8) DEFAULT 0 NOT NULL" );
		queries.add( "ALTER TABLE portfolio_transactions ADD COLUMN fees DECIMAL(24,8) DEFAULT 0 NOT NULL" );
		return queries;
	}
}

/*
 * Supplies, under the number 22, the creation SQL for the dividend table and then the split table,
 * both taken from the Database that the Row is cast to.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class SyncTableNames implements Describable {

	@Override
	public Integer size() {
		return 22;
	}

	@Override
	public List<String> columnsOf(Row e) {
		List<String> names = new ArrayList<String>();
		Database db = (Database) e;
		names.add( db.getDividendDao().createTableSql() );
		names.add( db.getSplitTable().createTableSql() );
		return names;
	}
}

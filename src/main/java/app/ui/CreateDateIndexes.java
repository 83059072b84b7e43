/*
 * Supplies, under the number 27, one CREATE INDEX on quote_date for each table name the historical
 * quote table reports; for a table t the index is named t_dateindex, and IF NOT EXISTS lets a
 * repeat run pass.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class CreateDateIndexes implements Describable {
    @Override
    public Integer size() { return 27; }

    @Override
    public List<String> columnsOf( Row row ) {
        List<String> sql = new ArrayList<String>();

        Database db = (Database) row;

        for( String table : db.getHistoricalQuoteTable().getAllTableNames() ) {
            sql.add( "CREATE INDEX IF NOT EXISTS " + table + "_dateindex ON " + table + "( quote_date )" );
        }

        return sql;
    }
}

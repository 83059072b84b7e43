/*
 * Supplies one statement under the number 26: the table-creation SQL that the database's manual
 * DAO produces.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AddInterestReinvestTable implements Describable {
    @Override
    public Integer size() { return 26; }
    @Override
    public List<String> columnsOf( Row db ) {
        List<String> q = new ArrayList<String>();
        // The cast requires the passed Row to be a Database; any other Row throws
        // ClassCastException.
        q.add( ((Database)db).getManualDao().createTableSql() );
        return q;
    }
}

/*
 * Supplies one statement under the number 24 that widens the portfolio transactions' brokerage_id
 * column from the 36 characters set under number 23 to 64.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class WidenBrokerageId implements Describable {
    @Override
    public Integer size() { return 24; }
    @Override
    public List<String> columnsOf( Row db ) {
        List<String> q = new ArrayList<String>();
        q.add( "ALTER TABLE portfolio_transactions ALTER COLUMN brokerage_id VARCHAR( 64 )" );
        return q;
    }
}

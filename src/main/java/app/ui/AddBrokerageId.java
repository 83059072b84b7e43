/*
 * Supplies two SQL statements under the number 23: one adds a nullable brokerage_id column of up
 * to 36 characters to portfolio transactions, and one indexes it together with portfolio_id.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AddBrokerageId implements Describable {
    @Override
    public Integer size() { return 23; }
    @Override
    public List<String> columnsOf( Row db ) {
        List<String> q = new ArrayList<String>();
        q.add( "ALTER TABLE portfolio_transactions ADD COLUMN brokerage_id VARCHAR( 36 ) DEFAULT NULL" );
        q.add( "CREATE INDEX IF NOT EXISTS portfolio_transactions_brokerage_id_index ON portfolio_transactions( portfolio_id, brokerage_id )" );
        return q;
    }
}

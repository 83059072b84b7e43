/*
 * Callback that receives report items one at a time while a report is written.
 */
package app.ui;

import java.io.IOException;

public interface ItemConsumer {

	abstract void consume(LedgerItem item) throws IOException;
}

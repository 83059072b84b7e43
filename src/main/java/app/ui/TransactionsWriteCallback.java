/*
 * Item callback for the summary CSV's transaction section: each ledger item it receives becomes
 * one row, written through the shared CsvWriter and formatted by the CellFormatter over the
 * transaction column list.
 */
package app.ui;

import java.io.IOException;
import java.util.List;

class TransactionsWriteCallback
    implements ItemConsumer {

  final CsvWriter csv;
  final CellFormatter formatter;
  final List columns;
  final SummaryCsvWriter owner;

  TransactionsWriteCallback(SummaryCsvWriter owner, CsvWriter csv, CellFormatter formatter, List columns) {
    this.owner = owner;
    this.csv = csv;
    this.formatter = formatter;
    this.columns = columns;
  }

  @Override
  public void consume(LedgerItem t) throws IOException {
    csv.writeRow(formatter, columns, t);
  }
}

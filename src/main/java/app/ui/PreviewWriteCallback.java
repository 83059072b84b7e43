/*
 * Item callback for the summary CSV's holdings snapshot sections: each item it receives becomes
 * one row, written through the shared CsvWriter and formatted by the CellFormatter over the given
 * column list.
 */
package app.ui;

import java.io.IOException;
import java.util.List;

class PreviewWriteCallback
    implements ItemConsumer {

  final CsvWriter csv;
  final CellFormatter formatter;
  final List columns;
  final SummaryCsvWriter owner;

  PreviewWriteCallback(SummaryCsvWriter owner, CsvWriter csv, CellFormatter formatter, List columns) {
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

/*
 * Writes one CSV row for each item the exporter accepts for the column group, using the given
 * formatter and column list. Rejected items produce no output.
 */
package app.ui;

import java.io.IOException;
import java.util.List;

class TableRowConsumer implements ItemConsumer {
	
	final ColumnGroup filter;
	final CsvWriter writer;
	final CellFormatter formatter;
	final List items;
	final TableExporter exporter;
	
	TableRowConsumer(TableExporter exporter, ColumnGroup filter,CsvWriter writer, CellFormatter formatter, List items){
		this.exporter = exporter;
		this.filter = filter;
		this.writer = writer;
		this.formatter = formatter;
		this.items = items;
	}
	
	@Override
	public void consume(LedgerItem item) throws IOException{
		if (exporter.accepts(item, filter)) {
			writer.writeRow(formatter, items, item);
		}		
	}
}

/*
 * Hands each report item, with the list of fields to show, to the column renderer, which lays it
 * out as a PDF table row.
 */
package app.ui;

import java.util.List;

class PdfRowConsumer implements ItemConsumer {
	
	final ColumnRenderer renderer;
	final List items;
	final PdfReport report;
	
	PdfRowConsumer(PdfReport report, ColumnRenderer renderer, List items){
		this.report = report;
		this.renderer = renderer;
		this.items = items;
	}
	
	@Override
	public void consume(LedgerItem item) {
		renderer.renderRow(items, item);		
	}
}

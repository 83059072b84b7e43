/*
 * Writes report items as CSV. A header row of column titles comes first when the row list is
 * non-empty. Then one row follows per accepted item and group child, formatted by a cached
 * CellFormatter. When isHeaderVisible is true, the shared number formats are switched to plain
 * output for the file and restored afterwards.
 */
package app.ui;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public abstract class TableExporter<I extends LedgerItem> extends
		ReportWriter<I> {

	public TableExporter(List<I> items, TableSorter<?> lockOwner,
			ColumnLabelProviderFactory context) {
		super(items, lockOwner, context);
	}

	public abstract List<StockField> getRows(ColumnGroup filter);

	public abstract boolean isHeaderVisible(ColumnGroup filter);

	public void writeTable(FileWriter writer, List<StockField> rows, BaseOptions options,
			ColumnGroup filter, boolean showDetails) throws IOException {
		boolean compact = isHeaderVisible(filter);
		CsvWriter tableWriter = new CsvWriter(writer, options);
		if (rows != null && !rows.isEmpty()) {
			tableWriter.writeRow(new TextCellFormatter(), rows);
		}
		CellFormatter formatter = new CellFormatter(this, context, showDetails,
				compact);
		// force new settings for file
		String settings = null;
		// The settings string is captured before the shared formats change, so the finally block
		// can restore them even if writing throws.
		if (compact) {
			settings = Formats.getSettings()
					.toSettingsString();
			ValueFormatter item;
			item = Formats.getSettings();
			item.setDecimalFormats(false, item.getIntegerDigits());
			item.setCurrencyFormat(false, item.getSecondaryDigits(), false);
			item.setIntegerFormat(false);
			item.setPercentFormat(false,
					item.getDecimals(), false);
			item.setSharesFormat(false, item.getExtraDigits());
		}		
		try {
			writeItems(new TableRowConsumer(this, filter, tableWriter, formatter, rows));
		} finally {
			// restore
			if (compact) {
				Formats.initializeFromSpec(settings);
			}
		}		
	}

	/**
	 * The default accepts every item; subclasses can override this to drop rows for a column
	 * group.
	 */
	protected boolean accepts(LedgerItem item, ColumnGroup filter) {
		return true;
	}
}

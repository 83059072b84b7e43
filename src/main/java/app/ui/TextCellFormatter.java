/*
 * Supplies the column titles for the CSV header row and ignores any item arguments.
 */
package app.ui;

public class TextCellFormatter implements ColumnTextProvider<StockField> {

	public TextCellFormatter() {
	}

	@Override
	public String format(StockField column, Object... objects) {
		return BenchmarkColumnFactory.getColumnText(column);
	}
}

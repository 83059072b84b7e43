/*
 * Builds SWT table and tree viewer columns for a StockField and sets each column's width, header
 * text and tooltip from the localized Messages strings. For the fifteen benchmark fields, those
 * strings go through MessageFormat with inserts. At creation the inserts are the generic words
 * "Benchmark", "a benchmark" and "the benchmark". Later, updateColumnText swaps in a real
 * benchmark symbol on a tree column. Each column is also tagged with its StockField so that code
 * holding only the SWT column can find the field again.
 */
package app.ui;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TableViewerColumn;
import java.text.MessageFormat;

public class BenchmarkColumnFactory {
	public static TableViewerColumn createColumn(final SortableTable table, final StockField col) {
		// The second constructor argument comes from getBufferSize, so it depends only on the
		// field's kind.
		TableViewerColumn i = new TableViewerColumn(table, getBufferSize(col.getKind()));
		i.getColumn().setWidth(col.getWidth());
		i.getColumn().setText(getColumnText(col));
		i.getColumn().setToolTipText(getColumnToolTip(col));
		i.getColumn().setMoveable(true);
		// The "colEnum" key is the lookup handle for the StockField and must match wherever the
		// column data is read back.
		i.getColumn().setData( "colEnum", col);

		return i;
	}
	
	public static TreeViewerColumn createColumn(final TreeViewerHost viewer, final StockField col) {
		TreeViewerColumn i = new TreeViewerColumn(viewer, getBufferSize(col.getKind()));
		i.getColumn().setWidth(col.getWidth());
		i.getColumn().setText(getColumnText(col));
		i.getColumn().setToolTipText(getColumnToolTip(col));
		i.getColumn().setMoveable(true);
		i.getColumn().setData( "colEnum", col);

		return i;
	}
	
	/**
	 * Re-labels an existing tree column with an actual symbol. The tooltip receives the symbol as
	 * both its first and second insert, where getColumnToolTip uses "a benchmark" and "the
	 * benchmark". Non-benchmark fields keep their plain localized strings.
	 */
	public static void updateColumnText(final String benchmark_symbol, final TreeViewerColumn i, final StockField col){
		
		String newText = formatText(col, benchmark_symbol);
		
		i.getColumn().setText(newText);
		
		newText = formatToolTip(col, benchmark_symbol, benchmark_symbol);
		
		i.getColumn().setToolTipText(newText);
	}

	/**
	 * Return the localized header text of <tt>col</tt>; benchmark columns
	 * get the generic word "Benchmark" inserted.
	 */
	public static String getColumnText(final StockField col) {
		String tmp;
		
		// The header uses the single insert "Benchmark" until updateColumnText supplies a real
		// symbol.
		tmp = formatText( col, "Benchmark");
		
		return tmp;
	}

	/**
	 * Kind 1 gives 16 * 1024 = 16384, kind 3 gives 128 * 1024 = 131072, and any other kind,
	 * including 0 or negative values, gives 16 * 1024 * 1024 = 16777216.
	 */
	private static int getBufferSize(final int kind) {
		if(kind == 1) {
			return 16 * 1024;
		} else if(kind == 3) {
			return 128 * 1024;
		} else {
			return 16 * 1024* 1024;
		}
	}

	/**
	 * Only the listed benchmark fields are run through MessageFormat, so only their names have
	 * argument placeholders filled and quote characters interpreted. Every other field returns its
	 * localized name unchanged and ignores the inserts.
	 */
	private static String formatText(final StockField col, Object... inserts){
		String tmp;
		
		switch(col){
		case BENCHMARK_INITIAL_SHARES :
		case BENCHMARK_MARKET_VALUE :
		case BENCHMARK_DAY_GAIN :
		case BENCHMARK_DAY_GAIN_PERCENTAGE :
		case BENCHMARK_TR :
		case BENCHMARK_TR_PERCENTAGE :
		case BENCHMARK_CAGR :
		case BENCHMARK_IRR :
		case BENCHMARK_TWRR :
		case PFT_BENCHMARK_SYMBOL :
		case PFT_BENCHMARK_MARKET_VALUE :
		case PFT_BENCHMARK_TR :
		case PFT_BENCHMARK_TR_PERCENTAGE :
		case PFT_BENCHMARK_IRR :
		case PFT_BENCHMARK_TWRR :
			tmp = MessageFormat.format(Messages.getInstance().getColumnName(col), inserts);
			break;
		default :
			tmp = Messages.getInstance().getColumnName(col);
			break;
		}
		
		return tmp;
	}
	
	/**
	 * Return the localized tool tip of <tt>col</tt>.
	 * Decide the exact string in the same way as getColumnText.
	 */
	public static String getColumnToolTip(final StockField col){
		String tmp;
		
		// The two inserts fill the tooltip's first and second argument slots respectively.
		tmp = formatToolTip(col, "a benchmark", "the benchmark");
		
		return tmp;
	}
	
	/**
	 * Formats the localized column description, inserting the given values for benchmark columns.
	 */
	private static String formatToolTip(final StockField col, Object... inserts){
		String tmp;
		
		switch(col){
		case BENCHMARK_INITIAL_SHARES :
		case BENCHMARK_MARKET_VALUE :
		case BENCHMARK_DAY_GAIN :
		case BENCHMARK_DAY_GAIN_PERCENTAGE :
		case BENCHMARK_TR :
		case BENCHMARK_TR_PERCENTAGE :
		case BENCHMARK_CAGR :
		case BENCHMARK_IRR :
		case BENCHMARK_TWRR :
		case PFT_BENCHMARK_SYMBOL :
		case PFT_BENCHMARK_MARKET_VALUE :
		case PFT_BENCHMARK_TR :
		case PFT_BENCHMARK_TR_PERCENTAGE :
		case PFT_BENCHMARK_IRR :
		case PFT_BENCHMARK_TWRR :
			tmp = MessageFormat.format(Messages.getInstance().getColumnDescription(col), inserts);
			break;
		default :
			tmp = Messages.getInstance().getColumnDescription(col);
			break;
		}
		
		return tmp;
	}
}

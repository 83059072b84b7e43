/*
 * Formats one cell of an exported row. The label provider for each column comes from the factory
 * on first use and is cached for later rows. That provider then renders the row's item with the
 * detail and compact flags fixed at construction.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class CellFormatter implements ColumnTextProvider<StockField> {

	private ColumnLabelProviderFactory factory;

	private boolean compact;

	private boolean showDetails;

	private Map<StockField, ColumnLabelProvider> formatters;

	final TableExporter owner;
	

	public CellFormatter(TableExporter owner, ColumnLabelProviderFactory factory,
			boolean showDetails, boolean compact) {
		this.owner = owner;
		this.factory = factory;
		this.formatters = new HashMap<StockField, ColumnLabelProvider>();
		this.showDetails = showDetails;
		this.compact = compact;		
	}

	@Override
	public String format(StockField column, Object... objects) {
		ColumnLabelProvider provider = formatters.get(column);
		if (provider == null) {
			provider = (ColumnLabelProvider) factory.createLabelProvider(column);
			formatters.put(column, provider);
		}
		// Only the first vararg is read, and it must be a LedgerItem. An empty array throws an
		// index exception.
		return provider.getDisplayText((LedgerItem) objects[0], showDetails,
				compact);
	}
}

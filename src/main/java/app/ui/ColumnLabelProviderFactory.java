/*
 * Produces the cell label provider for a stock field. ColumnLabelProviderBase treats a null result
 * as a missing provider.
 */
package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

public interface ColumnLabelProviderFactory {
    public CellLabelProvider createLabelProvider(StockField field);
}

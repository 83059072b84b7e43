package app.ui;

public interface ColumnLabelProviderFactory {
    /**
     * May return null; ColumnLabelProviderBase then leaves the column unlabeled and logs it.
     */
    public Column createLabelProvider(StockField field);
}

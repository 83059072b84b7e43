/*
 * Callback that receives column ids and widths for table types.
 */
package app.ui;

public interface ColumnsCallback {
    boolean shouldRefresh();

    void apply(boolean applyToAll, String[] columnIds, Integer[] widths, Enum<? extends WidgetKey> tableType, Enum<? extends WidgetKey> defaultTableType);
}

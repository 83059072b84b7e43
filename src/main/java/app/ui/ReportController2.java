/*
 * Contract for the per-report controllers ReportsPanel creates: it calls build on the table
 * holder, then refresh, then load, and later forwards pane events.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;

public interface ReportController2 {

    Composite getComposite();

    ReportPanel getParameters();

    void build(Composite parent);

    void refresh();

    void load();

    void refreshData();

    void onActivate();

    void selectItemAsync(LedgerItem po);

    void onDeactivate();

    void dispose();

    void reload();

    void clearData();

}

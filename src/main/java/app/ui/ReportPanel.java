/*
 * Contract for a report view: its widget and data model, plus refresh, reset, focus and totals
 * operations.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;

public interface ReportPanel {

	Composite getComposite();

	ReportType getDataModel();

	void setHandler(ReportsPanel handler);

	boolean forceFocus();

	void refreshColumns();

	void refreshData();

	void clearSelection();

	void resetLayout();

	void updateTotals();
}

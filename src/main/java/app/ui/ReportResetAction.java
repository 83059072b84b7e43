/*
 * Resets a report view by reloading its data, then its columns, then clearing the selection.
 */
package app.ui;

public class ReportResetAction extends TargetAction {

	@Override
	public void run() {
		getView().refreshData();
		getView().refreshColumns();
		getView().clearSelection();
	}
	
	@Override
	public String getActionName() {
		return "reportresetparams";
	}

	public ReportPanel getView() {
		// The target must be a ReportController2, or this cast throws.
		ReportController2 controller = (ReportController2) target;
		ReportPanel view = controller.getParameters();
		return view;
	}
}

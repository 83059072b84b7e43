/*
 * Action named "exportcsv" that runs exportCsv on its target, which must be a GainLossView.
 */
package app.ui;

public class ExportCsvAction2 extends TargetAction {
	@Override
	public void run() {
		getView().exportCsv();
	}

	@Override
	public String getActionName() {
		return "exportcsv";
	}

	public GainLossView getView() {
		return (GainLossView) target;
	}

	@Override
	public Target getTarget() {
		return getView();
	}
}

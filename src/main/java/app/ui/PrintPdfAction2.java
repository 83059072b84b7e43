/*
 * Action named "printpdf" that runs exportPdf on its target, which must be a GainLossView.
 */
package app.ui;

public class PrintPdfAction2 extends TargetAction {
	@Override
	public void run() {
		getView().exportPdf();
	}

	@Override
	public String getActionName() {
		return "printpdf";
	}

	public GainLossView getView() {
		return (GainLossView) target;
	}

	@Override
	public Target getTarget() {
		return getView();
	}
}

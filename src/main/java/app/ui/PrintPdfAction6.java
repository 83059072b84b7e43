/*
 * Runs PDF export on its target cast to SummaryPage under the action name "printpdf"; getTarget
 * returns that same cast.
 */
package app.ui;

public class PrintPdfAction6 extends TargetAction {
    @Override
    public void run() { getController().exportPdf(); }

    @Override
    public String getActionName() { return "printpdf"; }

    public SummaryPage getController() { return (SummaryPage) target; }

    @Override
    public Target getTarget() { return getController(); }
}

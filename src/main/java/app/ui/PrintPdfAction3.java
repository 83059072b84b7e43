/*
 * Runs exportPdf on the target; getView casts it to BackInTimeView, so run and getTarget throw
 * ClassCastException for any other target type.
 */
package app.ui;

/**
 * Prints the back-in-time view as PDF.
 */
public class PrintPdfAction3 extends TargetAction {

    @Override
    public void run() {
        getView().exportPdf();
    }

    @Override
    public String getActionName() {
        return "printpdf";
    }

    public BackInTimeView getView() {
        return (BackInTimeView) target;
    }

    @Override
    public Target getTarget() {
        return getView();
    }
}

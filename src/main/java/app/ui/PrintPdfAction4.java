/*
 * Action named "printpdf" whose run asks its target, a PerformanceView, to export a PDF.
 */
package app.ui;

public class PrintPdfAction4 extends TargetAction
{

    public PrintPdfAction4()
    {
    }

    @Override
	public void run()
    {
        getPresenter().exportPdf();
    }

    @Override
	public String getActionName()
    {
        return "printpdf";
    }

    public PerformanceView getPresenter()
    {
        // Throws ClassCastException if the target set on the action is not a PerformanceView.
        return (PerformanceView)target;
    }

    @Override
	public Target getTarget()
    {
        return getPresenter();
    }
}

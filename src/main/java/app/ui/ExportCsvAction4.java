/*
 * Action named "exportcsv" whose run asks its target, a PerformanceView, to export CSV.
 */
package app.ui;

public class ExportCsvAction4 extends TargetAction
{

    public ExportCsvAction4()
    {
    }

    @Override
	public void run()
    {
        getPresenter().exportCsv();
    }

    @Override
	public String getActionName()
    {
        return "exportcsv";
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

/*
 * Runs CSV export on its target cast to SummaryPage; getTarget returns that same cast, so a target
 * of any other type throws ClassCastException.
 */
package app.ui;

/**
 * Action-holder for export to CSV.
 */
public class ExportCsvAction6 extends TargetAction {
    @Override
    public void run() { getController().exportCsv(); }

    @Override
    public String getActionName() { return "exportcsv"; }

    public SummaryPage getController() { return (SummaryPage) target; }

    @Override
    public Target getTarget() { return getController(); }
}

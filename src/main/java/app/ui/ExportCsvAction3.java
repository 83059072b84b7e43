/*
 * Runs exportCsv on the target; getView casts it to BackInTimeView, so run and getTarget throw
 * ClassCastException for any other target type.
 */
package app.ui;

/**
 * Exports the back-in-time view as CSV.
 */
public class ExportCsvAction3 extends TargetAction {
    
    @Override
    public void run() {
        getView().exportCsv();
    }
    
    @Override
    public String getActionName() {
        return "exportcsv";
    }
    
    public BackInTimeView getView() {
        return (BackInTimeView) target;
    }
    
    @Override
    public Target getTarget() {
        return getView();
    }
}

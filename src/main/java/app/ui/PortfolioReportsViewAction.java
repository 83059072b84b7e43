/*
 * When run in the checked state, the target portfolio view reloads its table; running unchecked
 * does nothing.
 */
package app.ui;

public class PortfolioReportsViewAction extends TargetAction {

    public PortfolioReportsViewAction(ViewerContainer<?> container) {
        super(8, true);
        setTarget(container);
    }

    @Override
    public void run() {
        if (isChecked()) {
            PortfolioView page = ((PortfolioView) getTarget());
            page.reloadTable();
        }
    }

    @Override
    public String getActionName() {
        return "portfolioreportsview";
    }

}

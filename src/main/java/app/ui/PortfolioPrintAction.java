/*
 * Exports the target view, or one of its report panels, as PDF. A PortfolioView2 always exports
 * itself. A PortfolioView exports its side panel's current report when it is the main window's
 * current portfolio and its reports are shown, choosing the controller class by panel type;
 * otherwise it exports the whole view.
 */
package app.ui;

public class PortfolioPrintAction extends TargetAction {

    @Override
    public void run() {
        if (getTarget() instanceof PortfolioView2) {
            PortfolioView2 view = (PortfolioView2) getTarget();
            view.exportPdf();
        } else {
            PortfolioView view = (PortfolioView) getTarget();
            // The side panel exports only when this view's portfolio is the main window's current
            // portfolio and its reports are shown. Otherwise the whole view is exported.
            if (AppAccessor.getMainWindowController().getMainQuote()
                    .getKey().equals(view.getPortfolio().getKey())
                    && view.getTable().isEmptyPanelShown()) {
                ReportsPanel panel = view.getSidePanel();
                // Each case casts getCurrentController to the class matching the panel type, so a
                // controller of another class throws ClassCastException.
                switch (panel.getCurrentType()) {
                case PERFORMANCE:
                    PerformanceView perf = (PerformanceView) panel
                            .getCurrentController();
                    perf.exportPdf();
                    break;
                case SUMMARY:
                    SummaryPage sum = (SummaryPage) panel.getCurrentController();
                    sum.exportPdf();
                    break;
                case TRANSACTIONS:
                    TransactionsPanel transactions = (TransactionsPanel) panel
                            .getCurrentController();
                    transactions.exportPdf();
                    break;
                case BACK_IN_TIME:
                    BackInTimeView backtime = (BackInTimeView) panel
                            .getCurrentController();
                    backtime.exportPdf();
                    break;
                case GAIN_LOSS:
                    GainLossView gainLoss = (GainLossView) panel
                            .getCurrentController();
                    gainLoss.exportPdf();
                    break;
                // Any other panel type exports nothing and does not fall back to the whole view.
                default:
                    break;
                }
            } else {
                view.exportPdf();
            }
        }
    }

    @Override
    public String getActionName() {
        return "portfolioprint";
    }

}

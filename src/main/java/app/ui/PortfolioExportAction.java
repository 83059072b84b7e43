/*
 * Exports the target view as CSV. A PortfolioView2 exports itself. For a PortfolioView, the export
 * goes to the side panel's current report when the holder panel is shown for the portfolio that is
 * active in the main window, and otherwise to the view itself.
 */
package app.ui;

import com.brirarex.ui.main.MainWindowController;

public class PortfolioExportAction extends TargetAction
{
    @Override
    public void run()
    {
        // PortfolioView2 is checked first, because the cast below needs a PortfolioView.
        if (getTarget() instanceof PortfolioView2)
        {
            ((PortfolioView2) getTarget()).exportCsv();
        }
        else
        {
            PortfolioView view = (PortfolioView) getTarget();
            MainWindowController controller = AppAccessor.getMainWindowController();
            PortfolioInfo pf = controller.getMainQuote();

            // Delegate to panel work if panel is attached to current portfolio
            if (pf.getKey().equals(view.getPortfolio().getKey()) && view.getTable().isEmptyPanelShown())
            {
                ReportsPanel panel = view.getSidePanel();
                // The current controller is cast to the class that matches the report type, and
                // that class writes the CSV.
                switch (panel.getCurrentType())
                {
                    case TRANSACTIONS:
                        TransactionsPanel tPanel = (TransactionsPanel) panel.getCurrentController();
                        tPanel.exportCsv();
                        break;
                    case BACK_IN_TIME:
                        BackInTimeView bTPanel = (BackInTimeView) panel.getCurrentController();
                        bTPanel.exportCsv();
                        break;
                    case GAIN_LOSS:
                        GainLossView gainLossPanel = (GainLossView) panel.getCurrentController();
                        gainLossPanel.exportCsv();
                        break;
                    case SUMMARY:
                        SummaryPage summaryPage = (SummaryPage) panel.getCurrentController();
                        summaryPage.exportCsv();
                        break;
                    case PERFORMANCE:
                        PerformanceView performanceView = (PerformanceView) panel.getCurrentController();
                        performanceView.exportCsv();
                        break;
                    // Any other report type exports nothing, and there is no fallback to the view.
                    default:
                        break;
                }
            }
            else
            {
                view.exportCsv();
            }
        }
    }

    @Override
    public String getActionName()
    {
        return "portfolioexport";
    }
}

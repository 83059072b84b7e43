package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports pane: keeps one parameter view and one controller per report type
 * and switches between them.
 */
public class ReportsPanel extends BaseViewController implements ColumnSet {

    private static final Logger LOG = LoggerFactory.getLogger(ReportsPanel.class);

    PortfolioView portfolioView;
    PortfolioModel portfolioModel;
    // parameters views
    Map<ReportType, ReportPanel> parameterViews = new HashMap<ReportType, ReportPanel>();
    // controllers
    Map<ReportType, ReportController2> controllers = new HashMap<ReportType, ReportController2>();
    ReportLayout layout;
    ReportType currentType;

    /**
     * The model returned by scheduleRetry is kept here and served by getSettings and getName2.
     */
    public ReportsPanel(PortfolioView portfolioView) {
        super(portfolioView.getHost());
        this.portfolioView = portfolioView;
        this.portfolioModel = portfolioView.getPortfolio();
        layout = new ReportLayout(this);
    }

    public PortfolioModel getSettings() {
        return portfolioModel;
    }

    public PortfolioView getSession() {
        return portfolioView;
    }

    public ReportType getCurrentType() {
        return currentType;
    }

    public ReportController2 getCurrentController() {
        return controllers.get(currentType);
    }

    /**
     * Always returns exactly one symbol: the stored benchmark preference, or the model's benchmark
     * symbol when the preference value is null.
     */
    public List<String> getBenchmarkSymbols() {
        List<String> result = new ArrayList<String>();
        SfsValue valBench = PrefUtil.getPrefWrapperSecondary(portfolioView.getPortfolio(), ServiceKey.RP_SUM_SYMBOL_BENCHMARK);
        if (valBench.getValue() != null) {
            result.add((String) valBench.getValue());
        } else {
            result.add(portfolioView.getPortfolio().getBenchmarkSymbol());
        }
        return result;
    }

    @Override
    public void createControls(Composite parent) {
        layout.build(portfolioView.getTable().getFilterBarComposite());
        // create the parameter view, but not the controller
        ReportPanel trParams = createParameters(ReportType.TRANSACTIONS);
        // The view is stored under getDataModel while showReport looks it up by type. The two must
        // agree, or a second view gets created.
        parameterViews.put(trParams.getDataModel(), trParams);

        // Only the type is set here. No controller exists yet, so getCurrentController returns
        // null until showReport runs.
        ReportType type = ReportType.TRANSACTIONS;
        layout.selectType(type);
        currentType = type;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setActive(boolean b) {
    }

    /**
     * The layout is disposed first, then parameter views get updateTotals, then controllers are
     * disposed. Both maps end empty.
     */
    @Override
    public void dispose() {
        layout.disposeArea();
        for (ReportPanel report : parameterViews.values()) {
            report.updateTotals();
        }
        parameterViews.clear();
        for (ReportController2 controller : controllers.values()) {
            controller.dispose();
        }
        controllers.clear();
    }

    @Override
    public ControlProvider getView() {
        return null;
    }

    @Override
    public InvestmentType getData() {
        return InvestmentType.TRANSACTIONS;
    }

    @Override
    public String getName2() {
        return portfolioModel.getName4();
    }

    /**
     * Reloads only controllers already created; types never shown are skipped.
     */
    @Override
    public void load() {
        for (ReportController2 controller : controllers.values()) {
            controller.reload();
        }
    }

    @Override
    public void save() {
        for (ReportController2 controller : controllers.values()) {
            controller.onActivate();
        }
    }

    /**
     * Needs a controller for currentType, which exists only after showReport.
     */
    @Override
    public void sort() {
        getCurrentController().onDeactivate();
    }

    @Override
    public void clearAll() {
    }

    /**
     * Parameter layouts are reset and controller data cleared, but the views and controllers stay
     * cached.
     */
    public void refreshAll() {
        // resets parameters
        for (ReportPanel params : parameterViews.values()) {
            params.resetLayout();
        }

        for (ReportController2 controller : controllers.values()) {
            controller.clearData();
        }
    }

    /**
     * Shows the currently selected report again.
     */
    public void reselectCurrent() {
        showReport(currentType);
    }

    /**
     * Shows the report of the given type, creating its parameter view and
     * controller on first use.
     *
     * @param type report type
     */
    public void showReport(ReportType type) {
        // A panel and a controller are created at most once per type and reused afterwards. The
        // panel comes first because the controller constructor takes it.
        ReportPanel panel = parameterViews.get(type);
        if (panel == null) {
            panel = createParameters(type);
            parameterViews.put(type, panel);
        }
        layout.showPage(panel.getComposite());
        // need to change selection without calling update
        layout.selectType(type);
        ReportController2 controller = controllers.get(type);
        if (controller == null) {
            controller = createController(type, panel);
            controllers.put(type, controller);
        }
        portfolioView.getTable().setTopControl(controller.getComposite());
        panel.forceFocus();
        panel.clearSelection();
        // Set last, so during creation getCurrentType still returns the previous type.
        currentType = type;
    }

    // called from the parameter views to refresh their report
    public void onGainLossUpdate(GainLossFilterBar bar) {
        LOG.debug("Updating GAIN_LOSS report.");
        controllers.get(bar.getDataModel()).refreshData();
    }

    public void onBackInTimeUpdate(PortfolioDateBar bar) {
        LOG.debug("Updating BACK_IN_TIME report.");
        controllers.get(bar.getDataModel()).refreshData();
    }

    public void onTransactionsUpdate(TransactionReport tr) {
        LOG.debug("Updating TRANSACTIONS report.");
        controllers.get(tr.getDataModel()).refreshData();
    }

    public void onSummaryUpdate(SummaryPanel2 summary) {
        LOG.debug("Updating SUMMARY report.");
        controllers.get(summary.getDataModel()).refreshData();
    }

    public void onPerformanceUpdate(PerformanceReportPanel perf) {
        LOG.debug("Updating PERFORMANCE report.");
        controllers.get(perf.getDataModel()).refreshData();
    }

    /**
     * Every created controller gets the item, not only the visible one.
     */
    @Override
    public void add(LedgerItem po) {
        for (ReportController2 controller : controllers.values()) {
            controller.selectItemAsync(po);
        }
    }

    /**
     * Each ReportType needs a case here. Without one, result stays null and setHandler throws
     * NullPointerException.
     */
    private ReportPanel createParameters(ReportType type) {
        LOG.debug("Creating ReportType Parameters view for: {}", type);
        ReportPanel result = null;
        switch (type) {
            case BACK_IN_TIME: {
                result = new PortfolioDateBar(layout.getContentArea(), SWT.NONE);
                break;
            }
            case TRANSACTIONS: {
                result = new TransactionReport(layout.getContentArea(), SWT.NONE);
                break;
            }
            case GAIN_LOSS: {
                result = new GainLossFilterBar(layout.getContentArea(), SWT.NONE);
                break;
            }
            case SUMMARY: {
                result = new SummaryPanel2(layout.getContentArea(), SWT.NONE);
                break;
            }
            case PERFORMANCE: {
                result = new PerformanceReportPanel(layout.getContentArea(), SWT.NONE);
                break;
            }
            default: {
                // nothing
            }
        }
        result.setHandler(this);
        result.refreshColumns();
        return result;
    }

    /**
     * Each controller is built into the main body area, then refreshed, then loaded. A type
     * without a case returns null.
     */
    private ReportController2 createController(ReportType type, ReportPanel panel) {
        LOG.debug("Creating ReportType Controller for: {}", type);
        ReportController2 result = null;
        switch (type) {
            case BACK_IN_TIME: {
                result = new BackInTimeView(this, (PortfolioDateBar) panel);
                result.build(portfolioView.getTable().getTableHolder());
                result.refresh();
                result.load();
                break;
            }
            case TRANSACTIONS: {
                result = new TransactionsPanel(this, (TransactionReport) panel);
                result.build(portfolioView.getTable().getTableHolder());
                result.refresh();
                result.load();
                break;
            }
            case GAIN_LOSS: {
                result = new GainLossView(this, (GainLossFilterBar) panel);
                result.build(portfolioView.getTable().getTableHolder());
                result.refresh();
                result.load();
                break;
            }
            case SUMMARY: {
                result = new SummaryPage(this, (SummaryPanel2) panel);
                result.build(portfolioView.getTable().getTableHolder());
                result.refresh();
                result.load();
                break;
            }
            case PERFORMANCE: {
                result = new PerformanceView(this, (PerformanceReportPanel) panel);
                result.build(portfolioView.getTable().getTableHolder());
                result.refresh();
                result.load();
                break;
            }
            default: {
                // nothing
            }
        }
        return result;
    }
}

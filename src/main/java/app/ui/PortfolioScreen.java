/*
 * Builds the portfolio toolbar and keeps its buttons in step with the current portfolio view and
 * its selection. The constructor creates the actions and adds them to viewer in a fixed order
 * split by separators; setSelectionSource points every action except newAction at the new view,
 * and the on-selection callbacks and the two layout methods switch each action's enabled flag.
 * onShow picks the layout: PortfolioView2 gets applyNotificationLayout, a PortfolioView showing
 * its reports gets applyReportLayout for five panel types, and other cases go to the base class.
 * hasItems limits several buttons in a multiple selection to rows sharing one symbol.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class PortfolioScreen extends SelectionStateHandler {

    /**
     * Never retargeted in setSelectionSource; PortfolioNewAction opens its dialog from the main
     * window and reads no target.
     */
    PortfolioNewAction newAction = new PortfolioNewAction();

    PortfolioAddAction addAction = new PortfolioAddAction();

    PortfolioAlertConfigAction holdingsAction = new PortfolioAlertConfigAction();

    PortfolioDetailsAction detailsAction = new PortfolioDetailsAction();

    PortfolioRemoveAction removeAction = new PortfolioRemoveAction();

    ViewInBrowserAction exportAction = new ViewInBrowserAction();

    AddAsComparatorAction refreshAction = new AddAsComparatorAction();

    RefreshAction summaryAction = new RefreshAction();

    PortfolioExportAction performanceAction = new PortfolioExportAction();

    PortfolioPrintAction printAction = new PortfolioPrintAction();

    PortfolioSettingsAction settingsAction = new PortfolioSettingsAction();

    PortfolioDeleteAction2 filterAction = new PortfolioDeleteAction2();

    /**
     * The eight fields without initializers are assigned in the constructor body, which runs after
     * all field initializers, so every action exists before the first viewer.add.
     */
    PortfolioDeleteAction deleteAction;

    PortfolioDividendAction reportAction;

    PortfolioSplitAction splitAction;

    PortfolioCorpActAction sortAction;

    PortfolioOtherAction otherAction;

    PortfolioSetCashAction setCashAction;

    PortfolioSyncAction syncAction;

    PortfolioBrokerUpdateAction historyAction;

    PortfolioCopyToAction tradeAction = new PortfolioCopyToAction();

    PortfolioMoveAction moveToAction = new PortfolioMoveAction();

    PortfolioTransferAction taxAction = new PortfolioTransferAction();

    public PortfolioScreen() {
        deleteAction = new PortfolioDeleteAction();
        reportAction = new PortfolioDividendAction();
        splitAction = new PortfolioSplitAction();
        sortAction = new PortfolioCorpActAction();
        otherAction = new PortfolioOtherAction();
        setCashAction = new PortfolioSetCashAction();
        syncAction = new PortfolioSyncAction();
        historyAction = new PortfolioBrokerUpdateAction();
        // The order of these add calls is the toolbar order. Each Separator starts a new
        // group.
        viewer.add(newAction);
        viewer.add(new Separator());
        viewer.add(addAction);
        viewer.add(holdingsAction);
        viewer.add(detailsAction);
        viewer.add(removeAction);
        viewer.add(exportAction);
        viewer.add(refreshAction);
        viewer.add(reportAction);
        viewer.add(otherAction);
        viewer.add(setCashAction);
        viewer.add(splitAction);
        viewer.add(sortAction);
        viewer.add(deleteAction);
        // This group holds tradeAction, moveToAction and taxAction.
        viewer.add(new Separator());
        viewer.add(tradeAction);
        viewer.add(moveToAction);
        viewer.add(taxAction);
        viewer.add(new Separator());
        viewer.add(summaryAction);
        viewer.add(performanceAction);
        viewer.add(printAction);
        viewer.add(new Separator());
        viewer.add(syncAction);
        viewer.add(historyAction);
        viewer.add(settingsAction);
        viewer.add(new Separator());
        viewer.add(filterAction);
    }

    @Override
    public void onShow(IMenuManager source) {
        // Before any view has been set there is nothing to inspect, so the base class handles the
        // menu.
        if (selectionSource == null) {
            super.onShow(source);
            return;
        }
        // PortfolioView2 is tested first because the other branch casts to PortfolioView.
        if (selectionSource instanceof PortfolioView2) {
            applyNotificationLayout();
        } else {
            PortfolioView view = (PortfolioView) selectionSource;
            // With the reports shown, only these five panel types change the buttons. Any other
            // panel type leaves the flags as they were and skips the base selection handling.
            if (view.getTable().isEmptyPanelShown()) {
                switch (view.getSidePanel().getCurrentType()) {
                case PERFORMANCE:
                case SUMMARY:
                case TRANSACTIONS:
                case BACK_IN_TIME:
                case GAIN_LOSS:
                    applyReportLayout();
                    break;
                default:
                    break;
                }
            } else {
                // With the holdings table shown, the base class's selection handling sets the
                // flags.
                super.onShow(source);
            }
        }
    }

    @Override
    public void setSelectionSource(Target<?> source) {
        // The base class stores the source first; each target action then gets the same view,
        // which its run casts to a view class.
        super.setSelectionSource(source);
        addAction.setTarget(source);
        holdingsAction.setTarget(source);
        detailsAction.setTarget(source);
        removeAction.setTarget(source);
        exportAction.setTarget(source);
        refreshAction.setTarget(source);
        summaryAction.setTarget(source);
        performanceAction.setTarget(source);
        printAction.setTarget(source);
        settingsAction.setTarget(source);
        filterAction.setTarget(source);
        tradeAction.setTarget(source);
        moveToAction.setTarget(source);
        taxAction.setTarget(source);
        deleteAction.setTarget(source);
        reportAction.setTarget(source);
        splitAction.setTarget(source);
        sortAction.setTarget(source);
        otherAction.setTarget(source);
        setCashAction.setTarget(source);
        syncAction.setTarget(source);
        historyAction.setTarget(source);
    }

    @Override
    protected String getTitle() {
        return Messages.get("action.portfolio.text");
    }

    @Override
    protected void onNoSelection() {
        // No view selected: newAction is the only enabled action.
        newAction.setEnabled(true);
        addAction.setEnabled(false);
        holdingsAction.setEnabled(false);
        detailsAction.setEnabled(false);
        removeAction.setEnabled(false);
        exportAction.setEnabled(false);
        refreshAction.setEnabled(false);
        summaryAction.setEnabled(false);
        performanceAction.setEnabled(false);
        printAction.setEnabled(false);
        settingsAction.setEnabled(false);
        filterAction.setEnabled(false);
        tradeAction.setEnabled(false);
        moveToAction.setEnabled(false);
        taxAction.setEnabled(false);
        deleteAction.setEnabled(false);
        reportAction.setEnabled(false);
        splitAction.setEnabled(false);
        sortAction.setEnabled(false);
        otherAction.setEnabled(false);
        setCashAction.setEnabled(false);
        syncAction.setEnabled(false);
        historyAction.setEnabled(false);
    }

    @Override
    protected void onEmpty() {
        // An empty portfolio: holdingsAction, detailsAction, removeAction, exportAction,
        // refreshAction, tradeAction, moveToAction, taxAction and deleteAction are off, while
        // adding and portfolio-wide actions stay on.
        newAction.setEnabled(true);
        addAction.setEnabled(true);
        holdingsAction.setEnabled(false);
        detailsAction.setEnabled(false);
        removeAction.setEnabled(false);
        exportAction.setEnabled(false);
        refreshAction.setEnabled(false);
        summaryAction.setEnabled(true);
        performanceAction.setEnabled(true);
        printAction.setEnabled(true);
        settingsAction.setEnabled(true);
        filterAction.setEnabled(true);
        tradeAction.setEnabled(false);
        moveToAction.setEnabled(false);
        taxAction.setEnabled(false);
        deleteAction.setEnabled(false);
        reportAction.setEnabled(true);
        splitAction.setEnabled(true);
        sortAction.setEnabled(true);
        otherAction.setEnabled(true);
        setCashAction.setEnabled(true);
        syncAction.setEnabled(true);
        historyAction.setEnabled(true);
    }

    @Override
    protected void onSingleSelection() {
        // Exactly one row selected: every action is enabled.
        newAction.setEnabled(true);
        addAction.setEnabled(true);
        holdingsAction.setEnabled(true);
        detailsAction.setEnabled(true);
        removeAction.setEnabled(true);
        exportAction.setEnabled(true);
        refreshAction.setEnabled(true);
        summaryAction.setEnabled(true);
        performanceAction.setEnabled(true);
        printAction.setEnabled(true);
        settingsAction.setEnabled(true);
        filterAction.setEnabled(true);
        tradeAction.setEnabled(true);
        moveToAction.setEnabled(true);
        taxAction.setEnabled(true);
        deleteAction.setEnabled(true);
        reportAction.setEnabled(true);
        splitAction.setEnabled(true);
        sortAction.setEnabled(true);
        otherAction.setEnabled(true);
        setCashAction.setEnabled(true);
        syncAction.setEnabled(true);
        historyAction.setEnabled(true);
    }

    @Override
    protected void onMultiSelection() {
        // Several rows: detailsAction is off, as its run would open only the first row;
        // holdingsAction, removeAction, reportAction, splitAction and sortAction follow hasItems.
        newAction.setEnabled(true);
        addAction.setEnabled(true);
        holdingsAction.setEnabled(hasItems());
        detailsAction.setEnabled(false);
        removeAction.setEnabled(hasItems());
        exportAction.setEnabled(true);
        refreshAction.setEnabled(true);
        summaryAction.setEnabled(true);
        performanceAction.setEnabled(true);
        printAction.setEnabled(true);
        settingsAction.setEnabled(true);
        filterAction.setEnabled(true);
        tradeAction.setEnabled(true);
        moveToAction.setEnabled(true);
        taxAction.setEnabled(true);
        deleteAction.setEnabled(true);
        reportAction.setEnabled(hasItems());
        splitAction.setEnabled(hasItems());
        sortAction.setEnabled(hasItems());
        otherAction.setEnabled(true);
        setCashAction.setEnabled(true);
        syncAction.setEnabled(true);
        historyAction.setEnabled(true);
    }

    /**
     * True when the view's allSameSymbol returns true; selectionSource must be a PortfolioView
     * here or the cast throws ClassCastException.
     */
    protected boolean hasItems() {
        PortfolioView view = (PortfolioView) selectionSource;
        return view.allSameSymbol();
    }

    /**
     * Used while a report panel is shown: every row-based action is off, and newAction,
     * performanceAction, printAction, syncAction, historyAction, settingsAction and filterAction
     * stay on.
     */
    protected void applyReportLayout() {
        newAction.setEnabled(true);
        addAction.setEnabled(false);
        holdingsAction.setEnabled(false);
        detailsAction.setEnabled(false);
        removeAction.setEnabled(false);
        exportAction.setEnabled(false);
        refreshAction.setEnabled(false);
        reportAction.setEnabled(false);
        otherAction.setEnabled(false);
        setCashAction.setEnabled(false);
        splitAction.setEnabled(false);
        sortAction.setEnabled(false);
        deleteAction.setEnabled(false);
        tradeAction.setEnabled(false);
        moveToAction.setEnabled(false);
        taxAction.setEnabled(false);
        summaryAction.setEnabled(false);
        performanceAction.setEnabled(true);
        // In this mode PortfolioPrintAction can export the current report panel instead of the
        // whole view.
        printAction.setEnabled(true);
        syncAction.setEnabled(true);
        historyAction.setEnabled(true);
        settingsAction.setEnabled(true);
        filterAction.setEnabled(true);
    }

    /**
     * Same as applyReportLayout except syncAction, historyAction, settingsAction and filterAction
     * are off as well, leaving only newAction, performanceAction and printAction enabled.
     */
    protected void applyNotificationLayout() {
        newAction.setEnabled(true);
        addAction.setEnabled(false);
        holdingsAction.setEnabled(false);
        detailsAction.setEnabled(false);
        removeAction.setEnabled(false);
        exportAction.setEnabled(false);
        refreshAction.setEnabled(false);
        reportAction.setEnabled(false);
        otherAction.setEnabled(false);
        setCashAction.setEnabled(false);
        splitAction.setEnabled(false);
        sortAction.setEnabled(false);
        deleteAction.setEnabled(false);
        tradeAction.setEnabled(false);
        moveToAction.setEnabled(false);
        taxAction.setEnabled(false);
        summaryAction.setEnabled(false);
        performanceAction.setEnabled(true);
        printAction.setEnabled(true);
        syncAction.setEnabled(false);
        historyAction.setEnabled(false);
        settingsAction.setEnabled(false);
        filterAction.setEnabled(false);
    }
}

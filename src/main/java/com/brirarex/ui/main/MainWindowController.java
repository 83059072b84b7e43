/*
 * Coordinates the main window. A split layout holds the folder tree in its left panel, the page
 * for each portfolio or watchlist in its center panel, and the chart in its right panel, with a
 * status bar and a menu bar beside it. createControls reads the saved layout settings, and
 * setActive writes them back when closing. Pages are looked up by folder key in controllerRegistry
 * and cast to AbstractQuoteController to start, restart, stop or recalculate their live quotes.
 * The loops over all folders run on worker threads and post view work back to the UI thread with
 * Display.asyncExec or syncExec. The initialized flag holds back summary refreshes until refresh
 * has finished and while pages are stopped.
 */
package com.brirarex.ui.main;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AbstractQuoteController;
import app.ui.AppAccessor;
import app.ui.AppDefaults;
import app.ui.BaseViewController;
import app.ui.ChartSettingsPersister;
import app.ui.ChartWidgetController;
import app.ui.ColumnSet;
import app.ui.ControlProvider;
import app.ui.Database;
import app.ui.FeedSetting;
import app.ui.FolderTreeModel;
import app.ui.FolderView;
import app.ui.LedgerItem;
import app.ui.LotList2;
import app.ui.NamedValue;
import app.ui.PageManager;
import app.ui.PortfolioInfo;
import app.ui.PortfolioModel;
import app.ui.PortfolioView;
import app.ui.RuntimeSettings;
import app.ui.Security;
import app.ui.SecurityList2;
import app.ui.ServiceKey;
import app.ui.UiUtils;
import app.ui.WatchlistPanel;

public class MainWindowController extends BaseViewController {
	static final Logger LOG = LoggerFactory.getLogger(MainWindowController.class);

	// Other controllers
	MainMenu configController;
	/**
	 * Split layout whose left, center and right panels host the folder tree, the pages and the
	 * chart; getView returns it as this controller's control.
	 */
	SplitLayoutPanel treeController;
	/**
	 * Status bar created directly in the main parent after the split layout, and attached to the
	 * chart on each refresh.
	 */
	StatusBarPanel chartController;
	/**
	 * Background scheduler that StartQuotesTask starts last and stopAllAndSave stops first.
	 */
	BackgroundTaskScheduler startupController;
	/**
	 * Folder tree in the left panel. Its model supplies the portfolio and watchlist lists that the
	 * loops below walk, and its selection decides the main page.
	 */
	FolderView quoteEngine;
	/**
	 * Holds one page per folder key. Callers cast getPage results to AbstractQuoteController,
	 * WatchlistPanel or PortfolioView as they need.
	 */
	PageManager controllerRegistry;

	/**
	 * Chart widget in the right panel; it also receives every key-down event from the display
	 * filter.
	 */
	ChartWidgetController keyboardHandler;
	/**
	 * Cleared at the start of refresh and during stopPages, and set true when they finish;
	 * reloadSummary and refreshAllViews do nothing while it is false.
	 */
	private boolean initialized = false;

	/**
	 * MWC
	 * 
	 * @param db
	 */
	public MainWindowController(Database db) {
		super(db);
		// Published as the APP_MAIN_WINDOW_CONTROLLER runtime before any child controller is
		// constructed.
		RuntimeSettings.setRuntime(ServiceKey.APP_MAIN_WINDOW_CONTROLLER, this);

		treeController = new SplitLayoutPanel(this);
		chartController = new StatusBarPanel();
		startupController = new BackgroundTaskScheduler(this);
		quoteEngine = new FolderView(db, this);
		controllerRegistry = new PageManager(db, this);
		keyboardHandler = new ChartWidgetController(db);
		keyboardHandler.getChartControls().setHideEnabled(false);
	}

	/**
	 * Creates the menu on the first call. activateRow and updateRow read the field directly, so
	 * they expect this to have run already, which createControls does.
	 */
	public MainMenu getConfigController() {
		if (configController == null) {
			configController = new MainMenu(this);
		}
		return configController;
	}

	public StatusBarPanel getChartController() {
		return chartController;
	}

	public SplitLayoutPanel getTreeController() {
		return treeController;
	}

	@Override
	public void createControls(Composite parent) {
		// The split layout must exist first, because the tree, pages and chart are created below
		// into its left, center and right panels.
		treeController.createControls(parent);
		// Make tree visible based on setting
		NamedValue setting1 = UiUtils.getSavedValue(FeedSetting.FV_TREE_VISIBLE);
		// Tree visibility, tree width and chart visibility are cast without a null check, so each
		// needs a saved or default value; only the content height may be absent.
		treeController.setLeftVisible(((Boolean) setting1.getValue()).booleanValue());
		// Set tree width based on setting
		NamedValue setting2 = UiUtils.getSavedValue(FeedSetting.FV_TREE_WIDTH);
		treeController.setDividerPosition(((Integer) setting2.getValue()).intValue());
		// Make chart visible based on setting
		NamedValue setting3 = UiUtils.getSavedValue(FeedSetting.FV_CHART_VISIBLE);
		treeController.setRightVisible(((Boolean) setting3.getValue()).booleanValue());
		// Also set the content height
		NamedValue setting4 = UiUtils.getSavedValue(FeedSetting.FV_CONTENT_HEIGHT);
		// When there is no saved height, the right divider keeps the position the split layout
		// gave it.
		if (setting4 != null) {
			// Saved heights of 120 and 53 are not restored
			if (((Integer) setting4.getValue()).intValue() == 120 || ((Integer) setting4.getValue()).intValue() == 53) {
				LOG.debug("MWC: Hack: not setting content height.");
			} else {
				treeController.setRightDividerPosition(((Integer) setting4.getValue()).intValue());
				LOG.debug("MWC: content height={}", setting4.getValue());
			}
		}

		// The menu bar is attached to the shell
		getConfigController().attachMenuBar(AppAccessor.getShell());
		// Children are created only after the split layout's panels exist; the status bar goes
		// last, into the main parent.
		quoteEngine.createControls(getTreeController().getLeftPanel());
		controllerRegistry.createControls(getTreeController().getCenterPanel());
		keyboardHandler.createControls(getTreeController().getRightPanel());
		chartController.createControls(parent);
	}

	@Override
	public void refresh() {
		// Cleared so that reloadSummary and refreshAllViews are skipped until every step below has
		// finished.
		initialized = false;
		quoteEngine.refresh();
		controllerRegistry.refresh();
		keyboardHandler.refresh();
		// Special handling for the chart status bar
		chartController.refresh();
		// The status bar is refreshed before the chart is attached to it, and chart settings are
		// loaded only after the chart itself has refreshed.
		keyboardHandler.attachStatusBar(chartController);
		ChartSettingsPersister.loadChartSettings(keyboardHandler);
		quoteEngine.getControl().addKeyListener(new FolderKeyListener(this));
		installKeyFilter();
		initialized = true;
	}

	/**
	 * A display-wide filter passes key-down events to the chart's onKeyPressed whichever widget
	 * has focus.
	 */
	protected void installKeyFilter() {
		// Add a key filter to the display
		AppAccessor.getShell().getDisplay().addFilter(SWT.KeyDown, new MainWindowEventListener(this));
	}

	@Override
	public void onHidden() {
		quoteEngine.onHidden();
		controllerRegistry.onHidden();
		keyboardHandler.onHidden();
		chartController.onHidden();
		// After the children are notified, a worker thread recalculates totals, starts every quote
		// controller and then the background scheduler, keeping that paced sequence off the UI
		// thread.
		new Thread(new StartQuotesTask(this)).start();
	}

	@Override
	public void setActive(boolean closing_) {
		// Quotes and the background scheduler are stopped on every call, closing or not, before
		// anything is saved.
		stopAllAndSave();

		if (closing_) {
			// Width is saved only while the tree is shown, so a hidden tree keeps the width last
			// saved while it was visible.
			if (treeController.isLeftVisible()) {
				UiUtils.setSavedValue(FeedSetting.FV_TREE_WIDTH, treeController.getDividerPosition());
				LOG.debug("MWC: tree width: {}", treeController.getDividerPosition());
			}

			if (treeController.isRightVisible()) {
				// Example: a right divider at 240 is saved as 240, while a divider at 0 takes the
				// else branch.
				if (treeController.getRightDividerPosition() > 0) {
					UiUtils.setSavedValue(FeedSetting.FV_CONTENT_HEIGHT, treeController.getRightDividerPosition());
					LOG.debug("MWC: content height: {}", treeController.getRightDividerPosition());
				} else {
					// No usable divider position, so drop the saved content height
					NamedValue setting = new NamedValue(FeedSetting.FV_CONTENT_HEIGHT.name());
					getHost().getPropertyDao().deleteByName(setting);
					LOG.debug("MWC: content height: 50%");
				}
			}
		}

		// Chart settings are saved on every call with closing_ passed through, and the children
		// are told only after all the saving above.
		ChartSettingsPersister.saveChartSettings(closing_, keyboardHandler);

		// Tell slave controllers
		quoteEngine.setActive(closing_);
		controllerRegistry.setActive(closing_);
		keyboardHandler.setActive(closing_);

		// Special handling for the chart status bar
		chartController.setActive(closing_);
	}

	@Override
	public void dispose() {
	}

	/**
	 * Shows the page and selects the tree row for the same folder, then points the menu and chart
	 * settings at that folder's page. configController is read directly, so createControls must
	 * have run.
	 */
	public void activateRow(PortfolioInfo row) {
		controllerRegistry.showPage(row);
		quoteEngine.selectRow(row);
		ColumnSet ctrl = controllerRegistry.getPage(row.getKey());
		configController.updateSelection(ctrl);
		ChartSettingsPersister.onFolderSelected(ctrl);
	}

	/**
	 * Updates only the menu for the folder's page; the shown page and the tree selection do not
	 * change.
	 */
	public void updateRow(PortfolioInfo row) {
		ColumnSet ctrl = controllerRegistry.getPage(row.getKey());
		configController.updateSelection(ctrl);
	}

	/**
	 * May be called off the UI thread, because the row reveal is posted with asyncExec and runs
	 * later on the UI thread.
	 */
	public void updateQuotes(SecurityList2<?> quote) {
		Display.getDefault().asyncExec(new ControllerUpdateTask(this, quote));
	}

	// Shared callbacks
	public void refreshPortfolio(PortfolioModel quote) {
		// The totals take in the holdings the portfolio has gained or lost since they were loaded.
		controllerRegistry.getPortfolioPage().refresh3();
		controllerRegistry.getPortfolioPage().reloadAll();
		controllerRegistry.getPortfolioPage().add(quote.getHoldingsView());
	}

	public void addSecurity(Security con2) {
		// The cast throws ClassCastException for a Security that is not a LedgerItem.
		controllerRegistry.getPortfolioPage().add((LedgerItem) con2);
	}

	public void reloadSummary() {
		if (initialized) {
			controllerRegistry.getPortfolioPage().reloadAll();
			controllerRegistry.getPortfolioPage().save();
		}
	}

	public void refreshAllViews() {
		if (initialized) {
			// Full cycle of rebuild, refresh3, reload, then save; reloadSummary does only the last
			// two steps.
			controllerRegistry.getPortfolioPage().rebuild();
			controllerRegistry.getPortfolioPage().refresh3();
			controllerRegistry.getPortfolioPage().reloadAll();
			controllerRegistry.getPortfolioPage().save();
		}
	}

	/**
	 * False until the first refresh has finished, and again while refresh or stopPages runs.
	 */
	public boolean isReady() {
		return initialized;
	}

	/**
	 * After the preferences dialog: the pages and the totals take the new settings, and the quote
	 * controllers restart with them.
	 */
	public void applyPreferences() {
		refreshPages();
		refreshAllViews();
		// Returns at once; the controller restarts run on a worker thread after the pages and
		// totals have been updated here.
		startAllQuotesAsync();
	}

	public PageManager getControllerRegistry() {
		return controllerRegistry;
	}

	public void refreshPages() {
		controllerRegistry.refreshAll();
	}

	public void reloadPages() {
		controllerRegistry.reloadAll();
	}

	public FolderTreeModel getQuoteSet() {
		return quoteEngine.getModel();
	}

	public FolderView getQuoteEngine() {
		return quoteEngine;
	}

	public PortfolioInfo getMainQuote() {
		return quoteEngine.getSelectedRow();
	}

	public ColumnSet getMainController() {
		PortfolioInfo key = getMainQuote();
		// If getMainQuote returns null, key.getKey() throws, so a tree row must be selected.
		return controllerRegistry.getPage(key.getKey());
	}

	/**
	 * Show or hide the folder tree and save the setting
	 * @param value
	 */

	public void setTreeVisible(boolean value) {
		treeController.setLeftVisible(value);
		UiUtils.setSavedValue(FeedSetting.FV_TREE_VISIBLE, value);
	}

	public boolean isTreeVisible() {
		return treeController.isLeftVisible();
	}

	/**
	 * Show or hide the chart, save the setting and apply the chart
	 * settings of the main page
	 * @param value
	 */

	public void setChartVisible(boolean value) {
		// Set visibility
		treeController.setRightVisible(value);
		UiUtils.setSavedValue(FeedSetting.FV_CHART_VISIBLE, value);
		// Set chart settings (layout)
		ChartSettingsPersister.onFolderSelected(getMainController());
	}

	/**
	 * Returns whether the right panel is visible; no stored height is consulted.
	 */
	public boolean isContentHeightSet() {
		return treeController.isRightVisible();
	}

	/**
	 * Back to defaults: tree shown at the default width, chart shown with the main page's chart
	 * settings, right divider reset, and the saved content height cleared.
	 */
	public void restoreLayout() {
		setTreeVisible(true);
		Integer width = (Integer) AppDefaults.getSetting(FeedSetting.FV_TREE_WIDTH);
		treeController.setDividerPosition(width.intValue());
		setChartVisible(true);
		treeController.resetRightDivider();
		// Clear it for good measure
		UiUtils.clearSavedValue(FeedSetting.FV_CONTENT_HEIGHT);
	}

	/**
	 * Reset the window to the default size
	 */

	public void applyWindowSize() {
		// Only the size is reset; location, maximized and full-screen state stay as they are.
		Integer width = (Integer) AppDefaults.getSetting(FeedSetting.UI_SIZE_WIDTH);
		Integer height = (Integer) AppDefaults.getSetting(FeedSetting.UI_SIZE_HEIGHT);
		AppAccessor.getShell().setSize(width.intValue(), height.intValue());
	}

	public ChartWidgetController getKeyboardHandler() {
		return keyboardHandler;
	}

	public WatchlistPanel addWatchlist(LotList2 dat) {
		// Tree row, then page, then activation, then streaming: activateRow and startController
		// both need the page that addWatchlistPage creates.
		quoteEngine.addWatchlist(dat);
		WatchlistPanel helper = controllerRegistry.addWatchlistPage(dat);
		activateRow(dat);

		// start streaming
		startController(dat.getKey(), dat.getFolderName());
		return helper;
	}

	public PortfolioView addPortfolio(PortfolioModel set) {
		quoteEngine.addPortfolio(set);
		PortfolioView helper = controllerRegistry.addPortfolioPage(set);
		activateRow(set);
		// Totals are refreshed before streaming starts for the new portfolio; the start runs on
		// the calling thread with no pause.
		refreshAllViews();

		// start streaming
		startController(set.getKey(), set.getFolderName());
		return helper;
	}

	public void removeSelected() {
		PortfolioInfo key = quoteEngine.getSelectedRow();
		PortfolioInfo next = quoteEngine.removeRow(key);
		// The page is removed and its live quotes stopped only when removeRow returns a next row
		// to activate; the totals are refreshed either way.
		if (next != null) {
			activateRow(next);
			AbstractQuoteController helper = (AbstractQuoteController) controllerRegistry.removePage(key.getKey());
			helper.stopLiveResource();
		}
		refreshAllViews();
	}

	public void stopPages() {
		// Suppress summary refreshes while the pages are stopped
		initialized = false;
		// The finally block restores the flag even if stopAll throws, and the totals are then
		// refreshed once.
		try {
			controllerRegistry.stopAll();
		} finally {
			initialized = true;
		}
		refreshAllViews();
	}

	public void refreshAllAsync() {
		// syncExec blocks until RefreshAllTask has run on the UI thread, so the folder lists are
		// rebuilt before the worker thread below starts the quotes.
		Display.getDefault().syncExec(new RefreshAllTask(this));

		// Not on the UI thread
		new Thread(new StartAllQuotesTask(this)).start();
	}

	public void stopAllAndSave() {
		// Scheduler first, then every quote controller, all on the calling thread.
		startupController.stop();
		stopAllQuotes();
	}

	public void startAllQuotesAsync() {
		// StartAllControllersTask resubscribes existing controllers rather than starting them.
		new Thread(new StartAllControllersTask(this)).start();
	}

	public void startTreeQuotesAsync() {
		// Covers portfolios only; watchlists are not restarted.
		new Thread(new StartTreeControllersTask(this)).start();
	}

	/**
	 * Restart the quote controller for a page key
	 * @param key
	 * @param name
	 */

	public void restartController(String key, String name) {
		// Calls resubscribe without checking continuous sorting, unlike startController. Any
		// Throwable, such as a failed cast, is logged with the folder name and key and then
		// swallowed.
		try {
			AbstractQuoteController ctrl = getController(key);
			ctrl.resubscribe();
		} catch (Throwable e) {
			LOG.warn("Got exception getting controller for: " + name + " - {" + key + "}", e);
		}
	}

	/**
	 * Start the quote controller for a page key
	 * @param key
	 * @param name
	 */

	public void startController(String key, String name) {
		try {
			// Nothing starts while continuous sorting is on, and onClose2 turns it on at the start
			// of a close.
			if (!AppAccessor.isContinuousSorting()) {
				AbstractQuoteController ctrl = getController(key);
				ctrl.startLiveResource();
			}
		} catch (Throwable e) {
			LOG.warn("Got exception getting controller for: " + name + " - {" + key + "}", e);
		}
	}

	/**
	 * Stop a quote controller
	 * @param key
	 * @param name
	 */

	public void stopController(String key, String name) {
		try {
			// Looks the page up directly instead of through getController; failures are logged and
			// swallowed so stopAllQuotes keeps going.
			AbstractQuoteController ctrl = (AbstractQuoteController) controllerRegistry.getPage(key);
			ctrl.stopLiveResource();
		} catch (Throwable e) {
			LOG.warn("Got exception getting controller for: " + name + " - {" + key + "}", e);
		}
	}

	/**
	 * Portfolios first, then watchlists, pausing after each one. This blocks the caller, so call
	 * it off the UI thread. The UI thread may add or remove folders meanwhile: it walks copies.
	 */
	final void startAllQuotes() {
		LOG.debug("StartAllQuotes - start ");
		// Example: two portfolios and three watchlists at the default spacing take five pauses of
		// 239 ms, about 1.2 s before the last start returns.
		for (PortfolioModel acctUser : new ArrayList<PortfolioModel>(getQuoteSet().getPortfolios())) {
			startController(acctUser.getKey(), acctUser.getFolderName());
			pauseBetweenRefreshes();
		}
		for (LotList2 acctUser : new ArrayList<LotList2>(getQuoteSet().getWatchlists())) {
			startController(acctUser.getKey(), acctUser.getFolderName());
			pauseBetweenRefreshes();
		}
		LOG.debug("StartAllQuotes - done");
	}

	final void stopAllQuotes() {
		LOG.debug("StopAllQuotes - start ");
		// Walks the live lists without copying them and without pauses.
		for (PortfolioModel acctUser : getQuoteSet().getPortfolios()) {
			stopController(acctUser.getKey(), acctUser.getFolderName());
		}
		for (LotList2 acctUser : getQuoteSet().getWatchlists()) {
			stopController(acctUser.getKey(), acctUser.getFolderName());
		}
		LOG.debug("StopAllQuotes - done");
	}

	public void calculateController(String key, String name) {
		try {
			if (!AppAccessor.isContinuousSorting()) {
				AbstractQuoteController ctrl = getController(key);
				// refreshTotals runs on the calling thread; the view refresh is then posted to the
				// UI thread through StopControllerTask.
				ctrl.refreshTotals();
				Display.getDefault().asyncExec(new StopControllerTask(this, ctrl));
			}
		} catch (Throwable e) {
			LOG.warn("Got exception getting controller for: " + name + " - {" + key + "}", e);
		}
	}

	final void calculateAllQuotes() {
		// One pause before any work and none between folders.
		pauseBetweenRefreshes();
		LOG.debug("CalculateAllQuotes - start");
		for (PortfolioModel acctUser : getQuoteSet().getPortfolios()) {
			calculateController(acctUser.getKey(), acctUser.getFolderName());
		}
		for (LotList2 acctUser : getQuoteSet().getWatchlists()) {
			calculateController(acctUser.getKey(), acctUser.getFolderName());
		}
		LOG.debug("CalculateAllQuotes - done");
	}

	final void pauseBetweenRefreshes() {
		// Returns at once while continuous sorting is on. The system property
		// sme.refresh.spacing.millis overrides the 239 ms default, and an interrupt ends the pause
		// early and is swallowed.
		if (AppAccessor.isContinuousSorting())
			return;
		try {
			Thread.sleep(Long.getLong("sme.refresh.spacing.millis", 239L));
		} catch (InterruptedException e) {
		}
	}

	public AbstractQuoteController<?> getController(String key) {
		// A page of another type fails here with ClassCastException, which the callers above
		// catch.
		return (AbstractQuoteController) controllerRegistry.getPage(key);
	}

	public WatchlistPanel getWatchlistPanel(String folderName) {
		// The first watchlist whose folder name matches exactly wins; the method returns null when
		// none matches.
		for (LotList2 t : getQuoteSet().getWatchlists()) {
			if (t.getFolderName().equals(folderName)) {
				return (WatchlistPanel) controllerRegistry.getPage(t.getKey());
			}
		}
		return null;
	}

	public PortfolioView getPortfolioView(String folderName) {
		// Same first-match search over portfolios, returning that folder's page or null.
		for (PortfolioModel t : getQuoteSet().getPortfolios()) {
			if (t.getFolderName().equals(folderName)) {
				return (PortfolioView) controllerRegistry.getPage(t.getKey());
			}
		}
		return null;
	}

	public PortfolioModel getPortfolioModel(String folderName) {
		// Returns the model itself, not its page; null when no name matches.
		for (PortfolioModel t : getQuoteSet().getPortfolios()) {
			if (t.getFolderName().equals(folderName)) {
				return t;
			}
		}
		return null;
	}

	@Override
	public ControlProvider getView() {
		return getTreeController();
	}
}

/*
 * Hosts the portfolio page. It has a header with a toolbar of view, new and fetch actions plus a
 * right-aligned "more" drop-down, and a content area whose StackLayout shows one view at a time.
 * The totals table view and the combined prices/fundamentals view are created lazily on first
 * show, each through create, then data setup, then load. Prices and funds share one combined view
 * and differ only in which tree is put on top. mode records the last view shown and is read by the
 * drop-down menu and by the combined view's selection lookup.
 */
package app.ui;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PortfolioView3 implements ControlProvider {

	PortfolioView2 host;
	
	protected Composite container;
	protected Composite contentArea;
	protected StackLayout stackLayout;
	protected PortfolioTableView tableView;
	protected CombinedPortfolioView combinedView;
	
	/**
	 * Null until one of the show methods has run.
	 */
	PortfolioViewType mode;
	
	/**
	 * Changed only through setCreated; dispose checks it before disposing the container.
	 */
	protected boolean created = false;
	
	PortfolioViewType getMode() {
		return mode;
	}
	
	public PortfolioView3(PortfolioView2 host) {
		this.host = host;
	}
	
	public boolean isCreated() {
		return created;
	}
	
	public void setCreated(boolean created) {
		this.created = created;
	}
	
	/**
	 * Each show method creates its view if needed, puts that control on top, lays out the content
	 * area again, then records the mode.
	 */
	public void showTotals() {
		stackLayout.topControl = createTotalsView();
		contentArea.layout();
		mode = PortfolioViewType.TOTALS;
	}

	public void showPrices() {
		stackLayout.topControl = createPricesView();
		contentArea.layout();
		mode = PortfolioViewType.PRICES;
	}

	public void showFunds() {
		stackLayout.topControl = createFundsView();
		contentArea.layout();
		mode = PortfolioViewType.FUNDS;
	}

	/**
	 * Forwards a row change to whichever views exist; each view ignores it once it no longer owns
	 * its widgets.
	 */
	public void update(LedgerItem row) {
		if (null != tableView)
			tableView.update(row);
		if (null != combinedView)
			combinedView.update(row);
	}

	public void refresh() {
		if (null != tableView)
			tableView.onActivate();
		if (null != combinedView)
			combinedView.onActivate();
	}

	/*
	 *  ControlProvider interface
	 */
	
	public Control getControl() {
		return container;
	}

	
	/*
	 * internal layout
	 */
	
	public void create(Composite parent) {
		// Builds the header, the content area and then the extras hook, in that order, inside one
		// container that uses the tight layout.
		container = new Composite(parent, SWT.NONE);
		container.setLayout(Layouts.createTightLayout());
		container.setLayoutData(Layouts.createFillGridData());

		createHeader(container);
		createContentArea(container);
		createExtras(container);
	}
	
	public void dispose() {
		if (isCreated()) {
			container.dispose();
		}
	}

	/**
	 * Two-column header: the ToolBarManager's bar fills the first cell, and createToolBar puts the
	 * drop-down bar, aligned to the end, in the second. INHERIT_DEFAULT lets child widgets take
	 * the header's gradient background.
	 */
	protected void createHeader(Composite parent) {
		Composite header = new Composite(parent, SWT.NONE);
		GridLayout layout = Layouts.createMarginLayout(2);
		layout.marginHeight = 5;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.horizontalSpacing = 0;
		header.setLayout(layout);
		header.setLayoutData(Layouts.createFillGridData());
		Layouts.applyBackgroundColors(header,
				ThemeResources.getColor("mac-header-top"), ThemeResources.getColor("mac-header-bottom"));
		header.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT);
		addToolBarItems(toolBarManager);
		ToolBar bar = toolBarManager.createControl(header);
		GridLayout layout1 = Layouts.createPlainLayout();
		layout1.horizontalSpacing = 10;
		bar.setLayout(layout1);
		bar.setLayoutData(Layouts.createFillGridData());
		
		createToolBar(header);
	}
	
	/**
	 * The drop-down item's menu comes from ToolBarMenu and is also set as the bar's menu.
	 * ToolItemMenuListener places that menu under the button whenever the button is selected.
	 */
	private void createToolBar(Composite parent) {
		ToolBar bar = new ToolBar(parent, SWT.FLAT);
		bar.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 1, 1));

		final ToolItem button = new ToolItem(bar, SWT.DROP_DOWN);
		button.setImage(ThemeResources.getImage(Messages.get("action.reportmore.imagename.toolbar")));
		button.setText(Messages.get("action.reportmore.text"));
		final Menu menu = new ToolBarMenu(this).createContextMenu(bar);
		bar.setMenu(menu);
		button.addListener(SWT.Selection, new ToolItemMenuListener(this, button, bar, menu));
	}
	
	/**
	 * Adds the three view switches, then new, then fetch-all aimed at the host, with separators
	 * between the groups.
	 */
	private void addToolBarItems(ToolBarManager manager) {
		manager.add(new TotalsSummaryAction(host));
		manager.add(new PricesSummaryAction(host));
		manager.add(new FundsSummaryAction(host));
		manager.add(new SeparatorItem());
		manager.add(new PortfolioNewAction(true));
		manager.add(new SeparatorItem());
		FetchAllQuotesAction fetchAction = new FetchAllQuotesAction(true);
		fetchAction.setTarget(host);
		manager.add(fetchAction);

		// Applied after every item is added so each ActionContributionItem gets the same mode:
		// MODE_FORCE_TEXT when the saved flag is true, otherwise 0.
		NamedValue showText = UiUtils.getSavedValue(FeedSetting.UI_SHOW_TOOLBAR_TEXT);
		int style = 0;
		if ((Boolean) showText.getValue()) {
			style = ActionContributionItem.MODE_FORCE_TEXT;
		}
		for (IContributionItem b : manager.getItems()) {
			if (b instanceof ActionContributionItem) {
				((ActionContributionItem) b).setMode(style);
			}
		}
	}
	
	/**
	 * The show methods swap views through this StackLayout's topControl.
	 */
	protected void createContentArea(Composite parent) {
		contentArea = new Composite(parent, SWT.NONE);

		stackLayout = new StackLayout();
		contentArea.setLayout(stackLayout);
		contentArea.setLayoutData(Layouts.createFullFillGridData());
	}

	/**
	 * Empty here; it runs last in create.
	 */
	protected void createExtras(Composite parent) {
	}

	/**
	 * Builds the totals view once, in this order: create, setSummary with the host's data source,
	 * then load. Later calls return the existing control.
	 */
	protected Control createTotalsView() {
		if (null == tableView) {
			tableView = new PortfolioTableView(host);
			tableView.create(contentArea);
			tableView.setSummary(host.getDataSource());
			tableView.load();
		}		
		return tableView.getControl();
	}
	
	public PortfolioTableView getTableView() {
		return tableView;
	}
	
	/**
	 * Requires an existing table view. It hides the view's table and clears the field, so the next
	 * showTotals builds a fresh view.
	 */
	public void disposeTableView() {
		tableView.hideTable();
		tableView = null;
	}

	protected Control createPricesView() {
		if (null == combinedView) {
			combinedView = new CombinedPortfolioView(host);
			combinedView.create(contentArea);
			combinedView.setModel(host.getTotalsSource());
			combinedView.load();
		}		
		return combinedView.getControl();
	}
	
	/**
	 * Uses the same lazy build as createPricesView, so whichever of the two tabs opens first
	 * creates the shared combined view. This method returns the fundamentals tree instead of the
	 * prices tree.
	 */
	protected Control createFundsView() {
		if (null == combinedView) {
			combinedView = new CombinedPortfolioView(host);
			combinedView.create(contentArea);
			combinedView.setModel(host.getTotalsSource());
			combinedView.load();
		}		
		return combinedView.getFundamentalsControl();
	}
	
	public CombinedPortfolioView getCombinedView() {
		return combinedView;
	}
	
	/**
	 * Requires an existing combined view, and clearing it affects both the prices and the funds
	 * tabs.
	 */
	public void disposeCombinedView() {
		combinedView.hideTrees();
		combinedView = null;
	}
	
	/**
	 * Only calls saveColumnLayout on each view that exists; the views and their fields are left in
	 * place.
	 */
	public void disposeViews() {
		if (null != tableView) {
			tableView.saveColumnLayout();
		}
		if (null != combinedView) {
			combinedView.saveColumnLayout();
		}
	}
}

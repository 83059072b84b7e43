/*
 * Keeps one page object per portfolio or watchlist key and shows their controls one at a time in a
 * StackLayout. createControls must run first: it installs the stack on the parent and shows a
 * loading panel. refresh then fills pagesByKey from the shell's quote set. showPage builds a
 * page's control the first time its key is shown and caches it in controlsByKey, so later shows
 * reuse it. Closing a page drops its cached control and disposes the page; removing a page also
 * drops it from the page map.
 */
package app.ui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.brirarex.ui.main.MainWindowController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageManager extends BaseViewController {

    /* field block */

    private static final Logger LOG = LoggerFactory.getLogger(PageManager.class);

    MainWindowController shell;

    Composite container;
    StackLayout stack;

    /**
     * Controls already built for display, keyed like pagesByKey plus the loading panel's own key;
     * a key missing here makes showPage build the control.
     */
    Map<String, Control> controlsByKey;

    /**
     * Page objects by portfolio or watchlist key, including the two top-level views.
     */
    Map<String, ColumnSet> pagesByKey;
    PortfolioView2 portfolioPage;
    WatchlistPanel2 watchPage;

    /**
     * Set by showPage; it is null when the shown key has only a placeholder.
     */
    ColumnSet activePage;

    /* constructor block */

    public PageManager(Database midas, MainWindowController shell) {
        super(midas);
        this.shell = shell;
        this.controlsByKey = new HashMap<String, Control>();
        this.pagesByKey = new HashMap<String, ColumnSet>();
    }

    /* BaseViewController methods block */

    @Override
    public ControlProvider getView() {
        return null;
    }

    @Override
    public void createControls(Composite parent) {
        // container and stack are stored here and used by every later show, so showPage depends on
        // createControls having run.
        container = parent;
        stack = new StackLayout();
        container.setLayout(stack);
        
        Composite  comp = buildLoadingPanel(container);
        controlsByKey.put("start.comp", comp);
        
        // The loading panel stays on top until the first showPage call.
        showControlFor("start.comp");        
    }

    @Override
    public void refresh() {

        // put replaces any page already stored under the same key, so calling refresh again
        // overwrites entries instead of adding duplicates.
        for (LotList2 lotList : shell.getQuoteSet().getWatchlists()) {
            addWatchlistPage(lotList);
        }

        for (PortfolioModel portfolio : shell.getQuoteSet().getPortfolios()) {
            addPortfolioPage(portfolio);
        }
        
        // The two top-level views are stored under the quote set's top-level portfolio and
        // watchlist keys.
        portfolioPage = new PortfolioView2(shell.getQuoteSet());
        pagesByKey.put(shell.getQuoteSet().getPortfolioTopLevel().getKey(), portfolioPage);
        
        watchPage = new WatchlistPanel2(shell.getQuoteSet());
        pagesByKey.put(shell.getQuoteSet().getWatchlistTopLevel().getKey(), watchPage);
    }

    @Override
    public void setActive(boolean active) {
        
        // Propagate the active state to every page.
        for (ColumnSet columnSet : pagesByKey.values()) {
            columnSet.setActive(active);
        }
    }

    @Override
    public void dispose() {
    }

    /* other methods block */

    public Collection<ColumnSet> getPages() {
        return pagesByKey.values();
    }

    public ColumnSet getPage(String key) {
        return pagesByKey.get(key);
    }

    public ColumnSet getActivePage() {
        return activePage;
    }

    public void refreshAll() {
        for (ColumnSet c : pagesByKey.values()) {
            c.save();
        }
    }

    public void reloadAll() {

        for (ColumnSet c : pagesByKey.values()) {
            c.clearAll();
        }
    }

    public PortfolioView2 getPortfolioPage() {
        return portfolioPage;
    }

    public WatchlistPanel addWatchlistPage(LotList2 lotList) {
        WatchlistPanel page = newWatchlistPage(lotList);

        pagesByKey.put(lotList.getKey(), page);
        return page;
    }

    public PortfolioView addPortfolioPage(PortfolioModel portfolio) {
        PortfolioView page = newPortfolioPage(portfolio);

        pagesByKey.put(portfolio.getKey(), page);
        return page;
    }

    /**
     * Returns the page that was registered, or null if there was none. closePage runs before the
     * entry is removed because it looks the page up by the same key.
     */
    public ColumnSet removePage(String pageKey) {
        ColumnSet page = pagesByKey.get(pageKey);

        closePage(pageKey);
        pagesByKey.remove(pageKey);
        return page;
    }

    public void closePage(String pageKey) {
        ColumnSet page = pagesByKey.get(pageKey);

        // The cached control is dropped first, so a later showPage for this key builds it again.
        controlsByKey.remove(pageKey);
        try {
            page.dispose();   // dispose page
        } catch (NullPointerException npe) {
            LOG.error("Caught NPE!");
        }
    }

    public void resetPages() {

        // closePage changes only controlsByKey, so this loop does not modify the map it iterates.
        for (ColumnSet p : pagesByKey.values()) {
            closePage(p.getName2());   // dispose page
        }
        // Clearing before refresh leaves the page map holding only the pages that refresh creates.
        pagesByKey.clear();        
        refresh();
    }

    public void stopAll() {
        
        for (ColumnSet page : pagesByKey.values()) {
            page.load();
        }
    }

    public void showPage(PortfolioInfo info) {

        LOG.debug("Switch to -> {}", info.getName4());

        String key = info.getKey();

        Control comp = controlsByKey.get(key);
        // Controls are built lazily, once per key; a later show of the same key reuses the cached
        // control.
        if (comp == null) {
            comp = buildPage(info);
            controlsByKey.put(key, comp);
        }

        activePage = pagesByKey.get(key);
        // The control becomes the top of the stack and is laid out, so only it is visible.
        showControl(comp);
    }

    private void showControl(Control page) {
        stack.topControl = page;
        // The layout call is what makes StackLayout apply the new top control.
        container.layout();
    }

    private void showControlFor(String key) {
        showControl(controlsByKey.get(key));
    }

    private Control buildPage(PortfolioInfo info) {

        LOG.debug("Building for: {}", info.getName4());

        Control comp;

        // A key with a registered page gets that page's own controls; any other key gets a
        // placeholder label.
        ColumnSet colSet = pagesByKey.get(info.getKey());
        if(colSet != null) {
            // The order matters: the controls are created under container before refresh runs and
            // before getView is read.
            colSet.createControls(container);
            colSet.refresh();
            colSet.onHidden();
            comp = colSet.getView().getControl();
        } else {
            comp = buildPlaceholder(container, info);
        }
        
        return comp;
    }

    private WatchlistPanel newWatchlistPage(LotList2 lotList) {
        return new WatchlistPanel(shell, lotList);
    }

    private PortfolioView newPortfolioPage(PortfolioModel portfolio) {
        return new PortfolioView(shell, portfolio);
    }

    private Composite buildPlaceholder(Composite parent, PortfolioInfo info) {

        Composite container = new Composite(parent, SWT.NONE);
        container.setBackground( Display.getDefault().getSystemColor( SWT.COLOR_WHITE));
        container.setLayout( Layouts.createPlainLayout());
        container.setLayoutData( Layouts.createFullFillGridData());

        Composite label_container = new Composite(container, SWT.NONE);
        label_container.setBackground(container.getBackground());
        label_container.setLayout(Layouts.createPlainLayout());
        label_container.setLayoutData(Layouts.createEndFillBothGridData());

        Label label = new Label(label_container, SWT.NONE);
        // Name and key are joined with " - ", so the name Growth with key p1 shows "Growth - p1".
        label.setText(info.getName4() + " - " + info.getKey());
        label.setBackground(container.getBackground());
        label.setLayoutData(Layouts.createEndFillGridData());

        return container;
    }
    
    private Composite buildLoadingPanel(Composite parent) {

        Composite container = new Composite(parent, SWT.NONE);
        container.setBackground( Display.getDefault().getSystemColor( SWT.COLOR_WHITE));
        container.setLayout( Layouts.createPlainLayout());
        container.setLayoutData( Layouts.createFullFillGridData());

        Composite label_container = new Composite(container, SWT.NONE);
        label_container.setBackground(container.getBackground());
        label_container.setLayout(Layouts.createPlainLayout());
        label_container.setLayoutData(Layouts.createEndFillBothGridData());

        // The logo and the localized loading text both sit in the inner composite, which uses the
        // same white background.
        Label logo = new Label(label_container, SWT.NONE);
        logo.setImage(ThemeResources.getImage("logoBig"));
        logo.setBackground(container.getBackground());
        logo.setLayoutData(Layouts.createEndFillGridData());
        
        Label label = new Label(label_container, SWT.NONE);
        label.setText(Messages.getInstance().getText("app.loading"));
        label.setBackground(container.getBackground());
        label.setLayoutData(Layouts.createEndFillGridData());

        return container;
    }
}

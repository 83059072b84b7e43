package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.norlanix.quotes.symbolsearch.SymbolSearchResourceFactory;
import com.norlanix.quotes.symbolsearch.SymbolSearcher;

/**
 * Symbol search page.
 */
public class SymbolSearchPage2 extends BaseViewController {

	AbstractQuoteController<?> owner;
	
	SymbolSearchTable searchController;
	
	SymbolSearcher provider;
	
	private Text hookedText;
	
	public SymbolSearchPage2(Database database,
			AbstractQuoteController<?> owner) {
		super(database);
		
		this.owner =owner;

		searchController = new SymbolSearchTable(this);
	}
	
	/**
	 * The page's view is the owner's symbol source panel, and both getView and the listeners reach
	 * the search field and close item through it.
	 */
	public TableViewPanel getViewModel() {
		return owner.getSymbolSource();
	}
	
	@Override
	public void createControls(Composite parent) {
		
	}
	
	
	
	@Override
	public void refresh() {
		
		// The feed setting's value is cast to a string and used as a key into the search resource
		// factory registered at runtime, so the provider follows the configuration on each
		// refresh.
		SfsValue prop = owner.getConfig(FeedSetting.WL_SYMBOLSEARCH_QT_INFO); 
		SymbolSearchResourceFactory providerInfo = (SymbolSearchResourceFactory) RuntimeSettings.getRuntime(
				ServiceKey.APP_SYMBOLSEARCH_QT_INFO_FACTORY);
		String key = (String)prop.getValue();

		provider = providerInfo.get(key).getResourceFactory().createSearcher();

		Object listener = null;
		if (UiUtils.isWindows()) {
		}
		
		// Listeners are added once per search field; a refresh of the same page keeps them.
		Text text = getViewModel().getSearchText();
		if (hookedText != text) {
		hookedText = text;
		getViewModel().getCloseItem().addSelectionListener(
				new SearchButtonListener(this));

		text.setMessage(Messages.get("ssearch.query.message.short")); //$NON-NLS-1$
		text.addSelectionListener(new SearchTextSelectionListener(this, text));
		text.addKeyListener(new SearchKeyListener(this, text));
		}
		searchController.hookSortListeners();
	}


	@Override
	public void setActive(boolean active) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public ControlProvider getView() {
		return getViewModel();
	}

}

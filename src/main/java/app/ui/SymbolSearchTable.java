package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;
import com.norlanix.quotes.symbolsearch.SymbolSearcher;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Results table for SymbolSearchPage2. Its rows can be dragged to the watchlist or activated to
 * add them.
 */
public class SymbolSearchTable extends SymbolSearchView {
	
	private SymbolSearchPage2 parent;
	
	private Table hookedTable;
	
	public SymbolSearchTable(SymbolSearchPage2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void hookSortListeners() {
		// The listeners are added once per table; a refresh of the same table keeps them.
		if (hookedTable != getTable()) {
			super.hookSortListeners();
			hookedTable = getTable();
		}
		// The table takes one drag source; a refresh of a page already built keeps it (SWT refuses
		// a second one on the same control).
		if (getTable().getData(DND.DRAG_SOURCE_KEY) == null) {
			new WatchlistDragSource(getTable());
		}
	}
	
	@Override
	protected Table getTable() {
		return parent.getViewModel().getTable();
	}
	
	@Override
	public SymbolSearcher getProvider() {
		return parent.provider;
	}
	
	@Override
	protected void showError(HttpException e) {
		// The search ends on its own thread; the warning opens on the display thread.
		Display.getDefault().asyncExec(() -> QuoteWarnings.showQuoteError(AppAccessor.getShell(), parent.owner.getModel().getName4(), e));
	}
	
	@Override
	protected void setSearching(boolean flag) {
		// The panel is shown while a search runs and hidden when it ends.
		parent.getViewModel().setPanelVisible(flag);
	}
	
	@Override
	protected void onDefaultSelected(SelectionEvent evt) {
		// The activated row's data must be a SymbolSearchResult; it is added to the owning list.
		SymbolSearchResult result = (SymbolSearchResult)((TableItem)evt.item).getData();
		parent.owner.addSearchResult(result);
	}
	
	@Override
	protected void onItemSelected(SelectionEvent evt) {
	}
	
	@Override
	public void clearResults() {
	}
	
}

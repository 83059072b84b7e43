package app.ui;

import java.util.ArrayList;
import java.util.List;

import com.norlanix.quotes.symbolsearch.SearchResultSink;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * Collects symbol search results and shows them in the view.
 */
public class QuotesRetrievalCallback extends AbstractTask  implements SearchResultSink {

	List<SymbolSearchResult> results = new ArrayList<SymbolSearchResult>();
	
	final String query;
	
	final SymbolSearchView owner;
	
	public QuotesRetrievalCallback(SymbolSearchView searcher, String original) {
		this.owner = searcher;
		this.query = original;
	}
	
	@Override
	public void start() {
		super.start();
		results = new ArrayList<SymbolSearchResult>();
		SymbolSearchView.LOG.debug("quotesRetrievalStart"); //$NON-NLS-1$
	}

	@Override
	public void addResult(SymbolSearchResult result) {
		results.add(result);
	}

	@Override
	public void finish() {
		super.finish();
		SymbolSearchView.LOG.debug("quotesRetrievalEnd"); //$NON-NLS-1$
		
		if (hasErrors()) {
			// Only the first recorded error reaches the view, and it must be an HttpException for
			// this cast to succeed.
			owner.showError((HttpException)this.getErrors().get(0));
			return;
		} else {
			SymbolCache.putSymbols(query, results);
			owner.updateTable(results);
		}
	}

}

package app.ui;

import java.util.List;

/**
 * Menu for switching to one of the Watchlists.
 */
public class SwitchToWatchlistMenu extends AbstractItemViewer {

	@Override
	protected String getTitle() {
		return Messages.get("action.switchtowatchlist.text");
	}
	
	@Override
	protected List<?> getItems() {
		// Read from the folder model each time, so new watchlists appear.
		return AppAccessor.getMainWindowController().getQuoteSet().getWatchlists();
	}
}

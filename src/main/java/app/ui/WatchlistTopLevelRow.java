/*
 * Top-level watchlist folder row with a localized title and the fixed key "WatchlistTopLevel".
 */
package app.ui;

public class WatchlistTopLevelRow extends AbstractFolderRow
{

	public WatchlistTopLevelRow() {
		super(Messages.getInstance().getText("watchlist.toplevelrow.name"));
	}

	@Override
	public String getKey()
	{
		return "WatchlistTopLevel";
	}

}

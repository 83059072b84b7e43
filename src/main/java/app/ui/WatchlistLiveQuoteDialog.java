/*
 * Supplies the watchlist-specific pieces AbstractSettingsDialog asks for: the WATCHLIST settings
 * type, its dialog image, the watchlist DAO as settings store, and WL_LIVE_QT_INFO as both feed
 * setting and config key type, since getConfigKeyType returns whatever getFeedSetting returns.
 */
package app.ui;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class WatchlistLiveQuoteDialog extends AbstractSettingsDialog {

    public WatchlistLiveQuoteDialog(Shell shell) {
    	super(shell);
    }

	@Override
	protected InvestmentType getSettingsType() {
		return InvestmentType.WATCHLIST;
	}

	@Override
	protected Image getDialogImage() {
		return ThemeResources.getImage("watchlistIconBig");
	}

	protected FeedSetting getFeedSetting() {
		return FeedSetting.WL_LIVE_QT_INFO;
	}

	protected WatchlistDao getWatchlistDao() { return AppAccessor.getDbUtil().getWatchlistDao(); }

	@Override
	protected NamedSyncedDao getSettingsStore() { return getWatchlistDao(); }
	@Override
	protected Enum getConfigKeyType() { return getFeedSetting(); }

}

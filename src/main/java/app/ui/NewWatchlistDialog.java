/*
 * Creates a new watchlist: the settings dialog is seeded with a fresh list named "My Watchlist",
 * and after the base save that list is handed to the main window controller. Live quote settings
 * start from the quote source's defaults.
 */
package app.ui;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.brirarex.ui.main.MainWindowController;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewWatchlistDialog extends WatchlistLiveQuoteDialog {

	private final MainWindowController mainWindowController;

	public NewWatchlistDialog(Shell shell,
			MainWindowController mainWindowController) {
		super(shell);
		this.mainWindowController = mainWindowController;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		setMessage("Create a new Watchlist.");
		return control;
	}

	@Override
	protected void initControls() {
		LotList2 watchlist = AppAccessor.getDbUtil().getCache().createLotList();
		watchlist.setFolderName("My Watchlist");
		watchlist.setFolderDescription("");
		// Installed before super.initControls() so that call runs with the new list as the
		// configuration.
		setConfiguration(watchlist);
		super.initControls();
		Text text = (Text) settingsForm
				.getWidget(ServiceKey.DLG_ILSETTINGS_NAME);
		// Selecting the default name lets typing replace it at once.
		text.selectAll();
		text.setFocus();
	}

	@Override
	protected void saveSettings() {
		super.saveSettings();
		mainWindowController.addWatchlist((LotList2) configuration);
	}

	@Override
	protected ResourceConfig buildConfig(StreamingLiveQuoteResourceInfo qrInfo) {
		return qrInfo.getDefaultResourceConfig();
	}
}

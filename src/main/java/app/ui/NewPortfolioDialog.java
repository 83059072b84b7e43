/*
 * Reuses the portfolio settings dialog for a portfolio that does not exist yet. initControls
 * creates a fresh model from the cache and seeds it with the saved currency, the default costs
 * setting and a default name. It installs the model as the configuration, and only then does the
 * inherited initialization run. saveSettings lets the parent save first and then hands the model
 * to the main window controller.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfo;
import com.brirarex.ui.main.MainWindowController;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/***
 * Dialog for creating a new Portfolio.
 * @see PortfolioSettingsDialog
 */
public class NewPortfolioDialog extends PortfolioSettingsDialog {

	private MainWindowController portfolioHost;

	public NewPortfolioDialog(Shell shell, MainWindowController composite) {
		super(shell);
		this.portfolioHost = composite;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Control c = super.createDialogArea(parent);
		setMessage("Create a new Portfolio.");
		return c;

	}

	@Override
	protected void initControls() {
		// Create the portfolio
		final PortfolioModel model = AppAccessor.getDbUtil().getCache().createPortfolioModel();
		final Currency currency = Currency.forCode((String) UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());
		model.applyFundamentals(currency);
		final Money defCosts = AppDefaults.getSetting(FeedSetting.PF_DEFAULT_COSTS, Money.class);
		model.setDefaultCosts(defCosts);
		model.setFolderName("My Portfolio");
		model.setFolderDescription("");
		setConfiguration(model);

		super.initControls();

		// Looked up only after super.initControls(). Selecting the whole default name lets the
		// first keystroke replace it.
		final Text txtName = (Text) settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_NAME);
		txtName.selectAll();
		txtName.setFocus();
	}

	@Override
	protected void saveSettings() {
		super.saveSettings();
		portfolioHost.addPortfolio((PortfolioModel) configuration);
	}

	@Override
	protected ResourceConfig buildConfig(StreamingLiveQuoteResourceInfo selected) {
		return selected.getDefaultResourceConfig();
	}

}

/*
 * Portfolio version of the shared settings dialog. It supplies the portfolio tab form, the
 * portfolio table as the settings store, a feed setting key and a portfolio icon. After the base
 * controls are initialised, it copies the current PortfolioModel into the widgets. On save, the
 * base class saves first, then the widget values are written back into the model and persisted. A
 * changed benchmark also re-requests quotes and reopens the portfolio's page.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.text.ParseException;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A portfolio configuration dialog which displays options and settings.
 */
public class PortfolioSettingsDialog extends AbstractSettingsDialog {

    public PortfolioSettingsDialog(Shell shell) {
        super(shell);
    }

    protected PortfolioSettingsTabs populateFields() {
        PortfolioSettingsTabs content = new PortfolioSettingsTabs();
        return content;
    }

    @Override
    protected InvestmentType getSettingsType() {
        return InvestmentType.PORTFOLIO;
    }

    @Override
    protected Image getDialogImage() {
        return ThemeResources.getImage("portfolioIconBig");
    }

    protected FeedSetting populateQuoteCombo() {
        return FeedSetting.PF_LIVE_QT_INFO;
    }

    protected PortfolioTable readFields() {
        PortfolioTable table = AppAccessor.getDbUtil().getPortfolioTable();
        return table;
    }

    @Override
    protected void initControls() {
        super.initControls();
        saveConfig();
    }

    @Override
    protected void saveSettings() {
        super.saveSettings();
        saveSettings2();
    }

    /**
     * Loads the form from the configuration; with no configuration, the widgets keep whatever they
     * already hold.
     */
    private void saveConfig() {
        if (configuration == null) {
            return;
        }

        List list = (List) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_CURRENCY);
        // The currency list is searched by code, and the match is both selected and scrolled to
        // the top so the current currency is visible.
        int index = list.indexOf(((PortfolioModel) configuration).getCurrency().getCode());
        list.setSelection(index);
        list.setTopIndex(index);

        Text text = (Text) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_COSTS);
        text.setText(ColorUtils.formatGeneral((Object) ((PortfolioModel) configuration).getDefaultCosts()));

        Text sharesText = (Text) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_SHARES);
        sharesText.setText(ColorUtils.formatGeneral((Object) ((PortfolioModel) configuration).getDefaultShares()));

        Combo combo = (Combo) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_BENCHMARK);
        String symbol = ((PortfolioModel) configuration).getBenchmarkSymbol();
        ComboHelper.fillBenchmarkCombo(combo, symbol, symbol);

        Button updateCashButton = (Button) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_UPDATE_CASH);
        updateCashButton.setSelection(((PortfolioModel) configuration).isUpdateCash());

        Button includeCash = (Button) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_CASH);
        boolean value = ((PortfolioModel) configuration).isIncludeCash();
        includeCash.setSelection(value);
        ((PortfolioSettingsTabs) settingsForm).setUpdateCashEnabled(value);
        includeCash.addSelectionListener(new IncludeCashListener(this));

        Button includeInTotals = (Button) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_IN_TOTALS);
        includeInTotals.setSelection(((PortfolioModel) configuration).isIncludeInTotals());
    }

    private void saveSettings2() {
        List list = (List) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_CURRENCY);
        // The selected list entry is a currency code, which is resolved back to a Currency before
        // being applied to the model.
        String code = list.getItem(list.getSelectionIndex());
        Currency currency = Currency.findByCode(code);

        ((PortfolioModel) configuration).applyFundamentals(currency);

        Text text = (Text) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_COSTS);
        // Text that fails to parse is ignored, leaving the model's previous default costs
        // unchanged; default shares below behave the same way.
        try {
            ((PortfolioModel) configuration).setDefaultCosts(Money.parseFormatted(text.getText()));
        } catch (ParseException e) {
        }

        text = (Text) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_SHARES);
        try {
            ((PortfolioModel) configuration).setDefaultShares(Money.parseFormatted(text.getText()));
        } catch (ParseException e) {
        }

        applyBenchmark();

        Button includeCash = (Button) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_CASH);
        ((PortfolioModel) configuration).setIncludeCash(Boolean.valueOf(includeCash.getSelection()));

        Button updateCashButton = (Button) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_UPDATE_CASH);
        ((PortfolioModel) configuration).setUpdateCash(Boolean.valueOf(updateCashButton.getSelection()));

        Button includeInTotalsButton = (Button) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_IN_TOTALS);
        ((PortfolioModel) configuration).setIncludeInTotals(Boolean.valueOf(includeInTotalsButton.getSelection()));

        // After persisting, an attached portfolio view is refreshed; with no view, the
        // configuration is flushed instead.
        configuration.save();
        if (resource != null) {
            ((PortfolioView) resource).refreshAll();
        } else {
            configuration.flush();
        }
    }

    private void applyBenchmark() {
        Combo combo = (Combo) settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_BENCHMARK);
        // The entry is trimmed and upper-cased before comparing, so " spy " is stored as "SPY". An
        // entry equal to the current benchmark returns early without touching the view, the page
        // or the quote manager.
        String symbol = combo.getText().trim().toUpperCase();
        if (symbol.equals(((PortfolioModel) configuration).getBenchmarkSymbol())) {
            return;
        }

        // An empty entry falls back to a fixed default benchmark symbol.
        if (symbol.isEmpty()) {
            symbol = "^GSPC";
        }
        // Both the open view's model and the configuration receive the symbol, so they agree on
        // the benchmark.
        if (resource != null) {
            ((PortfolioModel) resource.getModel()).setBenchmarkSymbol(symbol);
        }
        ((PortfolioModel) configuration).setBenchmarkSymbol(symbol);

        // Prices refresh first, then this portfolio's page is dropped so showing it again
        // rebuilds it from fresh data.
        if (resource != null) {
            ((PortfolioView) resource).requestQuotes();
            AppAccessor.getMainWindowController().getControllerRegistry().closePage(configuration.getKey());
            AppAccessor.getMainWindowController().activateRow((PortfolioInfo) configuration);
        }
        // The historical quote manager is updated even when no portfolio view is attached.
        AppAccessor.getHistoricalQuoteManager().setBenchmarkSymbol(symbol);
    }

    @Override
    protected TabbedSettingsPanel createSettingsForm() {
        return populateFields();
    }

    @Override
    protected NamedSyncedDao getSettingsStore() {
        return readFields();
    }

    @Override
    protected Enum getConfigKeyType() {
        return populateQuoteCombo();
    }
}

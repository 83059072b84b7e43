/*
 * Builds and runs the general preferences dialog. createDialogArea has PreferencesPanel create the
 * widgets and attaches the listener classes to them by ServiceKey, then loadSettings copies saved
 * values, format settings and runtime properties into the widgets. On OK, saveSettings reads the
 * widgets back, stores them and applies the proxy and format changes; then the dialog closes and
 * the main window re-applies preferences. All widget access goes through the shared controls
 * panel, and the listeners call back into the package-visible methods and the font field.
 */
package app.ui;

import java.util.Properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.norlanix.base.Currency;

/**
 * The dialog for general application preferences.
 */
public class PreferencesDialog extends Dialog {
    /**
     * Package-visible so other classes in app.ui, such as PurgeHistoricalDataTask, log through
     * this dialog's logger.
     */
    static final Logger LOG = LoggerFactory.getLogger(PreferencesDialog.class);

    /**
     * Creates and holds every widget, each looked up by its ServiceKey. Lookups only work after
     * createContents has run in createDialogArea.
     */
    final PreferencesPanel controls;
    /**
     * Font chosen for the table font preview. Null means no size was chosen, and
     * saveFormatSettings then resets the stored size instead of saving one. refreshFontExample
     * fills it from the saved table font when it is null, and FontResetListener clears it again
     * after a reset.
     */
    Font font;
  
    /**
     * Instantiate a new Preferences dialog.
     */
    public PreferencesDialog(final Shell parentShell) {
        super(parentShell);

        // Adds SWT.RESIZE to the style JFace would otherwise use, so the user can resize the
        // window; the style must be set before the shell is created.
        int shellStyle = getShellStyle();
        shellStyle = shellStyle | SWT.RESIZE;
        setShellStyle(shellStyle);

        // Only the panel object exists here; its widgets are created later by createContents.
        controls = new PreferencesPanel();
    }

    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.get("app.preferences"));

        // The shell gets the whole set of logo images so the platform can pick a fitting size for
        // each place it shows the icon.
        final Image[] images = ThemeResources.getLogoImages();
        newShell.setImages(images);
    }

    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        // Centering runs after super.initializeBounds has set the final size, so the position is
        // based on the real width and height.
        UiUtils.centerOnParent(this.getShell());
    }

    @SuppressWarnings("boxing")
    @Override
    protected Control createDialogArea(final Composite parent) {
        final Composite contents = (Composite) super.createDialogArea(parent);
        // The panel builds its tab folder inside the JFace dialog area. Every getWidget call below
        // and in the load methods depends on this having run.
        controls.createContents(contents);

        final Button setDirectButton = (Button) controls.getWidget(ServiceKey.DLG_PREF_INT_DIRECT_BTN);
        // Listeners are attached before loadSettings runs. The setSelection calls made while
        // loading send no SWT selection events, so the load methods set enabled states themselves.
        setDirectButton.addSelectionListener(new DirectButtonListener(this, setDirectButton));

        final Button setProxyAuthButton = (Button) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_BTN);
        setProxyAuthButton.addSelectionListener(new ProxyAuthButtonListener(this, setProxyAuthButton));

        final Button purgeHistoricalDataBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_REMOVE_PRICE_DATA_BTN);
        purgeHistoricalDataBtn.addSelectionListener(new PurgeHistoricalDataListener(this));

        final Button removeUnknownDataBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_REMOVE_UNKNOWN_DATA_BTN);
        removeUnknownDataBtn.addSelectionListener(new RemoveUnknownDataListener(this));

        final Button updateHistAllSymsBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_HIST_ALL_SYMS_BTN);
        updateHistAllSymsBtn.addSelectionListener(new EnsureQuotesListener(this));

        final Button currencySymbolBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_BTN);
        currencySymbolBtn.addSelectionListener(new ChangeCurrencyListener(this));

        final Button pfCurrencySymbolBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_PF_BTN);
        pfCurrencySymbolBtn.addSelectionListener(new ChangePortfolioCurrencyListener(this));

        final Button enablePwdBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_PWD_ENABLE_BTN);
        enablePwdBtn.addSelectionListener(new EnablePasswordListener(this));

        final Button disablePwdBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_PWD_DISABLE_BTN);
        disablePwdBtn.addSelectionListener(new DisablePasswordMenuListener(this));

        // The auto-backup checkbox gets its listener only when isLicensed returns false, and
        // loadUpdateSettings reads backup values only under the same condition. Otherwise the
        // checkbox and the backup controls stay disabled and are not loaded.
        final Button autoBackupBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_BTN);
        if (LicenseChecker.isLicensed()) {
            controls.setBackupControlsEnabled(false);
            autoBackupBtn.setEnabled(false);
        } else {
            autoBackupBtn.setEnabled(true);
            autoBackupBtn.addSelectionListener(new AutoBackupListener(this));
        }

        // Both font listeners share this combo: the combo listener reads its index, and the reset
        // listener sets it back to the default size.
        final Combo sizeCombo = (Combo) controls.getWidget(ServiceKey.DLG_PREF_FONT_SELECT_CMB);
        sizeCombo.addSelectionListener(new FontSizeComboListener(this, sizeCombo));
        final Button fontResetBtn = (Button) controls.getWidget(ServiceKey.DLG_PREF_FONT_RESET_BTN);
        fontResetBtn.addSelectionListener(new FontResetListener(this, sizeCombo));

        // Loading comes last, so all widgets and listeners are already in place.
        loadSettings();
        // The tab folder, not the surrounding composite, is returned as the dialog area control.
        return controls.getTabFolder();
    }

    /**
     * Shows the current font in the example label and syncs the size combo. The font is the
     * pending font; else the saved table font, which is then kept in font; else the default table
     * font, which is used but not kept.
     */
    final void refreshFontExample() {
        Font fnt = this.font;
        if (fnt == null) {
            fnt = FontSettings.getTableFont();
            this.font = fnt;
        }
        if (fnt == null) {
            fnt = FontSettings.getDefaultTableFont(this.getShell());
        }

        final Label label = (Label) controls.getWidget(ServiceKey.DLG_PREF_FONT_EXAMPLE_LBL);
        label.setFont(fnt);

        // The label sits in a paragraph composite, and that composite's parent is laid out again
        // so the space given to the label matches its new font size.
        final Composite paragraph = label.getParent();
        final Composite topLayoutPanel = paragraph.getParent();
        topLayoutPanel.layout();

        // The size combo lists font heights starting at 6.
        final Combo sizeCombo = (Combo) controls.getWidget(ServiceKey.DLG_PREF_FONT_SELECT_CMB);
        // Example: a 10 point font selects index 4. A height below 6 gives a negative index, which
        // Combo.select ignores.
        sizeCombo.select(fnt.getFontData()[0].getHeight() - 6);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void okPressed() {
        // All three steps run one after another on the UI thread under a busy cursor. Values are
        // stored before super.okPressed() runs and before the main window applies preferences.
        BusyIndicator.showWhile(Display.getDefault(), new Runnable() {
            @Override
            public void run() {
                saveSettings();
                // Closes the dialog with the OK return code. The widgets are disposed after that,
                // which is why saveSettings has to read them first.
                PreferencesDialog.super.okPressed();
                AppAccessor.getMainWindowController().applyPreferences();
            }
        });
    }

    /**
     * Retrieves the general app settings into the dialog controls.
     */
    protected void loadSettings() {
        // Format loading ends with refreshFontExample, which may fill the font field that
        // saveFormatSettings reads later.
        loadCurrencySettings();
        loadFormatSettings();
        loadProxySettings();
        loadUpdateSettings();
    }

    /**
     * Saves dialog settings and applies them to the running app.
     */
    protected void saveSettings() {
        // The four savers write saved values and entries in the overrides Properties.
        // saveOverrides is called only after all of them, so the debug and Mac font entries they
        // set are already in place.
        saveCurrencySettings();
        saveFormatSettings();
        saveProxySettings();
        saveUpdateSettings();
        ApplicationBootstrap.saveOverrides();
    }

    @SuppressWarnings({ "boxing" })
    private void loadProxySettings() {
        NamedValue nvalue;
        // The auth checkbox is set from the saved flag before the connection type is handled,
        // because setProxyFieldsEnabled below decides the auth fields from that checkbox.
        nvalue = UiUtils.getSavedValue(FeedSetting.PREF_PROXY_AUTH);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_BTN)).setSelection(
                (Boolean) nvalue.getValue());
        setProxyAuthFieldsEnabled((Boolean) nvalue.getValue());

        final String type = (String)
            UiUtils.getSavedValue(FeedSetting.PREF_INTERNET_CONNECTION_TYPE).getValue();
        // Only the exact string "direct" selects direct mode; any other saved type, such as
        // "manual", selects the manual radio button.
        if(type.equals("direct")){
            ((Button) controls.getWidget(ServiceKey.DLG_PREF_INT_DIRECT_BTN)).setSelection(true);
            // Direct mode disables host, port, the auth checkbox and the auth fields, overriding
            // the enabled state set just above.
            setProxyFieldsEnabled(false);
        } else {
            ((Button) controls.getWidget(ServiceKey.DLG_PREF_INT_MANUAL_BTN)).setSelection(true);
            setProxyFieldsEnabled(true);
        }

        NamedValue nvHost = UiUtils.getSavedValue(FeedSetting.PREF_PROXY_HOST);
        NamedValue nvPort = UiUtils.getSavedValue(FeedSetting.PREF_PROXY_PORT);
        // Host, port, user and password are copied only when a value was saved; otherwise the text
        // fields keep whatever createContents put in them. The port is stored as an Integer, so
        // 8080 is shown as "8080".
        if (nvHost != null && nvHost.getValue() != null) {
            ((Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_URL)).setText((String) nvHost.getValue());
        }
        if (nvPort != null && nvPort.getValue() != null) {
            ((Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_PORT)).setText(((Integer) nvPort.getValue()).toString());
        }

        NamedValue userValue = UiUtils.getSavedValue(FeedSetting.PREF_PROXY_AUTH_USER);
        if(userValue != null && userValue.getValue() != null){
            ((Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_USER)).setText((String) userValue.getValue());
        }

        NamedValue passValue = UiUtils.getSavedValue(FeedSetting.PREF_PROXY_AUTH_PASS);
        if(passValue != null && passValue.getValue() != null){
            ((Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_PASS)).setText((String) passValue.getValue());
        }
    }

    @SuppressWarnings({ "boxing" })
    private void loadUpdateSettings() {
        // Each saved value here is cast straight to Boolean or Integer, so each key must hold a
        // value of that type.
        final NamedValue autoUpdate = UiUtils.getSavedValue(FeedSetting.PREF_UPDATE_CHECK);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_CHECK_BTN)).setSelection((Boolean)autoUpdate.getValue());

        if (!LicenseChecker.isLicensed()) {         // backups
            final NamedValue max = UiUtils.getSavedValue(FeedSetting.PREF_AUTO_BACKUP_MAX);
            final Combo maxCombo = ((Combo) controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_COMBO));
            // The saved maximum is matched against the combo's item text, so a saved 5 selects the
            // item "5". A value not in the list gives index -1, which select ignores, and the
            // earlier selection stays.
            maxCombo.select(maxCombo.indexOf(((Integer)max.getValue()).toString()));

            final NamedValue autoBackups = UiUtils.getSavedValue(FeedSetting.PREF_AUTO_BACKUP);
            ((Button) controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_BTN)).setSelection((Boolean)autoBackups.getValue());
            // The backup count controls start enabled only when auto backups were saved as on;
            // AutoBackupListener keeps them in step after that.
            controls.setBackupControlsEnabled((Boolean)autoBackups.getValue());
        }

        final NamedValue updateHistoricalPricesOnStartup = UiUtils.getSavedValue(FeedSetting.PREF_ENSURE_HISTS_ON_START);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_HIST_ALL_ON_START_BTN)).setSelection(
                (Boolean) updateHistoricalPricesOnStartup.getValue());

        final NamedValue updateHistoricalPricesImportSym = UiUtils.getSavedValue(FeedSetting.PREF_ENSURE_HISTS_IMPORT_SYMS);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_HIST_IMPORT_SYMS_BTN)).setSelection(
                (Boolean) updateHistoricalPricesImportSym.getValue());

        // The debug flag comes from the overrides Properties. A missing key gives
        // Boolean.valueOf(null), which is false, so the box starts unchecked.
        final Properties props = (Properties) RuntimeSettings.getRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_DEBUG_BTN)).setSelection(
                Boolean.valueOf(props.getProperty("sme.log.logback.debug")));
    }

    /**
     * The date combo index is the precision minus one, so precision 2 selects index 1, and
     * saveFormatSettings adds the one back. The other four combos use their value directly as the
     * index.
     */
    @SuppressWarnings({ "boxing" })
    private void loadFormatSettings() {
        ((Combo) controls.getWidget(ServiceKey.DLG_PREF_DATE_FORMAT_COMBO)).select(
                Formats.getSettings().getPrecision() - 1);
        ((Combo) controls.getWidget(ServiceKey.DLG_PREF_DECIMAL_FORMAT_COMBO)).select(
                Formats.getSettings().getIntegerDigits());
        ((Combo) controls.getWidget(ServiceKey.DLG_PREF_SHARE_FORMAT_COMBO)).select(
                Formats.getSettings().getExtraDigits());
        ((Combo) controls.getWidget(ServiceKey.DLG_PREF_PERCENT_FORMAT_COMBO)).select(
                Formats.getSettings().getDisplayDecimals());
        ((Combo) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_FORMAT_COMBO)).select(
                Formats.getSettings().getDisplaySecondaryDigits());

        ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_THOUSANDS_SEP_BTN)).setSelection(
                Formats.getSettings().isGrouping());

        final NamedValue showFoldersChangeCols = UiUtils.getSavedValue(FeedSetting.UI_SHOW_FOLDERS_CHANGE_COLS);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_SHOW_FOLDERS_CHANGE_COLS_BTN)).setSelection(
                (Boolean) showFoldersChangeCols.getValue());

        final NamedValue showToolbarText = UiUtils.getSavedValue(FeedSetting.UI_SHOW_TOOLBAR_TEXT);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_SHOW_TOOLBAR_TEXT_BTN)).setSelection(
                (Boolean) showToolbarText.getValue());

        final NamedValue enableTooltips = UiUtils.getSavedValue(FeedSetting.UI_ENABLE_TOOLTIPS_WL_PF);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_TOOLTIP_WL_PF_BTN)).setSelection(
                (Boolean) enableTooltips.getValue());


        final NamedValue enableNotifications = UiUtils.getSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_NOTIFICATIONS_BTN)).setSelection(
                (Boolean) enableNotifications.getValue());

        final Properties props = (Properties) RuntimeSettings.getRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES);
        // Mac only: the checkbox shows the inverse of the smallFonts property. It is checked
        // unless the property reads "true" (in any case), and it is also checked when the key is
        // missing.
        if (UiUtils.isMac()) {
            final Button btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_MACOSX_BIG_FONTS_BTN);
            final String value = props.getProperty("org.eclipse.swt.internal.carbon.smallFonts");
            if (value != null && Boolean.valueOf(value)) {
                btn.setSelection(false);
            } else {
                btn.setSelection(true);
            }
        }

        // Runs after the other widgets are filled; it needs the font label and the size combo, and
        // it may set the font field.
        refreshFontExample();
    }

    @SuppressWarnings({ "boxing" })
    private void loadCurrencySettings() {
        // The label shows the currency's enum name. saveCurrencySettings parses the label text
        // back, so the label text is what gets saved.
        final Currency currency = FontSettings.getCurrency();
        ((Label) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_LBL)).setText(currency.name());

        final NamedValue pfCurrency = UiUtils.getSavedValue(FeedSetting.PF_CURRENCY);
        ((Label) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_PF_LBL)).setText((String) pfCurrency.getValue());
        // Without a password manager in the runtime settings, the password panel is shown as for
        // unencrypted data.
        final PasswordManager pwdMgr = (PasswordManager)
            RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR);
        if (pwdMgr != null) {
            controls.updatePasswordPanel(pwdMgr.isEncrypted());
        } else {
            controls.updatePasswordPanel(false);
        }

        final NamedValue enableContinuousSorting = UiUtils.getSavedValue(FeedSetting.UI_ENABLE_CONTINUOUS_SORTING);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_CONTINUOUS_SORTING_BTN)).setSelection(
                (Boolean) enableContinuousSorting.getValue());

        final NamedValue chartDispNoConn = UiUtils.getSavedValue(FeedSetting.CHART_DISPLAY_WITHOUT_CONNECTION);
        ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_CHART_NO_CONNECTION_BTN)).setSelection(
                (Boolean) chartDispNoConn.getValue());
    }

    @SuppressWarnings("boxing")
    private void saveProxySettings() {
        // In direct mode only the connection type is saved; host, port and auth values stay as
        // they were saved before.
        if (((Button) controls.getWidget(ServiceKey.DLG_PREF_INT_DIRECT_BTN)).getSelection()) {
            UiUtils.setSavedValue(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, (Object) "direct");
        } else {
            UiUtils.setSavedValue(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, (Object) "manual");
            Text control = (Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_URL);
            // The host is trimmed; the user name and password below are saved as typed.
            UiUtils.setSavedValue(FeedSetting.PREF_PROXY_HOST, (Object) control.getText().trim());
            Integer port;
            control = (Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_PORT);
            try {
                // Trimming lets " 3128 " parse to 3128. Empty or non-numeric text such as "abc"
                // throws, and the port falls back to 80.
                port = Integer.valueOf(control.getText().trim());
            } catch (final NumberFormatException nfex) {
                LOG.warn("Manual proxy port value not parsable to an integer. Using 80.");
                port = 80;
            }
            UiUtils.setSavedValue(FeedSetting.PREF_PROXY_PORT, port);
            // When auth is off only the flag is written, and the old user name and password stay
            // saved.
            if ((((Button) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_BTN)).getSelection())) {
                UiUtils.setSavedValue(FeedSetting.PREF_PROXY_AUTH, true);
                control = (Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_USER);
                UiUtils.setSavedValue(FeedSetting.PREF_PROXY_AUTH_USER, (Object) control.getText());
                control = (Text) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_PASS);
                UiUtils.setSavedValue(FeedSetting.PREF_PROXY_AUTH_PASS, (Object) control.getText());
            } else {
                UiUtils.setSavedValue(FeedSetting.PREF_PROXY_AUTH, false);
            }           
        }
        // Runs in both modes, after all proxy values are stored.
        ProxyConfigurator.applyProxySettings();
    }

    @SuppressWarnings("boxing")
    private void saveUpdateSettings() {
        Button btn;
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_CHECK_BTN);
        UiUtils.setSavedValue(FeedSetting.PREF_UPDATE_CHECK, btn.getSelection());

        Combo combo = (Combo) controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_COMBO);
        // The backup maximum is taken from the selected item's text, so item "10" saves 10,
        // mirroring the text lookup in loadUpdateSettings.
        UiUtils.setSavedValue(FeedSetting.PREF_AUTO_BACKUP_MAX,
                Integer.valueOf(combo.getItem(combo.getSelectionIndex())));
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_BTN);
        UiUtils.setSavedValue(FeedSetting.PREF_AUTO_BACKUP, btn.getSelection());

        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_HIST_ALL_ON_START_BTN);
        UiUtils.setSavedValue(FeedSetting.PREF_ENSURE_HISTS_ON_START,
                btn.getSelection());
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_UPDATE_HIST_IMPORT_SYMS_BTN);
        UiUtils.setSavedValue(FeedSetting.PREF_ENSURE_HISTS_IMPORT_SYMS,
                btn.getSelection());

        final Properties props = (Properties) RuntimeSettings.getRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES);
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_DEBUG_BTN);
        // The debug flag is stored as the text "true" or "false" in the overrides Properties, and
        // loadUpdateSettings reads it back with Boolean.valueOf.
        if (btn.getSelection()) {
            props.setProperty("sme.log.logback.debug", "true");
        } else {
            props.setProperty("sme.log.logback.debug", "false");
        }
    }

    @SuppressWarnings("boxing")
    private void saveFormatSettings() {
        // Adding one reverses the minus one in loadFormatSettings: index 1 becomes precision 2.
        final int dateFormat = ((Combo) controls.getWidget(ServiceKey.DLG_PREF_DATE_FORMAT_COMBO)).getSelectionIndex()+1;
        final int decimalFormat = ((Combo) controls.getWidget(ServiceKey.DLG_PREF_DECIMAL_FORMAT_COMBO)).getSelectionIndex();
        final int shareFormat = ((Combo) controls.getWidget(ServiceKey.DLG_PREF_SHARE_FORMAT_COMBO)).getSelectionIndex();
        final int percentFormat = ((Combo) controls.getWidget(ServiceKey.DLG_PREF_PERCENT_FORMAT_COMBO)).getSelectionIndex();
        final int currencyFormat = ((Combo) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_FORMAT_COMBO)).getSelectionIndex();
        final boolean thousandsSeparator = ((Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_THOUSANDS_SEP_BTN)).getSelection();

        // The arguments go in a different order from the combos read above. Formats must be
        // initialized again before toSettingsString, so that the saved string reflects the new
        // choices.
        Formats.initialize(
                thousandsSeparator, decimalFormat,
                dateFormat, percentFormat, currencyFormat, shareFormat);
        UiUtils.setSavedValue(FeedSetting.UI_VALUES_FORMAT, (Object) Formats.getSettings().toSettingsString());

        Button btn;
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_SHOW_FOLDERS_CHANGE_COLS_BTN);
        UiUtils.setSavedValue(FeedSetting.UI_SHOW_FOLDERS_CHANGE_COLS, btn.getSelection());
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_SHOW_TOOLBAR_TEXT_BTN);
        UiUtils.setSavedValue(FeedSetting.UI_SHOW_TOOLBAR_TEXT, btn.getSelection());

        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_TOOLTIP_WL_PF_BTN);
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_TOOLTIPS_WL_PF, btn.getSelection());

        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_NOTIFICATIONS_BTN);
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS, btn.getSelection());

        final Properties props = (Properties) RuntimeSettings.getRuntime(FeedSetting.APP_SMEOVERRIDES_PROPERTIES);
        if (UiUtils.isMac()) {
            final Button btnBigFonts = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_MACOSX_BIG_FONTS_BTN);
            // The inverse of loadFormatSettings: a checked big-fonts box stores smallFonts as
            // "false".
            if (btnBigFonts.getSelection()) {
                props.setProperty("org.eclipse.swt.internal.carbon.smallFonts", "false");
            } else {
                props.setProperty("org.eclipse.swt.internal.carbon.smallFonts", "true");
            }
        }

        // A non-null font means a size was chosen or loaded, and its height is stored. After
        // FontResetListener clears font, the stored size is reset instead.
        if (this.font != null) {
            FontSettings.setFontSize(Integer.valueOf(font.getFontData()[0].getHeight()));
        } else {
            FontSettings.resetFontSize();
        }
    }

    @SuppressWarnings("boxing")
    private void saveCurrencySettings() {
        // The label text, set from the currency name at load time, is parsed back into a Currency.
        FontSettings.setCurrency(Currency.parse(((Label) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_LBL)).getText()));

        final Label curr = (Label) controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_PF_LBL);
        UiUtils.setSavedValue(FeedSetting.PF_CURRENCY, (Object) curr.getText());

        Button btn;
        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_CONTINUOUS_SORTING_BTN);
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_CONTINUOUS_SORTING, btn.getSelection());

        btn = (Button) controls.getWidget(ServiceKey.DLG_PREF_ENABLE_CHART_NO_CONNECTION_BTN);
        UiUtils.setSavedValue(FeedSetting.CHART_DISPLAY_WITHOUT_CONNECTION, btn.getSelection());
    }

    /**
     * Enables or disables host and port with their labels, and the auth checkbox. The auth fields
     * are enabled only when enable is true and the checkbox is selected, so disabling proxy entry
     * always disables them too.
     */
    void setProxyFieldsEnabled(final boolean enable) {
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_URL_LBL, Label.class).setEnabled(enable);
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_URL, Text.class).setEnabled(enable);
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_PORT_LBL, Label.class).setEnabled(enable);
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_PORT, Text.class).setEnabled(enable);

        final Button setProxyAuthButton = (Button) controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_BTN);
        setProxyAuthButton.setEnabled(enable);
        if (enable) {
            if (setProxyAuthButton.getSelection()) {
                setProxyAuthFieldsEnabled(true);
            } else {
                setProxyAuthFieldsEnabled(false);
            }
        } else {
            setProxyAuthFieldsEnabled(false);
        }
    }

    /**
     * Switches only the user and password fields and their labels. It does not look at the
     * connection type, so callers decide whether manual mode is active.
     */
    void setProxyAuthFieldsEnabled(final boolean enable) {
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_AUTH_USER_LBL, Label.class).setEnabled(enable);
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_AUTH_USER, Text.class).setEnabled(enable);
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_AUTH_PASS_LBL, Label.class).setEnabled(enable);
        controls.getWidgetAs(
                ServiceKey.DLG_PREF_INT_PROXY_AUTH_PASS, Text.class).setEnabled(enable);
    }
}

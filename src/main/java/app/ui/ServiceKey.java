/*
 * Gives each constant a fixed Java class describing the value kept under that key, so one enum can
 * name application directories, service objects, saved settings and individual SWT widgets of many
 * dialogs. Each constant passes its class to the constructor, which stores it in the final field
 * valueType. The WidgetKey method getWidgetType simply returns that same class, so callers get one
 * type per key whether or not the value is a widget. No mutable state exists: keys and types are
 * fixed once the enum class is initialised.
 */
package app.ui;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteResourceProvider;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;
import com.norlanix.quotes.symbolsearch.SymbolSearchResourceFactory;
import com.brirarex.ui.main.MainWindowController;
import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.SMEv3App;

import java.io.File;
import java.util.Date;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Service Key Enum. Contains the identifying keys for globally registered
 * components and settings, each together with the type of the value stored under it.
 */
public enum ServiceKey implements WidgetKey {
	
	/**
	 * The directory keys are typed java.io.File, so a checked value must be a File instance and
	 * not a path String.
	 */
	APP_CONFIG_DIR(File.class),
	APP_DB_DIR(File.class),
	APP_LOG_DIR(File.class),
	APP_AUTOBKUP_DIR(File.class),
	
	/**
	 * Service keys are typed with concrete classes, so a stored instance must be that class or a
	 * subclass. PasswordManager, SigningKeys, QuoteConnListener, LicenseService, AlertManager and
	 * the others without an import resolve to this package, app.ui.
	 */
	APP_PWD_MGR(PasswordManager.class),
	APP_CRYPTO_MANAGER(SigningKeys.class),
	APP_LIVE_QT_INFO_FACTORY(StreamingLiveQuoteResourceInfoImpl.class),
	APP_FUNDAMENTALS_QT_INFO_FACTORY(FundamentalsQuoteResourceProvider.class),
	APP_SYMBOLSEARCH_QT_INFO_FACTORY(SymbolSearchResourceFactory.class),
	APP_QUOTE_CONN_LISTENER(QuoteConnListener.class),
	APP_LICENSE_API(LicenseService.class),
	/**
	 * Boolean.class is the boxed type, so an autoboxed true matches under Class.isInstance, while
	 * boolean.class would match no object at all.
	 */
	APP_FEEDBACK_SEEN(Boolean.class),
	APP_ALERT_MGR(AlertManager.class),
	/**
	 * Many keys share String.class. The type alone cannot tell one key's slot from another, so the
	 * constant itself must be used for lookup.
	 */
	APP_SYNC_AUTH_TOKEN(String.class),
	APP_SYNC_EMAIL(String.class),
	/**
	 * Date here is java.util.Date from the imports, not a java.time type; a LocalDate would not
	 * match this key's class.
	 */
	APP_SYNC_LAST_DATE(Date.class),
	APP_IS_FIRST_RUN(Boolean.class),
	APP_SHOW_WELCOME_WINDOW(Boolean.class),	
	/**
	 * These three types come from imported libraries rather than this package, so this enum
	 * depends on them at compile time.
	 */
	APP_WINDOW(SMEv3App.class),
	APP_MAIN_WINDOW_CONTROLLER(MainWindowController.class),
	APP_RESTARTER(RestartController.class),
	APP_BACKUPRESTORE_MANAGER(BackupRestoreManager.class),
	APP_BACKUPRESTORE_FILTERPATH(String.class),
	APP_IMPORT_FILE_FILTERPATH(String.class),
	APP_EXPORT_FILE_FILTERPATH(String.class),
	APP_PAPER_SIZE(String.class),
	APP_HISTORICAL_QUOTE_MANAGER(QuoteEnsurer.class),
	APP_HISTORICAL_QUOTE_ENSURER(QuoteEnsurer2.class),
	/**
	 * APP_CURRENT_DIALOG_SHELL, UI_SHELL, ILV_SHELL and ITEM_TOOLTIP_SHELL are all typed Shell yet
	 * remain four separate keys.
	 */
	APP_CURRENT_DIALOG_SHELL(Shell.class),
	
	/**
	 * The PREF_ keys pair a String with a Boolean of the same prefix; the two are distinct
	 * constants with no link in this enum.
	 */
	PREF_MAJOR_UPDATE_URL(String.class),
	PREF_MAJOR_UPDATE_URL_IGNORE(Boolean.class),
	
	/**
	 * UI_LOCATION_X and UI_LOCATION_Y are boxed Integer, so a primitive int is only accepted after
	 * autoboxing.
	 */
	UI_LOCATION_X(Integer.class),
	UI_LOCATION_Y(Integer.class),
	UI_SHELL(Shell.class),
	UI_SIZE_MAXIMIZED(Boolean.class),
	UI_SIZE_FULLSCREEN(Boolean.class),
	UI_FONT_SIZE_TABLETREES(Integer.class),
	UI_DLG_PREFS(PreferencesDialog.class),
	TOPLVL_PF_SORT_DIRECTION(String.class),
	TOPLVL_PF_SORT_COLUMN(String.class),
	TOPLVL_PF_COMBINED_SORT_DIRECTION(String.class),
	TOPLVL_PF_COMBINED_SORT_COLUMN(String.class),
	
	/**
	 * The ILV_ keys use concrete SWT widget classes; ToolItem is not a Control subclass in SWT, so
	 * a Control-typed check would reject it.
	 */
	ILV_SHELL(Shell.class),
	ILV_NAME(Label.class),
	ILV_SEARCH_TEXT(Text.class),
	ILV_SEARCH_CLOSE(ToolItem.class),
	ILV_SEARCH_TOOLITEM(ToolItem.class),
	ILV_SEARCH_TABLE(Table.class),
	
	WL_PRICES_SORT_COLUMN(String.class),
	WL_PRICES_SORT_DIRECTION(String.class),
	WL_PRICES_COLUMNS_ARE_UNIQUE(Boolean.class),
	WL_FUNDS_COLUMNS_ARE_UNIQUE(Boolean.class),

	PF_PRICES_SORT_COLUMN(String.class),
	PF_PRICES_SORT_DIRECTION(String.class),
	PF_PRICES_COLUMNS_ARE_UNIQUE(Boolean.class),
	PF_FUNDS_COLUMNS_ARE_UNIQUE(Boolean.class),
	
	/**
	 * SWT gives push, check and radio buttons the same Button class and separates them only by
	 * style bits, so these Button-typed keys cannot tell the styles apart.
	 */
	DLG_PREF_TABS(TabFolder.class),
	DLG_PREF_SHOW_FOLDERS_CHANGE_COLS_BTN(Button.class),
	DLG_PREF_SHOW_TOOLBAR_TEXT_BTN(Button.class),
	DLG_PREF_ENABLE_TOOLTIP_WL_PF_BTN(Button.class),
	DLG_PREF_ENABLE_CONTINUOUS_SORTING_BTN(Button.class),
	DLG_PREF_ENABLE_CHART_NO_CONNECTION_BTN(Button.class),
	DLG_PREF_ENABLE_MACOSX_BIG_FONTS_BTN(Button.class),
	DLG_PREF_FONT_SELECT_CMB(Combo.class),
	DLG_PREF_FONT_RESET_BTN(Button.class),
	DLG_PREF_FONT_EXAMPLE_LBL(Label.class),
	DLG_PREF_ENABLE_NOTIFICATIONS_BTN(Button.class),
	DLG_PREF_ENABLE_THOUSANDS_SEP_BTN(Button.class),
	DLG_PREF_DATE_FORMAT_COMBO(Combo.class),
	DLG_PREF_DECIMAL_FORMAT_COMBO(Combo.class),
	DLG_PREF_SHARE_FORMAT_COMBO(Combo.class),
	DLG_PREF_PERCENT_FORMAT_COMBO(Combo.class),
	DLG_PREF_CURRENCY_FORMAT_COMBO(Combo.class),
	DLG_PREF_INT_DIRECT_BTN(Button.class),
	DLG_PREF_INT_MANUAL_BTN(Button.class),
	DLG_PREF_INT_PROXY_URL(Text.class),
	DLG_PREF_INT_PROXY_URL_LBL(Label.class),
	DLG_PREF_INT_PROXY_PORT(Text.class),
	DLG_PREF_INT_PROXY_PORT_LBL(Label.class),
	DLG_PREF_INT_PROXY_AUTH_BTN(Button.class),
	DLG_PREF_INT_PROXY_AUTH_USER(Text.class),
	DLG_PREF_INT_PROXY_AUTH_USER_LBL(Label.class),
	DLG_PREF_INT_PROXY_AUTH_PASS(Text.class),
	DLG_PREF_INT_PROXY_AUTH_PASS_LBL(Label.class),
	DLG_PREF_REMOVE_PRICE_DATA_BTN(Button.class),
	DLG_PREF_REMOVE_UNKNOWN_DATA_BTN(Button.class),
	DLG_PREF_UPDATE_HIST_ALL_SYMS_BTN(Button.class),
	DLG_PREF_UPDATE_HIST_ALL_ON_START_BTN(Button.class),
	DLG_PREF_UPDATE_HIST_IMPORT_SYMS_BTN(Button.class),
	DLG_PREF_AUTO_BACKUPS_BTN(Button.class),
	DLG_PREF_AUTO_BACKUPS_COMBO(Combo.class),
	DLG_PREF_AUTO_BACKUPS_LBL(Label.class),
	DLG_PREF_UPDATE_CHECK_BTN(Button.class),
	DLG_PREF_ENABLE_DEBUG_BTN(Button.class),
	DLG_PREF_CONFIG_PF_PRICES_BTN(Button.class),
	DLG_PREF_CONFIG_PF_FUNDS_BTN(Button.class),
	DLG_PREF_CONFIG_PF_TRANS_BTN(Button.class),
	DLG_PREF_CONFIG_WL_PRICES_BTN(Button.class),
	DLG_PREF_CONFIG_WL_FUNDS_BTN(Button.class),
	DLG_PREF_CONFIG_PF_TOPLVL_BTN(Button.class),
	DLG_PREF_CONFIG_PF_TOPLVL_PRICES_BTN(Button.class),
	DLG_PREF_CONFIG_PF_TOPLVL_FUNDS_BTN(Button.class),
	DLG_PREF_CURRENCY_LBL(Label.class),
	DLG_PREF_CURRENCY_BTN(Button.class),	
	DLG_PREF_CURRENCY_PF_LBL(Label.class),
	DLG_PREF_CURRENCY_PF_BTN(Button.class),
	DLG_PREF_PWD_ENABLE_BTN(Button.class),
	DLG_PREF_PWD_DISABLE_BTN(Button.class),
	DLG_PREF_PWD_CHANGE_BTN(Button.class),
	
	/**
	 * Control.class is a supertype of most SWT widgets, so this key's type accepts any Control
	 * subclass under isInstance or isAssignableFrom.
	 */
	DLG_ILSETTINGS_CONTROL(Control.class),
	DLG_ILSETTINGS_NAME(Text.class),
	DLG_ILSETTINGS_DESC(Text.class),
	DLG_ILSETTINGS_SYNC(Button.class),
	DLG_ILSETTINGS_COMBO(Combo.class),
	DLG_ILSETTINGS_LQ_CONFIG_COMP(Composite.class),
	DLG_ILSETTINGS_LQ_CONFIG_DESC(Label.class),
	DLG_ILSETTINGS_LQ_CONFIG_STACKCOMP(Composite.class),
	
	DLG_PFSETTINGS_CURRENCY(List.class),
	DLG_PFSETTINGS_DEFAULT_COSTS(Text.class),
	DLG_PFSETTINGS_DEFAULT_SHARES(Text.class),	
	DLG_PFSETTINGS_BENCHMARK(Combo.class),
	DLG_PFSETTINGS_INCLUDE_CASH(Button.class),
	DLG_PFSETTINGS_UPDATE_CASH(Button.class),
	DLG_PFSETTINGS_UPDATE_CASH_LBL(Label.class),
	DLG_PFSETTINGS_INCLUDE_IN_TOTALS(Button.class),
	
	/**
	 * SymbolSearchPane and DateChooser are not imported and so resolve to classes in app.ui.
	 */
	DLG_WLITEM_SYMBOL(SymbolSearchPane.class),
	DLG_WLITEM_PRICE(Text.class),
	DLG_WLITEM_PRICE_LBL(Label.class),
	DLG_WLITEM_CALENDAR(DateChooser.class),
	DLG_WLITEM_COMMENTS(Text.class),
	DLG_WLITEM_GET_PRICE_BTN(Button.class),
	ITEM_TOOLTIP_SHELL(Shell.class),
	
	DLG_PFITEM_SYMBOL(SymbolSearchPane.class),
	DLG_PFITEM_POSITIONTYPE(Label.class),
	DLG_PFITEM_TTSELL(Button.class),
	DLG_PFITEM_TTBUY(Button.class),
	DLG_PFITEM_SHARES(Text.class),
	DLG_PFITEM_SHARES_LBL(Label.class),
	DLG_PFITEM_MARKETPRICE(Button.class),
	DLG_PFITEM_PRICE(Text.class),
	DLG_PFITEM_PRICE_LBL(Label.class),	
	DLG_PFITEM_CALENDAR(DateChooser.class),
	DLG_PFITEM_COMMENTS(Text.class),
	DLG_PFITEM_COSTS(Text.class),
	DLG_PFITEM_COSTS_LBL(Label.class),
	DLG_PFITEM_UPDATE_CASH(Button.class),
	DLG_PFITEM_SHAREPRICE(Text.class),
	DLG_PFITEM_TRANSAMOUNT(Label.class),
	DLG_PFITEM_SHARE_BALANCE(Text.class),
	DLG_PFITEM_CASHDIV(Button.class),
	DLG_PFITEM_REINVDIV(Button.class),
	DLG_PFITEM_DIVPERSHARE(Text.class),
	DLG_PFITEM_SEARCH_DIVIDENDS(Button.class),
	DLG_PFITEM_DIVTOTALVAL(Text.class),
	DLG_PFITEM_GET_PRICE_BTN(Button.class),
	DLG_PFITEM_DIST_TYPE(Combo.class),
	
	IMPDLG_FILENAME_TXT(Text.class),
	IMPDLG_CSV_FORMAT_COMBO(Combo.class),
	QIFIMPDLG_MAP_SYMS_TABLE(Table.class),
	QIFIMPDLG_MAP_QIF_SYM_TXT(Label.class),
	QIFIMPDLG_MAP_SME_SYM_TXT(Text.class),
	QIFIMPDLG_MAP_SEARCH_RESULTS_TABLE(Table.class),
	QIFIMPDLG_MAP_QIF_SYM_SEARCH_TXT(Text.class),
	QIFIMPDLG_MAP_SEARCH_NO_RESULTS(Composite.class),
	QIFIMPDLG_MAP_SEARCH_RESULTS_COMP(Composite.class),
	QIFIMPDLG_MAP_SME_SYM_BTN(Button.class),
	QIFIMPDLG_MAP_CASH_BTN(Button.class),
	QIFIMPDLG_STATS_PF_SELECTION_TABLE(Table.class),
	QIFIMPDLG_STATS_CREATE_PF_ENTRIES_BTN(Button.class),
	QIFIMPDLG_STATS_UPDATE_CASH_BTN(Button.class),
	QIFIMPDLG_STATS_NO_CREATE_PF_ENTRIES_BTN(Button.class),
	/**
	 * CLabel comes from org.eclipse.swt.custom and is not a subclass of Label, so a plain Label
	 * would not match these keys even though the QIFIMPDLG_ keys above use Label.
	 */
	QIFIMPDLG_STATS_TRANS_CT_LBL(CLabel.class),
	QIFIMPDLG_STATS_TRANS_IGNORED_CT_LBL(CLabel.class),
	QIFIMPDLG_STATS_LAST_TRANS_LBL(CLabel.class),
	QIFIMPDLG_STATS_FIRST_TRANS_LBL(CLabel.class),
	QIFIMPDLG_STATS_FILENAME_LBL(CLabel.class),
	
	DLG_PFSPLIT_FROM_SPINNER(Spinner.class),
	DLG_PFSPLIT_TO_SPINNER(Spinner.class),
	DLG_PFSPLIT_FROM_LBL(Label.class),
	DLG_PFSPLIT_TO_LBL(Label.class),
	DLG_PFSPLIT_CALENDAR(DateChooser.class),
	DLG_PFSPLIT_COMMENTS_TXT(Text.class),
	
	DLG_PFTRANS_OTHER_TYPE_COMBO(Combo.class),
	DLG_PFTRANS_OTHER_TYPE_LBL(Label.class),
	DLG_PFTRANS_OTHER_CALENDAR(DateChooser.class),
	DLG_PFTRANS_OTHER_AMOUNT_TXT(Text.class),
	DLG_PFTRANS_OTHER_COMMENTS_TXT(Text.class),
	DLG_PFTRANS_OTHER_COSTS_TXT(Text.class),
	DLG_PFTRANS_OTHER_CASH_BTN(Button.class),
	
	DLG_EXP_PRICES_BTN(Button.class),
	DLG_EXP_PRICES_FUNDS_BTN(Button.class),
	DLG_EXP_TRANS_BTN(Button.class),
	DLG_EXP_TRANS_IMP_BTN(Button.class),
	DLG_EXP_WATCHLIST_IMP_BTN(Button.class),	
	DLG_EXP_ADVANCED_BTN(Button.class),
	DLG_EXP_TOTALS_BTN(Button.class),
	
	DLG_ALERTCONFIG_NAME_LBL(Label.class),
	DLG_ALERTCONFIG_TABLE(Table.class),
	DLG_ALERTCONFIG_NEW_BTN(Button.class),
	DLG_ALERTCONFIG_DELETE_BTN(Button.class),
	DLG_ALERTCONFIG_REMOVEALL_BTN(Button.class),
	DLG_ALERTCONFIG_EDIT_BTN(Button.class),
	DLG_ALERTCONFIG_SYMBOL_STATIC(Label.class),
	DLG_ALERTCONFIG_SYMBOL_LBL(Label.class),
	DLG_ALERTCONFIG_COL_LBL(Label.class),
	/**
	 * EnumCombo is an app.ui class, not SWT's Combo, so a Combo instance would not match these two
	 * keys.
	 */
	DLG_ALERTCONFIG_COL_COMBO(EnumCombo.class),
	DLG_ALERTCONFIG_COMP_LBL(Label.class),
	DLG_ALERTCONFIG_COMP_COMBO(EnumCombo.class),
	DLG_ALERTCONFIG_VAL_LBL(Label.class),
	DLG_ALERTCONFIG_VAL_TXT(Text.class),
	DLG_ALERTCONFIG_SAVE_BTN(Button.class),	
	DLG_ALERTCONFIG_CANCEL_BTN(Button.class),
	
	RP_TRANS_SORT_COLUMN(String.class),
	RP_TRANS_SORT_DIRECTION(String.class),
	RP_TRANS_INTERVAL_TYPE(String.class),
	RP_TRANS_INTERVAL_RANGE(String.class),
	RP_TRANS_INTERVAL_DATE_TO(Date.class),
	RP_TRANS_INTERVAL_DATE_FROM(Date.class),
	RP_TRANS_TYPE_FILTER(String.class),
	RP_TRANS_SYMBOL_FILTER(String.class),
	RP_TRANS_SHOW_TOTALS(Boolean.class),
	RP_TRANS_COLUMNS_ARE_UNIQUE(Boolean.class),
	
	/**
	 * Array types are exact here: Integer[].class does not match an int[], and String[].class does
	 * not match a List of strings.
	 */
	RP_PL_COLUMN_NAMES(String[].class),
	RP_PL_COLUMN_WIDTHS(Integer[].class),
	RP_PL_SORT_COLUMN(String.class),
	RP_PL_SORT_DIRECTION(String.class),
	RP_PL_INTERVAL_TYPE(String.class),
	RP_PL_INTERVAL_RANGE(String.class),
	RP_PL_INTERVAL_DATE_TO(Date.class),
	RP_PL_INTERVAL_DATE_FROM(Date.class),
	RP_PL_SYMBOL_FILTER(String.class),
	RP_PL_OPENPOSITIONS_FILTER(Boolean.class),
	RP_PL_COLUMNS_ARE_UNIQUE(Boolean.class),
	
	/**
	 * The RP_ groups repeat the same type pattern for each prefix: Date for dates, String for sort
	 * and interval fields, Boolean for the unique-columns flags.
	 */
	RP_BIT_DATE(Date.class),
	RP_BIT_COLUMN_NAMES(String[].class),
	RP_BIT_COLUMN_WIDTHS(Integer[].class),
	RP_BIT_SORT_COLUMN(String.class),
	RP_BIT_SORT_DIRECTION(String.class),
	RP_BIT_COLUMNS_ARE_UNIQUE(Boolean.class),
	
	RP_SUM_INTERVAL_TYPE(String.class),
	RP_SUM_INTERVAL_RANGE(String.class),
	RP_SUM_INTERVAL_DATE_TO(Date.class),
	RP_SUM_INTERVAL_DATE_FROM(Date.class),
	RP_SUM_SYMBOL_BENCHMARK(String.class),
	
	RP_PERF_TYPE(String.class),
	RP_PERF_DATE(Date.class),
	RP_PERF_PERIOD(String.class),
	/**
	 * The semicolon ends the constant list. Adding or reordering constants changes ordinal() and
	 * the order of values(), and renaming one changes what valueOf accepts.
	 */
	RP_PERF_SYMBOL_BENCHMARK(String.class);	
	
	/**
	 * The field is public and final: it is set once per constant and readable directly or through
	 * getWidgetType, with the same result either way.
	 */
	public final Class<?> valueType;
    
    /**
     * Enum constructors run once for each constant while the enum class is initialised, so
     * valueType is set before any key can be used.
     */
    private ServiceKey(Class<?> valueType) {
    	this.valueType = valueType;
    }

	/**
	 * Returns valueType for every key, including non-widget ones such as File, String or Date; the
	 * method name does not limit which kinds of keys it serves.
	 */
	@Override
	public Class<?> getWidgetType() {
		return valueType;
	}
}

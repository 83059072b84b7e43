/*
 * Enumerates typed setting keys, each tied to the Java class recorded for its value and reported
 * through WidgetKey's getWidgetType, so callers can read or check a value's class from its key
 * alone. Keys are grouped by name prefixes such as APP_, UI_, FV_, TOPLVL_PF_, PREF_, WL_, PF_ and
 * CHART_. Array classes hold per-column lists, usually as a names key beside a widths key.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.Date;
import java.util.Properties;

public enum FeedSetting implements WidgetKey
{
    /**
     * Integer keys use the boxed class because a Class object has to name a reference type here,
     * not int.
     */
    STATIC_SMALL_TABLE_ROW_HEIGHT(Integer.class),
    APP_SMEOVERRIDES_PROPERTIES(Properties.class),
    APP_OS(String.class),
    APP_OS_VERSION(String.class),
    /**
     * Some APP_ keys record application classes rather than strings, numbers or flags, so their
     * values are objects of those types.
     */
    APP_DBUTIL(Database.class),
    APP_NACL(String[].class),
    APP_CURRENCY(String.class),
    APP_PLATFORM_MGR(LicenseSource.class),
    APP_PWD_PROTECTED(Boolean.class),
    APP_TRIAL_NAG_NUMBER(Integer.class),
    APP_INSTALLATION_ID(String.class),
    APP_INSTALLATION(String.class),
    APP_UPGRADE_ID(String.class),
    APP_UPGRADE(String.class),
    APP_LICENSE_FACT(LicenseValidator.class),
    APP_LICENSE(License.class),
    APP_TRIAL_PRODUCT_TYPE(ProductEdition.class),
    UI_SIZE_HEIGHT(Integer.class),
    UI_SIZE_WIDTH(Integer.class),
    UI_SHOW_FOLDERS_CHANGE_COLS(Boolean.class),
    UI_SHOW_TOOLBAR_TEXT(Boolean.class),
    UI_ENABLE_MARKET_PRICE(Boolean.class),
    UI_ENABLE_TOOLTIPS_WL_PF(Boolean.class),
    UI_ENABLE_CONTINUOUS_SORTING(Boolean.class),
    UI_ENABLE_THOUSANDS_SEPARATOR(Boolean.class),
    UI_ENABLE_NOTIFICATIONS(Boolean.class),
    UI_ENABLE_QUOTE_WARN_DIALOG(Boolean.class),
    UI_VALUES_FORMAT(String.class),
    UI_LAST_DATE_FROM_CALENDAR(Date.class),
    UI_LAST_DISTRIBUTION_TYPE(TransactionType2.class),
    /**
     * Names and widths are separate keys with String[] and Integer[] types, and nothing in this
     * enum makes their lengths match.
     */
    FV_COLUMN_NAMES(String[].class),
    FV_COLUMN_WIDTHS(Integer[].class),
    FV_TREE_VISIBLE(Boolean.class),
    FV_TREE_WIDTH(Integer.class),
    FV_WEIGHTS(Integer[].class),
    FV_CHART_VISIBLE(Boolean.class),
    FV_CONTENT_WEIGHTS(Integer[].class),
    FV_CONTENT_HEIGHT(Integer.class),
    FV_CONTENT_HEIGHT_MIN(Integer.class),
    FV_SELECTED_UUID(String.class),
    TOPLVL_PF_TOTALS_COLUMN_NAMES(String[].class),
    TOPLVL_PF_TOTALS_COLUMN_WIDTHS(Integer[].class),
    TOPLVL_PF_COMBINED_PRICES_COLUMN_NAMES(String[].class),
    TOPLVL_PF_COMBINED_PRICES_COLUMN_WIDTHS(Integer[].class),
    TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_NAMES(String[].class),
    TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_WIDTHS(Integer[].class),
    PREF_INTERNET_CONNECTION_TYPE(String.class),
    PREF_PROXY_HOST(String.class),
    PREF_PROXY_PORT(Integer.class),
    PREF_PROXY_AUTH(Boolean.class),
    PREF_PROXY_AUTH_USER(String.class),
    PREF_PROXY_AUTH_PASS(String.class),
    PREF_UPDATE_CHECK(Boolean.class),
    PREF_ENSURE_HISTS_ON_START(Boolean.class),
    PREF_ENSURE_HISTS_IMPORT_SYMS(Boolean.class),
    PREF_AUTO_BACKUP_MAX(Integer.class),        // how many backups to retain
    PREF_AUTO_BACKUP(Boolean.class),            // whether to do auto backups
    PREF_LAST_NEEDS_UPDATE_VERSION(String.class),       // last version that required an update alert
    PREF_LAST_VERSION_ALERT(Date.class),                // date of last update notification
    PREF_LICENSE(String.class),
    PREF_LICENSE_KEY(String.class),
    WL_LIVE_QT_INFO(String.class),
    WL_FUNDAMENTALS_QT_INFO(String.class),
    WL_SYMBOLSEARCH_QT_INFO(String.class),
    WL_PRICES_COLUMN_NAMES(String[].class),
    WL_PRICES_COLUMN_WIDTHS(Integer[].class),
    WL_FUNDAMENTALS_COLUMN_NAMES(String[].class),
    WL_FUNDAMENTALS_COLUMN_WIDTHS(Integer[].class),
    PF_LIVE_QT_INFO(String.class),
    PF_FUNDAMENTALS_QT_INFO(String.class),
    PF_SYMBOLSEARCH_QT_INFO(String.class),
    PF_CURRENCY_QT_INFO(String.class),
    PF_PRICES_COLUMN_NAMES(String[].class),
    PF_PRICES_COLUMN_WIDTHS(Integer[].class),
    PF_FUNDAMENTALS_COLUMN_NAMES(String[].class),
    PF_FUNDAMENTALS_COLUMN_WIDTHS(Integer[].class),
    PF_TRANSACTIONS_COLUMN_NAMES(String[].class),
    PF_TRANSACTIONS_COLUMN_WIDTHS(Integer[].class),
    PF_CURRENCY(String.class),
    /**
     * Money-typed keys use the base library's Money class, both for costs and for share counts.
     */
    PF_DEFAULT_COSTS(Money.class),
    PF_BENCHMARK_SYMBOL(String.class),
    PF_INCLUDE_CASH(Boolean.class),
    PF_UPDATE_CASH(Boolean.class),
    PF_INCLUDE_IN_TOTALS(Boolean.class),
    PF_DEFAULT_NUMBER_OF_SHARES(Money.class),
    CHART_RANGE(String.class),
    CHART_YAXIS(String.class),
    CHART_SCALE(String.class),
    CHART_TYPE(String.class),
    CHART_SHOW_VOLUME(Boolean.class),
    CHART_TRACER_TYPE(String.class),
    CHART_DISPLAY_WITHOUT_CONNECTION(Boolean.class),
    CHART_INDICATORS(String.class),
    CHART_MARKER_WLPF(Boolean.class),
    /**
     * The only key without a group prefix; the semicolon ends the constant list so the field and
     * methods can follow.
     */
    BENCHMARK_DEF_SYMBOLS(String[].class);

    /**
     * Public and final, so it can be read directly as well as through getWidgetType, and each
     * constant sets it once.
     */
    public final Class<?> type;

    /**
     * Enum constructors can only run for the constants above, each of which passes its value class
     * here.
     */
    private FeedSetting(Class<?> type)
    {
        this.type = type;
    }

    /**
     * Returns the same class object as the type field.
     */
    @Override
    public Class<?> getWidgetType()
    {
        return type;
    }
}

/*
 * Reads and writes named preferences keyed by an enum constant's name, with the value type taken
 * from the constant's WidgetKey widget type. Some methods go through a SecurityList2 supplied by
 * the caller. Others go through the PropertyDao of the database stored in runtime settings.
 * getPrefValue and setPrefValue use runtime settings alone. Default values come from AppDefaults.
 * Database lookups fall back to a built NamedValue when no database is registered, the row is
 * missing, or the read fails.
 */
package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrefUtil {
	private static final Logger LOG = LoggerFactory.getLogger(PrefUtil.class);

	/**
	 * The enum constant must also implement WidgetKey, or the cast throws ClassCastException.
	 */
	public static <P> SfsValue<P> getPrefWrapper(
			SecurityList2<?> prefSecureList, Enum<? extends WidgetKey> settingName) {
		Class type = ((WidgetKey) settingName).getWidgetType();
		return prefSecureList.fetchValueOrDefault(settingName.name(), type,
				AppDefaults.getSetting(settingName, type));
	}

	/**
	 * Same as getPrefWrapper, but uses the list's stored-value lookup instead of its plain value
	 * lookup.
	 */
	public static <P> SfsValue<P> getPrefWrapperSecondary(
			SecurityList2<?> prefSecureList, Enum<? extends WidgetKey> settingName) {
		Class type = ((WidgetKey) settingName).getWidgetType();
		return prefSecureList.fetchStoredValueOrDefault(settingName.name(),
				type, AppDefaults.getSetting(settingName, type));
	}

	public static <P> void setPrefWrapped(SecurityList2<?> prefSecureList,
			Enum<? extends WidgetKey> settingName, P value) {
		prefSecureList.storeValue(settingName.name(), value);
	}

	public static <P> int removePref(SecurityList2<?> prefSecureList,
			Enum<? extends WidgetKey> settingName) {
		return prefSecureList.removeValue(settingName.name());
	}

	public static <E> NamedValue<E> getPref(Enum<? extends WidgetKey> settingName) {
		return getPrefOrDefault(settingName, true);
	}

	public static <E> NamedValue<E> getPrefOrDefault(Enum<? extends WidgetKey> settingName,
			boolean createDefault) {
		Class type = ((WidgetKey) settingName).getWidgetType();
		NamedValue ret = null;
		Database dbUtil = (Database) RuntimeSettings
				.getRuntime(FeedSetting.APP_DBUTIL);
		if (dbUtil == null) {
			ret = buildPref(type, settingName, createDefault);
			return ret;
		}
		PropertyDao dao = dbUtil.getPropertyDao();
		try {
			ret = dao.getByName(settingName.name(), type);
		} catch (PreferenceNotFoundException e) {
			ret = buildPref(type, settingName, createDefault);
		} catch (Throwable t) {
			LOG.warn(
					"Problem retrieving preference, {}. Using default value (if any).",
					settingName.toString());
			LOG.warn("Problem was: ", t);
			ret = buildPref(type, settingName, createDefault);
		}
		return ret;
	}

	/**
	 * Unlike getPrefOrDefault, every fallback here carries a null value. With createDefault set to
	 * true, each fallback therefore returns null instead of a NamedValue.
	 */
	public static <E> NamedValue<E> getPrefOrNull(Enum<? extends WidgetKey> settingName,
			boolean createDefault) {
		Class type = ((WidgetKey) settingName).getWidgetType();
		NamedValue ret = null;
		Database dbUtil = (Database) RuntimeSettings
				.getRuntime(FeedSetting.APP_DBUTIL);
		if (dbUtil == null) {
			ret = buildPrefWithValue(type, settingName, (E) null, createDefault);
			return ret;
		}
		PropertyDao dao = dbUtil.getPropertyDao();
		try {
			ret = dao.getByName(settingName.name(), type);
		} catch (PreferenceNotFoundException e) {
			ret = buildPrefWithValue(type, settingName, (E) null, createDefault);
		} catch (Throwable t) {
			LOG.warn("Problem retrieving preference, {}. Using null value.",
					settingName.toString());
			LOG.warn("Problem was: ", t);
			ret = buildPrefWithValue(type, settingName, (E) null, createDefault);
		}
		return ret;
	}

	private static <E> NamedValue<E> buildPref(Class<E> type,
			Enum<? extends WidgetKey> settingName, boolean createDefault) {
		return buildPrefWithValue(type, settingName, AppDefaults.getSetting (
				settingName, type), createDefault);
	}

	private static <E> NamedValue<E> buildPrefWithValue(Class<E> type,
			Enum<? extends WidgetKey> settingName, E value, boolean createDefault) {
		NamedValue ret = null;
		// When createDefault is true, a null value produces no object at all. When it is false, a
		// NamedValue is always built, even one holding null. For example, a setting with no
		// default and createDefault true yields null.
		if (value != null || !createDefault)
			ret = new NamedValue<E>(settingName.name(), value);
		return ret;
	}

	/**
	 * Runtime settings take precedence; AppDefaults is consulted only when the runtime value is
	 * null.
	 */
	public static <E> E getPrefValue(Enum<? extends WidgetKey> settingName) {
		Object value = RuntimeSettings.getRuntime(settingName);
		if (value == null)
			value = AppDefaults.getSetting(settingName);
		return (E) value;
	}

	public static void setPrefValue(Enum<? extends WidgetKey> settingName, Object value) {
		RuntimeSettings.setRuntime(settingName, value);
	}

	public static <E> void storePref(Enum<? extends WidgetKey> settingName, E value) {
		Database dbUtil = (Database) RuntimeSettings
				.getRuntime(FeedSetting.APP_DBUTIL);
		if (dbUtil == null) {
			LOG.warn("No DBUtility available!");
			return;
		}
		PropertyDao dao = dbUtil.getPropertyDao();
		// Passing false guarantees a NamedValue even when no default exists, so setValue never
		// runs on null. The fetched or built holder takes the new value and is then saved.
		NamedValue p = getPrefOrDefault(settingName, false);
		p.setValue(value);
		dao.save(p);
	}

	public static <E> void removePref(Enum<? extends WidgetKey> settingName) {
		Database dbUtil = (Database) RuntimeSettings
				.getRuntime(FeedSetting.APP_DBUTIL);
		if (dbUtil == null) {
			LOG.warn("No DBUtility available!");
			return;
		}
		PropertyDao dao = dbUtil.getPropertyDao();
		// getPref passes createDefault true, so a missing row with no default yields null and
		// nothing is deleted.
		NamedValue p = getPref(settingName);
		if (p != null)
			dao.deleteByName(p);
	}

}

/*
 * Process-wide map of values set while the app runs. It is keyed like the defaults, and each value
 * read back is checked against its key's widget type.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class RuntimeSettings
{
	static Map<Enum<? extends WidgetKey>, Object> runtimeValues = new HashMap<Enum<? extends WidgetKey>, Object>();
	/**
	 * Holds 262144; it is public, mutable and static, so a change by any caller affects every
	 * reader.
	 */
	public static int bufferSize = 256 * 1024;

	public static <T> T getRuntime(Enum<? extends WidgetKey> key)
	{
		Object val = runtimeValues.get(key);
		return (T) ((WidgetKey) key).getWidgetType().cast(val);
	}

	public static void setRuntime(Enum<? extends WidgetKey> key, Object val) {
		runtimeValues.put(key, val);
	}

	/**
	 * Returns the removed value, or null if none was set, checked against the key's widget type.
	 */
	public static <T> T removeRuntime(Enum<? extends WidgetKey> key)
	{
		Object val = runtimeValues.remove(key);
		return (T) ((WidgetKey) key).getWidgetType().cast(val);
	}

	static
	{
		// Seeds the row height with 0, so getRuntime returns 0 instead of null until a real height
		// is stored.
		setRuntime(FeedSetting.STATIC_SMALL_TABLE_ROW_HEIGHT, 0);
	}
}

package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsers and formatters of value classes, shared by the whole application. Float has a
 * NumberFormatter from the start; the start-up registers the rest.
 */
public class FormatterRegistry implements ConverterFactory {

	private static final Map<Class<?>, ValueParser<?>> converters = new HashMap<Class<?>, ValueParser<?>>();

	static {
		register(Float.class, new NumberFormatter(Float.class));
	}

	/**
	 * Replaces any converter registered for the class.
	 */
	public static synchronized void register(Class<?> type, ValueParser<?> converter) {
		converters.put(type, converter);
	}

	/**
	 * Null when nothing is registered for the class.
	 */
	public static synchronized ValueParser<?> get(Class<?> type) {
		return converters.get(type);
	}

	@Override
	public ValueParser<?> getConverter(Class<?> type) {
		return get(type);
	}
}

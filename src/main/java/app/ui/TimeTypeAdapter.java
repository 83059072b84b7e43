package app.ui;

import java.lang.reflect.Type;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class TimeTypeAdapter implements ElementDeserializer, ElementSerializer<Time> {
	/**
	 * SimpleDateFormat keeps mutable state, so every use locks on it. The pattern is a 12-hour
	 * clock with a marker, so 13:05:00 becomes "01:05:00 PM".
	 */
	private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

	public TreeElement serialize(Time value, Type type, SerializeContext context) {
		TreePrimitive result;
		synchronized (timeFormat) {
			String dateFormatAsString = timeFormat.format(value);
			result = new TreePrimitive(dateFormatAsString);
		}
		return result;
	}

	public Time deserialize(TreeElement json, Type type, DeserializeContext context) {
		// Only primitive values are accepted.
		if (!(json instanceof TreePrimitive)) {
			throw new TreeParseException("The date should be a string value");
		}
		try {
			Time time;
			synchronized (timeFormat) {
				Date parsedDate = timeFormat.parse(json.asString());
				time = new Time(parsedDate.getTime());
			}
			return time;
		} catch (ParseException e) {
			// A text that does not match the pattern is rethrown as a syntax error.
			throw new TreeSyntaxException(e);
		}
	}

	@Override
	public Object deserializeElement(TreeElement json, Type type, DeserializeContext context) {
		return deserialize(json, type, context);
	}
}

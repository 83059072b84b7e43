/*
 * Gson adapter that writes java.sql.Time as 12-hour text in the default locale, such as "02:30:00
 * PM", and reads that text back into a Time. One SimpleDateFormat is shared and guarded by
 * synchronized blocks, because that class is not thread-safe.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class TimeTypeAdapter implements JsonDeserializer<Time>, JsonSerializer<Time> {
	private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

	public JsonElement serialize(Time value, Type type, JsonSerializationContext context) {
		JsonPrimitive result;
		synchronized (timeFormat) {
			String dateFormatAsString = timeFormat.format(value);
			result = new JsonPrimitive(dateFormatAsString);
		}
		return result;
	}

	public Time deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		// Anything other than a JSON primitive is rejected, and text the format cannot parse
		// becomes a JsonSyntaxException.
		if (!(json instanceof JsonPrimitive)) {
			throw new JsonParseException("The date should be a string value");
		}
		try {
			Time time;
			synchronized (timeFormat) {
				Date parsedDate = timeFormat.parse(json.getAsString());
				time = new Time(parsedDate.getTime());
			}
			return time;
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}
}

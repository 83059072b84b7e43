/*
 * Gson adapter that writes a GregorianCalendar as a JSON object of six integer fields, year
 * through second, and rebuilds a calendar from such an object; registering it for
 * GregorianCalendar makes both directions use the same field names.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.GregorianCalendar;

final class CalendarSerializer implements JsonDeserializer<GregorianCalendar>, JsonSerializer<GregorianCalendar> {
	public JsonElement serialize(GregorianCalendar src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject pb = new JsonObject();
		pb.addProperty("year", src.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so March is written as 2; the constructor in deserialize
		// reads the month the same way, so a round trip keeps it.
		pb.addProperty("month", src.get(Calendar.MONTH));
		pb.addProperty("dayOfMonth", src.get(Calendar.DAY_OF_MONTH));
		pb.addProperty("hourOfDay", src.get(Calendar.HOUR_OF_DAY));
		pb.addProperty("minute", src.get(Calendar.MINUTE));
		pb.addProperty("second", src.get(Calendar.SECOND));
		return pb;
	}

	public GregorianCalendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		JsonObject pb = json.getAsJsonObject();
		
		// A missing field makes get return null, and getAsInt on it then throws.
		int year = pb.get("year").getAsInt();
		int month = pb.get("month").getAsInt();
		int dayOfMonth = pb.get("dayOfMonth").getAsInt();
		int hourOfDay = pb.get("hourOfDay").getAsInt();
		int minute = pb.get("minute").getAsInt();
		int second = pb.get("second").getAsInt();
		
		// Milliseconds and time zone are not stored, so the result has zero milliseconds in the
		// JVM default zone.
		return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}

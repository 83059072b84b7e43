package app.ui;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stores six local calendar fields only. Time zone and milliseconds are not written, so a round
 * trip rebuilds the time in the default zone with zero milliseconds.
 */
final class CalendarSerializer implements JsonDeserializer, JsonSerializer<GregorianCalendar> {
	public JsonElement serialize(GregorianCalendar src, Type typeOfSrc, JsonSerializationContext context) {
		PropertyBag pb = new PropertyBag();
		pb.put("year", src.get(Calendar.YEAR));
		// Calendar months are zero-based and stored as such: March is written as 2 and passed back
		// unchanged on read.
		pb.put("month", src.get(Calendar.MONTH));
		pb.put("dayOfMonth", src.get(Calendar.DAY_OF_MONTH));
		pb.put("hourOfDay", src.get(Calendar.HOUR_OF_DAY));
		pb.put("minute", src.get(Calendar.MINUTE));
		pb.put("second", src.get(Calendar.SECOND));
		return pb;
	}

	public GregorianCalendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		PropertyBag pb = json.getAsObject();
		
		int year = pb.get("year").getAsInt();
		int month = pb.get("month").getAsInt();
		int dayOfMonth = pb.get("dayOfMonth").getAsInt();
		int hourOfDay = pb.get("hourOfDay").getAsInt();
		int minute = pb.get("minute").getAsInt();
		int second = pb.get("second").getAsInt();
		
		// This constructor applies the default time zone and locale.
		return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

	@Override
	public Object deserializeObject(JsonElement elem, Type typeOfT, JsonDeserializationContext context) {
		return deserialize(elem, typeOfT, context);
	}
}

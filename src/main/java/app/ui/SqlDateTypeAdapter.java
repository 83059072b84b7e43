/*
 * Gson adapter that writes java.sql.Date values as text in the pattern "MMM d, yyyy" and reads
 * them back the same way. One SimpleDateFormat serves both directions. Each use is synchronized on
 * it, because that class keeps mutable state and is not thread-safe.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Uses the default locale and time zone, so month names are written and read in the JVM's
     * language.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        synchronized (dateFormat) {
            String dateFormatAsString = dateFormat.format(src);
            return new JsonPrimitive(dateFormatAsString);
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Objects and arrays are rejected here. Text that does not match the pattern surfaces
        // below as JsonSyntaxException wrapping the ParseException.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }

        try {
            synchronized (dateFormat) {
                java.util.Date date = dateFormat.parse(json.getAsString());
                // Conversion goes through the millisecond value. Since the pattern has no time
                // fields, that value is midnight in the default time zone.
                return new Date(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }
}

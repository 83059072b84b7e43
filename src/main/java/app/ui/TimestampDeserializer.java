/*
 * Builds a java.sql.Timestamp from JSON for Gson by deserializing the element as a Date through
 * the context and copying that Date's milliseconds.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;

final class TimestampDeserializer
    implements JsonDeserializer {

    public Timestamp toTimestamp(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        Date d = (Date) context.deserialize(json, Date.class);
        return new Timestamp(d.getTime());
    }

    /**
     * Gson calls this raw-typed method; it forwards to toTimestamp, so the returned Object is a
     * Timestamp whenever no exception is thrown.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return toTimestamp(json, typeOfT, context);
    }

}

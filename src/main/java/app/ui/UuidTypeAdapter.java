/*
 * Gson adapter that writes a UUID as its canonical hyphenated string and reads it back with
 * UUID.fromString.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

final class UuidTypeAdapter implements JsonSerializer<UUID>, JsonDeserializer<UUID> {
    @Override public JsonElement serialize(final UUID src, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override public UUID deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Text that is not a valid UUID makes fromString throw IllegalArgumentException.
        return UUID.fromString(json.getAsString());
    }
    
    @Override
    public String toString() {
    	return getClass().getSimpleName();
    }
}

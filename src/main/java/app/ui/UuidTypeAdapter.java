package app.ui;

import java.lang.reflect.Type;
import java.util.UUID;

final class UuidTypeAdapter implements JsonSerializer<UUID>, JsonDeserializer<UUID> {
    @Override public JsonElement serialize(final UUID src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Writes the standard hyphenated UUID string; src must not be null.
        return new JsonPrimitive(src.toString());
    }

    @Override public UUID deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // A malformed string throws IllegalArgumentException, and a non-primitive element fails in
        // getAsString.
        return UUID.fromString(json.getAsString());
    }
    
    @Override
    public String toString() {
    	return getClass().getSimpleName();
    }
}

/*
 * Gson serializer and deserializer pair for Boolean values. Each value is written as a JSON
 * primitive and read back with getAsBoolean.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

final class BooleanJsonAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    /**
     * Failures from getAsBoolean are rewrapped as JsonSyntaxException, so callers see one failure type.
     */
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsBoolean();
        } catch (UnsupportedOperationException e) {
            throw new JsonSyntaxException(e);
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public String toString() {
        return BooleanJsonAdapter.class.getSimpleName();
    }
}

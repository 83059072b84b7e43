package app.ui;

import java.lang.reflect.Type;

/**
 * Converts between Boolean and JSON primitives. It holds no state.
 */
final class BooleanJsonAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    /**
     * Failures from getAsBoolean are rewrapped as JsonException, so callers see one failure type.
     */
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsBoolean();
        } catch (UnsupportedOperationException e) {
            throw new JsonException(e);
        } catch (IllegalStateException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        return BooleanJsonAdapter.class.getSimpleName();
    }
}

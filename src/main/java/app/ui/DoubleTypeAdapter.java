package app.ui;

import java.lang.reflect.Type;

final class DoubleTypeAdapter implements JsonDeserializer {
    /**
     * Every exception getAsDouble may raise (bad number text, wrong element kind or bad state) is
     * rethrown wrapped in JsonException.
     */
    public Double read(JsonElement in, Type t, JsonDeserializationContext ctx) {
        try {
            return in.getAsDouble();
        } catch (NumberFormatException nfex) {
            throw new JsonException(nfex);
        } catch (UnsupportedOperationException uoex) {
            throw new JsonException(uoex);
        } catch (IllegalStateException isex) {
            throw new JsonException(isex);
        }
    }

    @Override
    public String toString() {
        return DoubleTypeAdapter.class.getSimpleName();
    }

    /**
     * This raw-typed entry point always returns the Double produced by read.
     */
    @Override
    public Object deserialize(JsonElement in, Type type, JsonDeserializationContext context) {
        return read(in, type, context);
    }
}

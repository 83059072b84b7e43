package app.ui;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * A type adapter for {@link BigDecimal}s.
 */
final class BigDecimalAdapter2 implements JsonSerializer<BigDecimal>,
        JsonDeserializer<BigDecimal> {
    @Override
    public JsonElement serialize(BigDecimal bigDecimal, Type type,
                                 JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(bigDecimal);
    }

    @Override
    public BigDecimal deserialize(JsonElement jsonElement, Type type,
                                  JsonDeserializationContext jsonDeserializationContext) {
        // The three failures getAsBigDecimal can raise are all rethrown as JsonException, so
        // callers catch a single type.
        try {
            return jsonElement.getAsBigDecimal();
        } catch (NumberFormatException e) {
            throw new JsonException(e);
        } catch (UnsupportedOperationException e) {
            throw new JsonException(e);
        } catch (IllegalStateException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        // Returns the simple class name, not the default identity text.
        return BigDecimalAdapter2.class.getSimpleName();
    }
}

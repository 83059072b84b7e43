/*
 * Gson adapter that writes a BigDecimal as a JSON number primitive and reads it back with
 * getAsBigDecimal, turning every conversion failure into JsonSyntaxException.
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
import java.math.BigDecimal;

/**
 * A type adapter for {@link BigDecimal}s.
 */
final class BigDecimalAdapter2 implements JsonSerializer<BigDecimal>,
        JsonDeserializer<BigDecimal> {
    @Override
    public JsonElement serialize(BigDecimal bigDecimal, Type type,
                                 JsonSerializationContext jsonSerializationContext) {
        // The value is wrapped as a Number without going through double, so its digits are not
        // rounded on the way out.
        return new JsonPrimitive(bigDecimal);
    }

    @Override
    public BigDecimal deserialize(JsonElement jsonElement, Type type,
                                  JsonDeserializationContext jsonDeserializationContext) {
        // The three failures getAsBigDecimal can raise are all rethrown as JsonSyntaxException, so
        // callers catch a single type.
        try {
            // A string primitive such as "12.50" is parsed here as well, because getAsBigDecimal
            // converts the primitive's string form.
            return jsonElement.getAsBigDecimal();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        } catch (UnsupportedOperationException e) {
            throw new JsonSyntaxException(e);
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public String toString() {
        // Gives just the simple name, for example BigDecimalAdapter2, with no package prefix.
        return BigDecimalAdapter2.class.getSimpleName();
    }
}

/*
 * Gson serializer for Float values that, unless special values are allowed, refuses NaN and
 * infinities because JSON has no number form for them. Every other value is written as a plain
 * JSON number.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

final class FloatSerializer implements JsonSerializer<Float> {
    private final boolean allowSpecialValues;

    FloatSerializer(boolean allowSpecialValues) {
        this.allowSpecialValues = allowSpecialValues;
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        // Either condition throws when special values are off, for example Float.NaN or
        // Float.POSITIVE_INFINITY. Finite values such as 1.5f pass through unchanged.
        if (!allowSpecialValues && (Float.isNaN(src) || Float.isInfinite(src))) {
            throw new IllegalArgumentException(src + " is not a valid float value as per JSON specification. To override "
                    + "this behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.");
        }
        return new JsonPrimitive(src);
    }
}

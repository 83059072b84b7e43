/*
 * Gson serializer for Long values that hands each value to its LongSerializationPolicy, so that
 * policy decides how the number is written, for example as a JSON number or as a string.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;

/**
 * Serializes {@code Long} values through the configured policy.
 */
final class LongSerializer implements JsonSerializer<Long> {

    private final LongSerializationPolicy mapper;

    LongSerializer(LongSerializationPolicy mapper) {
        this.mapper = mapper;
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc,
            JsonSerializationContext context) {
        return this.mapper.serialize(src);
    }

    @Override
    public String toString() {
        return LongSerializer.class.getSimpleName();
    }
}

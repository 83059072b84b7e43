package app.ui;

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
        // All conversion is delegated to the policy. typeOfSrc and context are not used.
        return this.mapper.toJsonTree(src);
    }

    @Override
    public String toString() {
        return LongSerializer.class.getSimpleName();
    }
}

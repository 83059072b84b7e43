package app.ui;

import java.lang.reflect.Type;

final class LongTypeAdapter implements JsonSerializer {
   public Long readLong(final JsonElement json, final Type typeArg, final JsonDeserializationContext context) {
      // All three conversion failures surface as one JsonException type, so callers catch a single
      // exception.
      try {
         return json.getAsLong();
      } catch(final NumberFormatException ex) {
         throw new JsonException(ex);
      } catch(final UnsupportedOperationException ex) {
         throw new JsonException(ex);
      } catch(final IllegalStateException ex) {
         throw new JsonException(ex);
      }
   }
   
   @Override
   public String toString() {
      return LongTypeAdapter.class.getSimpleName();
   }

/**
 * Interface entry point; always delegates to readLong, returning a boxed Long.
 */
@Override
public Object read(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

	return readLong(json, typeOfT, context);
}
}

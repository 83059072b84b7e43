/*
 * Gson JsonDeserializer that reads a JSON element as a Long. deserialize passes the element to
 * readLong, which calls getAsLong and rethrows its conversion failures as JsonSyntaxException. The
 * type and context arguments go unused, and toString gives the simple class name.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

final class LongTypeAdapter implements JsonDeserializer {
   public Long readLong(final JsonElement json, final Type typeArg, final JsonDeserializationContext context) {
      // All three conversion failures surface as one JsonSyntaxException type, so callers catch a single
      // exception.
      try {
         // For example, the string primitive "abc" makes getAsLong throw NumberFormatException,
         // which surfaces as JsonSyntaxException.
         return json.getAsLong();
      } catch(final NumberFormatException ex) {
         throw new JsonSyntaxException(ex);
      } catch(final UnsupportedOperationException ex) {
         throw new JsonSyntaxException(ex);
      } catch(final IllegalStateException ex) {
         throw new JsonSyntaxException(ex);
      }
   }
   
   @Override
   public String toString() {
      return LongTypeAdapter.class.getSimpleName();
   }

@Override
public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

	return readLong(json, typeOfT, context);
}
}

package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * serialize(Byte, ...) wraps the value in JsonPrimitive, and a(JsonElement, ...) reads it back
 * with getAsByte().
 */
final class q implements JsonDeserializer, JsonSerializer<Byte> {

  public JsonElement serialize(final Byte src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    return new JsonPrimitive(src);
  }

  /**
   * The three runtime exceptions from getAsByte() are all rethrown as JsonSyntaxException with the
   * cause kept, so callers catch a single type.
   */
  public Byte a(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) {
    try {
      return json.getAsByte();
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
    return q.class.getSimpleName();
  }

  /**
   * Delegates to the typed overload.
   */
  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) {
    return a(json, typeOfT, context);
  }
}

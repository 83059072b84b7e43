/*
 * Gson adapter for Integer. serialize wraps the value in a JsonPrimitive, and deserialize
 * delegates to a, which reads the element with getAsInt. Because JsonDeserializer is implemented
 * raw, deserialize returns Object.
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

final class IntegerAdapter implements JsonDeserializer, JsonSerializer<Integer>
{
  public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context)
  {
    return new JsonPrimitive(src);
  }

  /**
   * Number-format, unsupported-operation and illegal-state failures while reading the value are
   * all rethrown wrapped in JsonSyntaxException.
   */
  public Integer a(JsonElement json, Type typeOfT, JsonDeserializationContext context)
  {
    try
    {
      // getAsInt can fail for non-numeric text or for elements such as objects or arrays that have
      // no single int value. Each of these failures is rethrown below.
      return json.getAsInt();
    }
    catch(NumberFormatException ex)
    {
      throw new JsonSyntaxException(ex);
    }
    catch(UnsupportedOperationException ex)
    {
      throw new JsonSyntaxException(ex);
    }
    catch(IllegalStateException ex)
    {
      throw new JsonSyntaxException(ex);
    }
  }

  @Override
  public String toString()
  {
    // Returns "IntegerAdapter", the class's simple name.
    return IntegerAdapter.class.getSimpleName();
  }

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
  {
    // Bridges the raw interface method to the typed implementation.
    return a(json, typeOfT, context);
  }
}

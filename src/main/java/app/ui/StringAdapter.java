package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Converts between a string and a kind of string where certain escaped characters represent something intended by
 * being escaped, for example HTML. Reading unescapes sequences such as x26 and x3c.
 */
public class StringAdapter implements JsonDeserializer<String>, JsonSerializer<String> {

  public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
    return new JsonPrimitive(s.toString());
  }

  public String deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
    // Each listed code is replaced wherever it occurs, even inside ordinary words: "ax26b" becomes
    // "a&b". Only these exact spellings are handled.
    return jsonElement.getAsString()
      .replace("x26", "&")
      .replace("x27", "'") 
      .replace("x2F", "/") 
      .replace("x2f", "/") 
      .replace("x3c", "<") 
      .replace("x3C", "<") 
      .replace("x3d", "=") 
      .replace("x3D", "=") 
      .replace("x3e", ">")
      .replace("x3E", ">");
  }

}

package app.ui;

import java.lang.reflect.Type;

/**
 * Converts between a string and a kind of string where certain escaped characters represent something intended by
 * being escaped, for example HTML. Reading unescapes sequences such as x26 and x3c.
 */
public class StringAdapter implements NodeDeserializer, NodeSerializer<String> {

  public JsonNode serialize(String s, Type type, SerializeContext jsonSerializationContext) {
    return new JsonText(s.toString());
  }

  public String deserialize(JsonNode jsonElement, Type type, DeserializeContext jsonDeserializationContext) {
    // Each listed code is replaced wherever it occurs, even inside ordinary words: "ax26b" becomes
    // "a&b". Only these exact spellings are handled.
    return jsonElement.asString()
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

  @Override
  public Object deserializeObject(JsonNode jsonElement, Type type, DeserializeContext jsonDeserializationContext) {
    return deserialize(jsonElement, type, jsonDeserializationContext);
  }

}

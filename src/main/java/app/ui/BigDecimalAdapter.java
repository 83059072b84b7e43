package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * JSON handler that writes a BigDecimal as a string and reads a BigDecimal from a string, ignoring commas. Unparseable
 * values become the smallest positive float value.
 */
public class BigDecimalAdapter implements JsonDeserializer<BigDecimal>, JsonSerializer<BigDecimal> {

  public JsonElement serialize(BigDecimal value, Type type, JsonSerializationContext jsc) {
    return new JsonPrimitive(value.toString());
  }

  public BigDecimal deserialize(JsonElement json, Type type, JsonDeserializationContext jdc) {
    // Commas are treated as thousands separators, so "1,234.50" becomes 1234.50.
    String jsonString = json.getAsString().replace(",", "");
    try {
      return new BigDecimal(jsonString);
    } catch (NumberFormatException e) {
      // Unparseable text yields the exact double value of Float.MIN_VALUE (about 1.4E-45), not
      // zero.
      return new BigDecimal(Float.MIN_VALUE);
    }
  }
}

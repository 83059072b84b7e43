package app.ui;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * JSON handler that writes a BigDecimal as a string and reads a BigDecimal from a string, ignoring commas. Unparseable
 * values become the smallest positive float value.
 */
public class BigDecimalAdapter implements NodeDeserializer, NodeSerializer<BigDecimal> {

  public JsonNode serialize(BigDecimal value, Type type, SerializeContext jsc) {
    return new JsonText(value.toString());
  }

  public BigDecimal deserialize(JsonNode json, Type type, DeserializeContext jdc) {
    // Commas are treated as thousands separators, so "1,234.50" becomes 1234.50.
    String jsonString = json.asString().replace(",", "");
    try {
      return new BigDecimal(jsonString);
    } catch (NumberFormatException e) {
      // Unparseable text yields the exact double value of Float.MIN_VALUE (about 1.4E-45), not
      // zero.
      return new BigDecimal(Float.MIN_VALUE);
    }
  }

  @Override
  public Object deserializeObject(JsonNode json, Type type, DeserializeContext jdc) {
    return deserialize(json, type, jdc);
  }
}

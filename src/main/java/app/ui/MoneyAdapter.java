package app.ui;

import com.norlanix.base.Money;

import java.lang.reflect.Type;

/**
 * Converts between a Money object and a string representation of a Money object. Commas are removed before parsing.
 */
public class MoneyAdapter implements NodeDeserializer, NodeSerializer<Money> {

  public JsonNode serialize(Money money, Type type, SerializeContext jsonSerializationContext) {
    // The value is written with toString, so reading it back depends on Money.parse accepting that
    // form.
    return new JsonText(money.toString());
  }

  public Money deserialize(JsonNode jsonElement, Type type, DeserializeContext jsonDeserializationContext) {
    // Commas are stripped so that "1,234.56" reaches Money.parse as "1234.56".
    String moneyStr = jsonElement.asString().replace(",", "");
    return Money.parse(moneyStr);
  }

  @Override
  public Object deserializeObject(JsonNode jsonElement, Type type, DeserializeContext jsonDeserializationContext) {
    return deserialize(jsonElement, type, jsonDeserializationContext);
  }

}

package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.norlanix.base.Money;

import java.lang.reflect.Type;

/**
 * Converts between a Money object and a string representation of a Money object. Commas are removed before parsing.
 */
public class MoneyAdapter implements JsonDeserializer<Money>, JsonSerializer<Money> {

  public JsonElement serialize(Money money, Type type, JsonSerializationContext jsonSerializationContext) {
    // The value is written with toString, so reading it back depends on Money.parse accepting that
    // form.
    return new JsonPrimitive(money.toString());
  }

  public Money deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
    // Commas are stripped so that "1,234.56" reaches Money.parse as "1234.56".
    String moneyStr = jsonElement.getAsString().replace(",", "");
    return Money.parse(moneyStr);
  }

}

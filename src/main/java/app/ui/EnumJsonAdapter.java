/*
 * Gson adapter that writes an enum constant as a JSON string of its name and reads it back with
 * Enum.valueOf.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Translates between a Java enum and a JSON string holding its constant name.
 */
final class EnumJsonAdapter<T extends Enum<T>> implements JsonSerializer<T>, JsonDeserializer<T> {

  @Override
  public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.name());
  }

  @SuppressWarnings("unchecked")
  @Override
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // typeOfT must be the enum's Class, as it is when the adapter is registered for a concrete
    // enum. A string that names no constant makes valueOf throw IllegalArgumentException.
    return Enum.valueOf((Class<T>) typeOfT, json.getAsString());
  }

  @Override
  public String toString() {
    return EnumJsonAdapter.class.getSimpleName();
  }
}

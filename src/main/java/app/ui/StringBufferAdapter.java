/*
 * A Gson adapter that writes a StringBuffer as a JSON string primitive and reads it back from the
 * element's string value.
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
* Serializes and deserializes StringBuffer values.
*/
final class StringBufferAdapter implements JsonDeserializer, JsonSerializer<StringBuffer> {

	public StringBuffer a(final JsonElement json,
			final Type typeOfT, final JsonDeserializationContext context) {
		// getAsString throws for elements that hold no single string value, such as a JSON object,
		// so the failure reaches Gson.
		return new StringBuffer(json.getAsString());
	}

	public JsonElement serialize(final StringBuffer src, final Type typeOfSrc,
			final JsonSerializationContext context) {
		return new JsonPrimitive(src.toString());
	}

    @Override
    public String toString() {
        return StringBufferAdapter.class.getSimpleName();
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return a(json, typeOfT, context);
    }
}

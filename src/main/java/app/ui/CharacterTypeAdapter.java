/*
 * Gson adapter that writes a Character as a JSON primitive and reads it back with getAsCharacter.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

final class CharacterTypeAdapter implements JsonSerializer<Character>,
		JsonDeserializer<Character> {

	@Override
	public JsonElement serialize(Character src, Type typeOfSrc,
			JsonSerializationContext context) {

		return new JsonPrimitive(src);

	}

	@Override
	public Character deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {

		// Gson takes the first character of the element's string value, so any further characters
		// are dropped.
		return json.getAsCharacter();

	}

	@Override
	public String toString() {

		return CharacterTypeAdapter.class.getSimpleName();

	}

}

/*
 * Gson adapter that writes a String as a JSON primitive and reads any element back through its
 * getAsString value.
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
 * Both conversions go through serialize and a; deserialize simply returns the result of a.
 */
final class StringTypeAdapter implements JsonDeserializer, JsonSerializer<String>
{
	public JsonElement serialize(final String s, final Type t, final JsonSerializationContext c)
	{
		return new JsonPrimitive(s);
	}

	/**
	 * Returns the element's string form; deserialize forwards here and returns the result as
	 * Object, since the raw JsonDeserializer interface is implemented.
	 */
	public String a(final JsonElement e, final Type t, final JsonDeserializationContext c)
	{
		return e.getAsString();
	}

	@Override
	public String toString()
	{
		// Names the adapter by its simple class name, StringTypeAdapter.
		return StringTypeAdapter.class.getSimpleName();
	}

	@Override
	public Object deserialize(final JsonElement e, final Type t, final JsonDeserializationContext c)
	{
		return a(e, t, c);
	}
}

/*
 * Gson deserializer that converts a JSON element to a Float through getAsFloat, with deserialize
 * delegating to readFloat.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Reads a JSON element as a Float; conversion errors are rethrown wrapped
 * in {@link JsonSyntaxException}.
 */
@SuppressWarnings("rawtypes")
final class FloatDeserializer implements JsonDeserializer {

	public Float readFloat(JsonElement json, Type typefOfT,
		JsonDeserializationContext context) {
		// Each failure from getAsFloat becomes a JsonSyntaxException: a non-numeric string, a
		// non-primitive element, or an array without exactly one element. Gson then reports the
		// input as malformed.
		try {
			return json.getAsFloat();
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		} catch (UnsupportedOperationException e) {
			throw new JsonSyntaxException(e);
		} catch (IllegalStateException e) {
			throw new JsonSyntaxException(e);
		}
	}
	
	@Override
	public String toString() {
		return FloatDeserializer.class.getSimpleName();
	}

	@Override
	public Object deserialize(JsonElement json, Type typefOfT,
		JsonDeserializationContext context) {
		return readFloat(json, typefOfT, context);
	}
}

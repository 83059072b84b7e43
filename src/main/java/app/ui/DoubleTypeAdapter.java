/*
 * Gson deserializer that turns a JSON element into a Double. Gson calls deserialize, which hands
 * each call to read; read reads the element as a double and turns any failure into
 * JsonSyntaxException. The class implements the raw JsonDeserializer, so deserialize returns
 * Object.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

final class DoubleTypeAdapter implements JsonDeserializer {
    /**
     * Every exception getAsDouble may raise (bad number text, wrong element kind or bad state) is
     * rethrown wrapped in JsonSyntaxException.
     */
    public Double read(JsonElement in, Type t, JsonDeserializationContext ctx) {
        // A string primitive such as "1.5" also parses, giving 1.5; a JSON object raises
        // UnsupportedOperationException, which is caught below.
        try {
            return in.getAsDouble();
        } catch (NumberFormatException nfex) {
            throw new JsonSyntaxException(nfex);
        } catch (UnsupportedOperationException uoex) {
            throw new JsonSyntaxException(uoex);
        } catch (IllegalStateException isex) {
            throw new JsonSyntaxException(isex);
        }
    }

    @Override
    public String toString() {
        return DoubleTypeAdapter.class.getSimpleName();
    }

    @Override
    public Object deserialize(JsonElement in, Type type, JsonDeserializationContext context) {
        return read(in, type, context);
    }
}

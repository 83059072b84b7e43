/*
 * Gson serializer and deserializer for Short values. Serializing wraps the value in a JSON
 * primitive, and deserializing reads the element back as a short, turning each read failure into
 * one exception type.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

final class ShortTypeAdapter implements JsonSerializer<Short>, JsonDeserializer<Short>
{
    @Override
    public JsonElement serialize(Short t, Type type, JsonSerializationContext context)
    {
        return new JsonPrimitive(t);
    }

    @Override
    public Short deserialize(JsonElement j, Type type, JsonDeserializationContext context)
    {
        // Every failure while reading the element as a short is wrapped in JsonSyntaxException, so
        // callers handle a single exception type.
        try {
            // getAsShort fails on a string such as "abc" or "40000" (NumberFormatException), on an
            // object or null element (UnsupportedOperationException), or on an array without
            // exactly one element (IllegalStateException).
            return j.getAsShort();
        }
        catch (NumberFormatException ex) {
            throw new JsonSyntaxException(ex);
        }
        catch (UnsupportedOperationException ex) {
            throw new JsonSyntaxException(ex);
        }
        catch (IllegalStateException ex) {
            throw new JsonSyntaxException(ex);
        }
    }

    @Override
    public String toString()
    {
        // Returns the simple name ShortTypeAdapter instead of the default class name with hash
        // code.
        return ShortTypeAdapter.class.getSimpleName();
    }
}

/*
 * Gson adapter that writes any Number as a JSON primitive and reads a JSON element back as a
 * Number.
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

final class NumberJsonAdapter implements JsonSerializer<Number>, JsonDeserializer<Number>
{
    @Override
    public JsonElement serialize(Number brokerID, Type type,
            JsonSerializationContext jsonSerializationContext)
    {
        // Wraps the given number unchanged. The Type and context parameters are not used.
        return new JsonPrimitive(brokerID);
    }

    @Override
    public Number deserialize(JsonElement jsonElement, Type type,
            JsonDeserializationContext jsonDeserializationContext)
    {
        // A JsonPrimitive that holds a number or a string yields a Number. Other element kinds
        // make getAsNumber throw one of the exceptions caught below.
        try
        {
            // All three failure kinds are rethrown as JsonSyntaxException, so callers need to handle
            // only one type.
            return jsonElement.getAsNumber();
        }
        catch (NumberFormatException e)
        {
            // Each exception is kept as the cause, so the original message reaches whoever handles
            // the JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
        catch (UnsupportedOperationException e)
        {
            throw new JsonSyntaxException(e);
        }
        catch (IllegalStateException e)
        {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public String toString()
    {
        // Gives the class's simple name, NumberJsonAdapter.
        return NumberJsonAdapter.class.getSimpleName();
    }
}

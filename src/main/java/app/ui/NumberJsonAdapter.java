package app.ui;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes numbers as JSON primitives and reads them back as Number.
 */
final class NumberJsonAdapter implements JsonSerializer<Number>, JsonDeserializer<Number>
{
    @Override
    public JsonElement serialize(Number brokerID, Type type,
            JsonSerializationContext jsonSerializationContext)
    {
        return new JsonPrimitive(brokerID);
    }

    @Override
    public Number deserialize(JsonElement jsonElement, Type type,
            JsonDeserializationContext jsonDeserializationContext)
    {
        try
        {
            // All three failure kinds are rethrown as JsonException, so callers need to handle
            // only one type.
            return jsonElement.getAsNumber();
        }
        catch (NumberFormatException e)
        {
            throw new JsonException(e);
        }
        catch (UnsupportedOperationException e)
        {
            throw new JsonException(e);
        }
        catch (IllegalStateException e)
        {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString()
    {
        return NumberJsonAdapter.class.getSimpleName();
    }
}

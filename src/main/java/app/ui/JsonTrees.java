/*
 * Converts between a JSON token stream and an element tree in both directions. parse reads one
 * value recursively and maps reader failures onto unchecked syntax or I/O exceptions. write walks
 * a tree into a JsonWriter, where serializeNulls decides whether null object members and a
 * top-level null are emitted. asWriter supplies a Writer for any Appendable, such as a
 * StringBuilder, for use with a JsonWriter.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

final class JsonTrees
{
    static JsonElement parse(JsonReader reader)
    {
        // An end of input before the first token means an empty document, read as null.
        boolean empty = true;
        try {
            reader.peek();
            // From here on an EOF means truncated input and becomes a JsonIOException.
            empty = false;
            return readValue(reader);
        } catch (EOFException e) {
            if (empty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonIOException(e);
        } catch (MalformedJsonException e) {
            // Malformed text counts as a syntax error. This catch must precede the IOException
            // one, because MalformedJsonException is a subclass of IOException.
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // Number text the reader cannot parse is also reported as a syntax error rather than
            // an I/O one.
            throw new JsonSyntaxException(e);
        }
    }

    private static JsonElement readValue(JsonReader reader) throws IOException
    {
        final JsonElement node;
        // peek picks the branch without consuming anything. Each branch consumes exactly one
        // complete value, so after recursion the reader sits on the next token.
        switch (reader.peek()) {
        case STRING:
            return new JsonPrimitive(reader.nextString());
        case NUMBER:
            // Numbers are read as text and handed to parseNumber, so the reader does not fix a
            // numeric type.
            String number = reader.nextString();
            return new JsonPrimitive(JsonPrimitive.parseNumber(number));
        case BOOLEAN:
            return new JsonPrimitive(reader.nextBoolean());
        case NULL:
            reader.nextNull();
            return JsonNull.INSTANCE;
        case BEGIN_ARRAY:
            node = new JsonArray();
            reader.beginArray();

            while (reader.hasNext()) {
                ((JsonArray)node).add(readValue(reader));
            }

            reader.endArray();
            return node;
        case BEGIN_OBJECT:
            node = new JsonObject();
            reader.beginObject();

            while (reader.hasNext()) {
                ((JsonObject)node).add(reader.nextName(), readValue(reader));
            }

            reader.endObject();
            return node;
        // Any other token, such as an end marker, a name or the end of the document, cannot start
        // a value.
        default:
            throw new IllegalArgumentException();
        }
    }

    static void write(JsonElement element, boolean serializeNulls, JsonWriter writer) throws IOException
    {
        // A Java null and JsonNull are handled alike: a null is written only when serializeNulls
        // is set, and otherwise nothing is written.
        if (element != null && !element.isJsonNull()) {
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    writer.value(primitive.getAsNumber());
                } else if (primitive.isBoolean()) {
                    writer.value(primitive.getAsBoolean());
                } else {
                    writer.value(primitive.getAsString());
                }
            } else if (element.isJsonArray()) {
                writer.beginArray();

                for (JsonElement e : element.getAsJsonArray()) {
                    // Array nulls are written whatever serializeNulls says, so positions survive.
                    // For example, [1,null,2] stays three elements.
                    if (e.isJsonNull()) {
                        writer.nullValue();
                    } else {
                        write(e, serializeNulls, writer);
                    }
                }

                writer.endArray();
            } else {
                // By this point only a JsonObject is acceptable; any other element subtype is
                // rejected.
                if (!element.isJsonObject()) {
                    throw new IllegalArgumentException("Couldn\'t write " + element.getClass());
                }

                writer.beginObject();

                for (Map.Entry entry : element.getAsJsonObject().entrySet()) {
                    JsonElement value = (JsonElement)entry.getValue();
                    // Null members are dropped unless serializeNulls is true. For example,
                    // {"a":null,"b":1} is written as {"b":1}.
                    if (serializeNulls || !value.isJsonNull()) {
                        writer.name((String)entry.getKey());
                        write(value, serializeNulls, writer);
                    }
                }

                writer.endObject();
            }
        } else if (serializeNulls) {
            writer.nullValue();
        }

    }

    static Writer asWriter(Appendable appendable)
    {
        // A Writer is returned as it is; anything else is wrapped.
        return appendable instanceof Writer ? (Writer)appendable : new AppendableWriter(appendable);
    }
}

/*
 * Gson adapter that writes a URL as a JSON string primitive and reads it back. Because the class
 * implements the raw JsonDeserializer, deserialize is untyped and returns Object, so it forwards
 * to a, which gives back a URL.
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
import java.net.MalformedURLException;
import java.net.URL;

final class P implements JsonDeserializer, JsonSerializer<URL> {

   /**
    * Writes the URL's external form; the reading method parses it back with new URL and rethrows
    * MalformedURLException wrapped in JsonSyntaxException.
    */
   public JsonElement serialize(URL url, Type type, JsonSerializationContext context) {
      return new JsonPrimitive(url.toExternalForm());
   }

   /**
    * An element that getAsString cannot read as text fails before any parsing. A string that is
    * readable but malformed ends up as JsonSyntaxException.
    */
   public URL a(JsonElement json, Type type, JsonDeserializationContext context) {
      try {
         return new URL(json.getAsString());
      } catch (MalformedURLException e) {
         throw new JsonSyntaxException(e);
      }
   }

   @Override
   public String toString() {
      return P.class.getSimpleName();
   }

   @Override
   public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
      return this.a(json, type, context);
   }
}

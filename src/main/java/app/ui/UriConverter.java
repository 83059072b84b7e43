/*
 * Gson adapter for java.net.URI. It writes a URI as a JSON string of its ASCII form and reads one
 * back by parsing the element's string with the URI constructor. deserialize is the raw
 * JsonDeserializer entry point and forwards to fromJson. toString gives the simple class name.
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
import java.net.URI;
import java.net.URISyntaxException;

final class UriConverter implements JsonDeserializer, JsonSerializer<URI> {
  public JsonElement serialize(URI paramURI, Type paramType, JsonSerializationContext paramJsonSerializationContext) {
    // toASCIIString percent-encodes non-ASCII characters as UTF-8, so an é in a path is written as
    // %C3%A9.
    return new JsonPrimitive(paramURI.toASCIIString());
  }
  
  public URI fromJson(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext) {
    try {
      // A JSON number or boolean is read through its string form, so the number 42 becomes the
      // relative URI 42.
      return new URI(paramJsonElement.getAsString());
    } catch (URISyntaxException uRISyntaxException) {
      // Malformed URI text is rethrown as JsonSyntaxException, with the syntax error as its cause.
      throw new JsonSyntaxException(uRISyntaxException);
    } 
  }
  
  @Override
  public String toString() {
    return UriConverter.class.getSimpleName();
  }
  
  @Override
  public Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext) {
    // Gson reaches this method through the raw interface. It returns the URI that fromJson parses,
    // typed as Object.
    return fromJson(paramJsonElement, paramType, paramJsonDeserializationContext);
  }
}

/*
 * Gson adapter that writes any Collection as a JSON array and reads a JSON array back into a
 * collection, keeping null elements in place both ways. Element types come from the declared
 * parameterized type through TypeUtils. New collection instances come from a constructor that the
 * deserialization context must itself supply.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

final class CollectionSerializer
    implements JsonSerializer<Collection>, JsonDeserializer<Collection>
{

    public JsonElement serialize(Collection aSource, Type aType, JsonSerializationContext aSerializationContext)
    {
        if ( aSource == null )
        {
            return JsonNull.INSTANCE;
        }

        JsonArray theElements = new JsonArray();

        Type theComponentType = null;

        if ( aType instanceof ParameterizedType )
        {
            // Only parameterized types carry an element type; a raw Collection leaves it null, so
            // each element falls back to its runtime class.
            theComponentType = TypeUtils.getElementType( aType, TypeUtils.getRawType( aType ) );
        }

        for ( Object theElement : aSource )
        {
            if ( theElement == null )
            {
                theElements.add( JsonNull.INSTANCE );
            }
            else
            {
                // An unknown or Object element type would lose subclass fields, so the element's
                // own class is used; e.g. for a List<Object> holding "a", String.class is passed
                // and the result is ["a"].
                theElements.add(
                    aSerializationContext.serialize(
                        theElement,
                        ( theComponentType == null ) || ( theComponentType == Object.class )
                            ? theElement.getClass() : theComponentType
                    )
                );
            }
        }

        return theElements;
    }

    public Collection deserializeCollection(JsonElement aJson, Type aType, JsonDeserializationContext aContext)
    {
        // JSON null maps to a null collection, not an empty one.
        if ( aJson.isJsonNull() )
        {
            return null;
        }

        Collection theResult = newCollection( aType, aContext );

        Type theComponentType = TypeUtils.getElementType( aType, TypeUtils.getRawType( aType ) );

        // A JSON value that is not an array makes getAsJsonArray throw IllegalStateException.
        for ( JsonElement theElement : aJson.getAsJsonArray() )
        {
            if ( ( theElement == null ) || theElement.isJsonNull() )
            {
                theResult.add( null );
            }
            else
            {
                theResult.add( aContext.deserialize( theElement, theComponentType ) );
            }
        }

        return theResult;
    }

    private Collection newCollection(Type aType, JsonDeserializationContext aContext)
    {
        // Works only when the context also implements ConstructorProvider; any other context
        // causes a ClassCastException here.
        return (Collection) ( (ConstructorProvider) aContext ).getConstructor().construct( aType );
    }

    @Override
    public Collection deserialize( JsonElement aJson, Type aType, JsonDeserializationContext aContext )
    {
        return deserializeCollection( aJson, aType, aContext );
    }
}

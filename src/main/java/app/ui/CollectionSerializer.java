package app.ui;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

final class CollectionSerializer
    implements JsonSerializer, JsonDeserializer<Collection>
{

    public JsonElement serializeCollection(Collection aSource, Type aType, JsonSerializationContext aSerializationContext)
    {
        // A null source serializes as JSON null.
        if ( aSource == null )
        {
            return JsonNull.a();
        }

        JsonArray theElements = new JsonArray();

        Type theComponentType = null;

        // Without a parameterized type no element type is known, and each element is serialized by
        // its runtime class.
        if ( aType instanceof ParameterizedType )
        {
            theComponentType = TypeUtils.getElementType( aType, TypeUtils.getRawType( aType ) );
        }

        for ( Object theElement : aSource )
        {
            if ( theElement == null )
            {
                theElements.a( JsonNull.a() );
            }
            else
            {
                // An Object element type counts as unknown, so elements use their runtime class
                // instead.
                theElements.a(
                    aSerializationContext.a(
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
        if ( aJson.r() )
        {
            return null;
        }

        // The context must implement ConstructorProvider, or this cast fails.
        Collection theResult = newCollection( aType, aContext );

        // Unlike serialization, the element type always comes from aType here.
        Type theComponentType = TypeUtils.getElementType( aType, TypeUtils.getRawType( aType ) );

        for ( JsonElement theElement : aJson.t() )
        {
            if ( ( theElement == null ) || theElement.r() )
            {
                // Null entries are kept, so the result has the array's size and order.
                theResult.add( null );
            }
            else
            {
                theResult.add( aContext.a( theElement, theComponentType ) );
            }
        }

        return theResult;
    }

    private Collection newCollection(Type aType, JsonDeserializationContext aContext)
    {
        return (Collection) ( (ConstructorProvider) aContext ).getConstructor().construct( aType );
    }

    @Override
    public Object deserialize( JsonElement aJson, Type aType, JsonDeserializationContext aContext )
    {
        return deserializeCollection( aJson, aType, aContext );
    }
}

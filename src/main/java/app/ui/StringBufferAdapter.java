package app.ui;

import java.lang.reflect.Type;

/**
* Serializes and deserializes StringBuffer values.
*/
final class StringBufferAdapter implements ai, av<StringBuffer> {

	public StringBuffer a(final ak json,
			final Type typeOfT, final af context) {
		return new StringBuffer(json.c());
	}

	public ak a(final StringBuffer src, final Type typeOfSrc,
			final as context) {
		return new ar(src.toString());
	}

    @Override
    public String toString() {
        return StringBufferAdapter.class.getSimpleName();
    }

    @Override
    public Object b(ak json, Type typeOfT, af context) {
        // The untyped entry point forwards to the overload above, so both paths return a new
        // StringBuffer.
        return a(json, typeOfT, context);
    }
}

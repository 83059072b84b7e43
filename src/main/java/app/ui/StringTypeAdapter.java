package app.ui;

import java.lang.reflect.Type;

/**
 * Both conversions go through a and b; b simply returns the result of a.
 */
final class StringTypeAdapter implements ai, av<String>
{
	public ak a(final String s, final Type t, final as c)
	{
		return new ar(s);
	}

	public String a(final ak e, final Type t, final af c)
	{
		return e.c();
	}

	@Override
	public String toString()
	{
		// Gives the simple class name, for readable logs and messages.
		return StringTypeAdapter.class.getSimpleName();
	}

	@Override
	public Object b(final ak e, final Type t, final af c)
	{
		return a(e, t, c);
	}
}

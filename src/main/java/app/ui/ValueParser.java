/*
 * Turns a string into a value of type E, and getType reports E's class.
 */
package app.ui;

public interface ValueParser<E> {
	public E parse(final String value);
	public Class<E> getType();
}

package app.ui;

/**
 * Finds the parser for values of a given class, such as the text typed into an edited cell.
 */
public interface ConverterFactory {
	ValueParser<?> getConverter(Class<?> type);
}

/*
 * Converts one field's metadata into a display string.
 */
package app.ui;

interface Formatter {
	String format(FieldMetadata field);
}

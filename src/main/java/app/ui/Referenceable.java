package app.ui;

/**
 * Zur Kennzeichnung von Objekten, die referenziert werden können und wie TableSubRows {@see TableSubRow} auch
 * erst am Ende des Dokuments geschrieben werden sollen.
 */
interface Referenceable {
	/**
	 * The id keys DocumentWriter's object map; an equal id replaces the earlier object.
	 */
	Integer getObjectId();
}

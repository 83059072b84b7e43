package app.ui;

/**
 * Marks elements that draw an object registered with the DocumentWriter by its id.
 */
interface ObjectRefMarker {
}

package app.ui;

/**
 *
 * Marker-Klasse
 *
 */
public abstract class Element2 {

}

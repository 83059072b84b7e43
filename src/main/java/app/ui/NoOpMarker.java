package app.ui;

/**
 * Empty marker class.
 */
public class NoOpMarker
{

}

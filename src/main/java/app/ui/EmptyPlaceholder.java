package app.ui;

/**
 * This type is dummy data only, it does not create any UI.
 */
public class EmptyPlaceholder {
}

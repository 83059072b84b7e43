package app.ui;

/**
 * The ListEditAction defines the actions that are possible in a list editor.
 */
public enum ListEditAction {
    /**
     * Reordering these constants changes their ordinal() and compareTo results.
     */
    ADD,
    REMOVE,
    DETAILS,
    ADD_WITH_DEFAULTS
}

package app.ui;

/**
 * Has no members and holds no state.
 */
public class Placeholder {
}

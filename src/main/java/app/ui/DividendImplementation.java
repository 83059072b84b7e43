package app.ui;

/**
 * Marks dividend sources and adds nothing to Identifiable.
 */
public interface DividendImplementation extends Identifiable {
}

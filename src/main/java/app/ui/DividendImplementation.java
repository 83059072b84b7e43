package app.ui;

/**
 * Marks dividend sources and adds nothing to ImplementationInfo.
 */
public interface DividendImplementation extends ImplementationInfo {
}

package app.ui;

/**
 * An object that is a recipient of stock split information.
 * 
 */
public interface SplitSink extends Reporter {
}

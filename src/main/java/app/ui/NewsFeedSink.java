/*
 * Interface that extends ImplementationInfo without adding any methods.
 */
package app.ui;

public interface NewsFeedSink extends ImplementationInfo {

}

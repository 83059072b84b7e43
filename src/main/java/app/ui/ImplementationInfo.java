/*
 * Describes a pluggable implementation by name, description and default resource configuration.
 */
package app.ui;

public interface ImplementationInfo {
	String getImplementationName();
	String getImplementationDescription();
	ResourceConfig getDefaultResourceConfig();
}

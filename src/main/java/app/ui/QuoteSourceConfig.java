/*
 * Adds no members to ImplementationInfo; it only gives that contract a separate type name.
 */
package app.ui;

public interface QuoteSourceConfig extends ImplementationInfo {

}

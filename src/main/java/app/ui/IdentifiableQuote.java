/*
 * Marker interface adding no members to ImplementationInfo.
 */
package app.ui;

public interface IdentifiableQuote extends ImplementationInfo {

}

/*
 * Declares no methods; in this code its only use is as a type that FetcherFactory implements.
 */
package app.ui;

public interface ConfigMarker {

}

// Stands in for the connection enhancer interface of the patched ofx4j that the program was built
// against; ofx4j 1.6 has no such type.
package net.sf.ofx4j.client.context;

import java.net.HttpURLConnection;

/**
 * Adjusts an OFX connection (socket factory, headers, cookies) before the request is sent.
 */
public interface OFXConnectionEnhancer {

    void enhanceConnection(HttpURLConnection connection);

}

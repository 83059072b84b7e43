// Stands in for the default connection enhancer of the patched ofx4j that the program was built
// against; ofx4j 1.6 has no such class.
package net.sf.ofx4j.client.context;

import java.net.HttpURLConnection;

/**
 * Leaves the connection as ofx4j opened it.
 */
public class DefaultConnectionEnhancer implements OFXConnectionEnhancer {

    @Override
    public void enhanceConnection(HttpURLConnection connection) {
    }

}

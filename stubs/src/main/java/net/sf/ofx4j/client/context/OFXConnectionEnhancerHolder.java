// Stands in for the connection enhancer holder of the patched ofx4j that the program was built
// against; ofx4j 1.6 has no such class.
package net.sf.ofx4j.client.context;

/**
 * Holds the enhancer that {@link EnhancedOFXV1Connection} applies to each connection it opens.
 */
public class OFXConnectionEnhancerHolder {

    private static OFXConnectionEnhancer connectionEnhancer = new DefaultConnectionEnhancer();

    public static OFXConnectionEnhancer getConnectionEnhancer() {
        return connectionEnhancer;
    }

    public static void setConnectionEnhancer(OFXConnectionEnhancer enhancer) {
        connectionEnhancer = enhancer;
    }

}

// Stands in for the OFX 1.x header context holder of the patched ofx4j that the program was built
// against; ofx4j 1.6 has no such class.
package net.sf.ofx4j.client.context;

/**
 * Holds the header context that {@link EnhancedOFXV1Connection} writes into each request.
 */
public class OFXV1HeaderContextHolder {

    private static OFXV1HeaderContext headerContext = new DefaultV1HeaderContext("102");

    public static OFXV1HeaderContext getOFXV1HeaderContext() {
        return headerContext;
    }

    public static void setOFXV1HeaderContext(OFXV1HeaderContext context) {
        headerContext = context;
    }

}

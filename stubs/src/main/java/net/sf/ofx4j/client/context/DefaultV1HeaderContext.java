// Stands in for the default OFX 1.x header context of the patched ofx4j that the program was built
// against; ofx4j 1.6 has no such class.
package net.sf.ofx4j.client.context;

/**
 * A header context with a fixed VERSION value.
 */
public class DefaultV1HeaderContext implements OFXV1HeaderContext {

    private final String headerVersion;

    public DefaultV1HeaderContext(String headerVersion) {
        this.headerVersion = headerVersion;
    }

    @Override
    public String getHeaderVersion() {
        return headerVersion;
    }

}

// Stands in for the OFX 1.x header context interface of the patched ofx4j that the program was
// built against; ofx4j 1.6 has no such type.
package net.sf.ofx4j.client.context;

/**
 * Values written into the header block of an OFX 1.x request.
 */
public interface OFXV1HeaderContext {

    /**
     * The VERSION header, for example "102" or "103".
     */
    String getHeaderVersion();

}

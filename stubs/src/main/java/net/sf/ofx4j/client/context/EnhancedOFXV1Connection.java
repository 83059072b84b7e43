// Stands in for the OFX 1.x connection of the patched ofx4j that the program was built against,
// which applied the held connection enhancer and header context. ofx4j 1.6's OFXV1Connection does
// neither, so this subclass joins them in.
package net.sf.ofx4j.client.context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import net.sf.ofx4j.client.net.OFXV1Connection;
import net.sf.ofx4j.io.OFXWriter;
import net.sf.ofx4j.io.v1.OFXV1Writer;

/**
 * An OFX 1.x connection that passes each connection it opens through the enhancer in
 * {@link OFXConnectionEnhancerHolder}, and writes the VERSION header from the context in
 * {@link OFXV1HeaderContextHolder}.
 */
public class EnhancedOFXV1Connection extends OFXV1Connection {

    @Override
    protected HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = super.openConnection(url);
        OFXConnectionEnhancerHolder.getConnectionEnhancer().enhanceConnection(connection);
        return connection;
    }

    @Override
    protected OFXWriter newOFXWriter(OutputStream out) {
        return new HeaderContextWriter(out, OFXV1HeaderContextHolder.getOFXV1HeaderContext().getHeaderVersion());
    }

    /**
     * Writes the OFX 1.x headers as ofx4j does, with the given VERSION.
     */
    static class HeaderContextWriter extends OFXV1Writer {

        private final String headerVersion;

        HeaderContextWriter(OutputStream out, String headerVersion) {
            super(out);
            this.headerVersion = headerVersion;
        }

        @Override
        public void writeHeaders(Map<String, String> headers) throws IOException {
            if (headersWritten) {
                throw new IllegalStateException("Headers have already been written!");
            }
            println("OFXHEADER:100");
            println("DATA:OFXSGML");
            println("VERSION:" + (headerVersion != null ? headerVersion : "102"));
            println("SECURITY:" + valueOrNone(headers.get("SECURITY")));
            println("ENCODING:USASCII");
            println("CHARSET:1252");
            println("COMPRESSION:NONE");
            println("OLDFILEUID:" + valueOrNone(headers.get("OLDFILEUID")));
            println("NEWFILEUID:" + valueOrNone(headers.get("NEWFILEUID")));
            println();
            headersWritten = true;
        }

        private static String valueOrNone(String value) {
            return value != null ? value : "NONE";
        }
    }

}

/*
 * Runs a DOM node through a Transformer from the static TransformerCache into a StringWriter and
 * returns the resulting text.
 */
package app.ui;

import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/** Serializes DOM nodes to XML strings using a per-thread Transformer. */
public class XmlSerializer {
	private static final Logger LOG = LoggerFactory.getLogger(XmlSerializer.class);
    private static final TransformerCache transformerPool = new TransformerCache();

    public static String toXmlString(final Node domNode) {
        Transformer transformer;
        StringWriter writer;
        StreamResult streamResult;
        try {
            transformer = (Transformer) transformerPool.get();
            writer = new StringWriter();
            streamResult = new StreamResult(writer);
            // The output settings, such as indentation and the XML declaration, come from however
            // the cache configures the Transformer.
            transformer.transform(new DOMSource(domNode), streamResult);
        } catch (TransformerException e) {
            LOG.warn("Could not transform DOM into XML String.", e);
            // On a TransformerException the warning and stack trace are logged and null is
            // returned, so callers must handle null as failure.
            return null;
        }

        return writer.toString();
    }
}

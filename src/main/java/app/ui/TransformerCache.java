package app.ui;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * One XML Transformer per thread, since a Transformer is not thread-safe.
 */
public class TransformerCache extends ThreadLocal<Transformer> {

    @Override
    protected Transformer initialValue() {
        try {
            return TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}

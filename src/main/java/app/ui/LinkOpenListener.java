/*
 * Opens a link when a selection event arrives: a preset url takes priority, otherwise the text
 * carried by the event is opened.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens links.
 */
public class LinkOpenListener extends SelectionAdapter {

    /**
     * Slf4j log back logger.
     */
    private static final Logger logger = LoggerFactory
        .getLogger( LinkOpenListener.class );

    /**
     * URL open on notification.
     */
    String url = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        // The url field starts as null, so by default the event's text is what gets opened.
        if ( url == null ) {
            logger.debug( "opening {}", e.text );
            Browser2.open( e.text );
        }
        else {
            logger.debug( "opening {}", url );
            Browser2.open( url );
        }
    }
}

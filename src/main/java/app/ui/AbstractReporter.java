/*
 * Holds the status listeners and the resource configuration for a reporter, and sends each status
 * change to the listeners through a StatusNotifier on its own new thread.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractReporter implements Reporter {
    protected List<QuoteConnListener> listeners = new ArrayList<>();
    public ResourceConfig config;

    public AbstractReporter() {
    }

    @Override
    public void addListener(QuoteConnListener listener) {
        if ( listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void setConfig(ResourceConfig config) {
        this.config = config;
    }

    @Override
    public ResourceConfig getConfig() {
        return config;
    }

    /**
     * Returns at once; each call starts a separate thread, so two quick calls may reach the
     * listeners in either order.
     */
    public void notifyAsync(ConnectionStatus status) {
        new Thread(new StatusNotifier(this, status)).start();
    }

}

/*
 * Sends desktop alerts through a GrowlClient off the UI thread. showAlert queues an AlertTask on a
 * single-threaded executor created on first use. That task registers the application and its one
 * notification type when needed and then sends the alert. registered, growl, application and
 * notification are shared by registration and sending, and sendAlert does nothing until
 * registration has succeeded.
 */
package app.ui;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GrowlNotifier extends LicensedBase
{
    private static final Logger LOG = LoggerFactory.getLogger(GrowlNotifier.class);

    @Override
    public void showAlert(final String aTitle, final String aMessage)
    {
        // One worker and a queue of ten; under DiscardPolicy, alerts that arrive while ten are
        // waiting are dropped without error.
        if (executor == null)
            executor = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10),
                                              new ThreadPoolExecutor.DiscardPolicy());

        executor.execute(new AlertTask(this, aTitle, aMessage));
    }

    boolean registered = false;
    private ThreadPoolExecutor executor = null;

    GrowlClient growl;
    NotifyApplication application;
    NotificationType notification;

    public void registerWithGrowl()
    {
        if (registered)
            return;

        application = new NotifyApplication("StockMarketEye");
        application.setIcon(new GrowlIcon(ThemeResources.openImageStream("logoIcon48")));
        notification = new NotificationType("SME_ALERT", "StockMarketEye Alert!");

        growl = new GrowlClient();
        // A return of 1 is treated as failure, leaving registered false so that the next alert
        // retries.
        if (growl.register(application, new NotificationType[]{notification}) == 1)
        {
            registered = false;
            LOG.info("Registering with Growl via GNTP returned ERROR.");
        }
        else
        {
            registered = true;
            LOG.info("Registered with Growl via GNTP.");
        }
    }

    protected void sendAlert(final String aTitle, final String aMessage)
    {
        if (registered)
        {
            final Notification note = new Notification(application, notification, aTitle, aMessage);
            if (growl.notify(note) == 1)
                LOG.info("Sending alert to Growl via GNTP failed with ERROR.");
            else
                LOG.info("Sent alert to Growl via GNTP.");
        }
    }
}

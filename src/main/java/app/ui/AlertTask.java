/*
 * Run on GrowlNotifier's worker thread: registers on first need, then sends one alert with the
 * stored title and message. If registration fails, nothing is sent and the next alert tries again.
 */
package app.ui;

class AlertTask implements Runnable
{
    final String title;
    final String message;
    final GrowlNotifier notifier;

    AlertTask(final GrowlNotifier aGrowlNotifier, final String aTitle, final String aMessage)
    {
        notifier = aGrowlNotifier;
        title = aTitle;
        message = aMessage;
    }

    @Override
    public void run()
    {
        if (!notifier.registered)
        {
            notifier.registerWithGrowl();
        }
        notifier.sendAlert(title, message);
    }
}

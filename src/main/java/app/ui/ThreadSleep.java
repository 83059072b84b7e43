/*
 * Sleeps for the given milliseconds. An interruption ends the sleep early and is swallowed.
 */
package app.ui;

public class ThreadSleep {
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
        }
    }
}

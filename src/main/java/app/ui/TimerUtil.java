/*
 * Shares one daemon Timer among tasks using a reference count: the first schedule creates it, and
 * the unschedule that brings the count to zero cancels and discards it.
 */
package app.ui;

import java.util.Timer;
import java.util.TimerTask;

class TimerUtil {
    private static Timer timer;
    private static int refCount;

   static synchronized void schedule(TimerTask task, long delay, long period) {
        if (null == timer)
            timer= new Timer(true);
        ++refCount;
       timer.schedule(task, delay, period);
    }

    static synchronized void unschedule(TimerTask task) {
        task.cancel();
        --refCount;
        if (0 == refCount) {
            timer.cancel();
            timer = null;
        }
    }
}

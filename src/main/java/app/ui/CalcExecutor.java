/*
 * Hands UI work to one shared static thread pool. submitCalc wraps the work in CalcTask, which
 * adds the item to the callback only if the work does not throw. submitTask wraps it in
 * LoggingRunnable. Both return null at once.
 */
package app.ui;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coordinates long-running updates from the UI.
 */
public class CalcExecutor {

	static final Logger LOG = LoggerFactory.getLogger(CalcExecutor.class);

    /**
     * The queue is unbounded, so extra tasks wait behind the four core threads instead of starting
     * more.
     */
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 10, 5l, TimeUnit.SECONDS, new LinkedBlockingQueue(),
			new DaemonThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());

    public static Object submitCalc(ColumnSet callback, LedgerItem item, final Runnable calc) {
		CalcExecutor.executor.execute(new CalcTask(calc, callback, item));
		return null;
	}

    public static Object submitTask(ColumnSet callback, LedgerItem item, final Runnable command) {
        CalcExecutor.executor.execute(new LoggingRunnable(command, callback));
        return null;
	}
}

package app.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.ILogger;
import org.eclipse.jface.window.Window;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class redirect the System.out and System.err output streams to our
 * log.<br>
 * <br>
 * We also redirect reported statuses and errors to the log.
 */
public class ConsoleRedirector implements //
		ILogger, Window.IExceptionHandler {
	static final Logger log = LoggerFactory.getLogger(ConsoleRedirector.class);

	/**
	 * Construction replaces the JVM-wide System.out and System.err. The previous streams are
	 * handed to the wrappers as their underlying output.
	 */
	public ConsoleRedirector() {
		System.setOut(new OutStreamRedirector(this, System.out));
		System.setErr(new ErrStreamRedirector(this, System.err));
	}

	/**
	 * log the status at the level matching its severity, mapping
	 * <code>IStatus.OK</code> and <code>IStatus.CANCEL</code> to
	 * <code>DEBUG</code>.
	 */
	@Override
	public void log(IStatus status) {
		String template = "JFDB: {}, {}, {}";
		// Plugin, code and message fill the template's three placeholders in that order.
		Object[] args = { status.getPlugin(), status.getCode(), status.getMessage() };
		// A severity that matches no case logs nothing, not even its exception.
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			log.error(template, args);
			logException(status.getException());
			break;

		case IStatus.INFO:
			log.info(template, args);
			logException(status.getException());
			break;

		case IStatus.WARNING:
			log.warn(template, args);
			logException(status.getException());
			break;

		// just print messages straight out
		case IStatus.OK:
		case IStatus.CANCEL:
			log.debug(template, args);
			// print the exception, if it's there
			logException(status.getException());
			break;
		}
	}

	/**
	 * Convenience method for logging out errors. Will let {@link ThreadDeath}
	 * through, but all other throwables will be passed through to the log.
	 * 
	 * @param t
	 *            A throwable to log.
	 */
	@Override
	public void handleException(Throwable t) {
		// ThreadDeath is rethrown so that a stopping thread still ends, instead of the signal
		// being swallowed into the log.
		if (t instanceof ThreadDeath) {
			throw (ThreadDeath) t;
		}
		log.error("WERR:", t);
	}

	/**
	 * logs an exception to this logger.
	 * 
	 * @param t
	 *            The throwable to log. If <code>t</code> is <code>null</code>
	 *            then the method returns without logging.
	 */
	protected void logException(Throwable t) {
		if (t != null) {
			log.error("JFDB: Exception is:", t);
		}
	}
}

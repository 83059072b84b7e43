/*
 * Puts off an application restart until the historical quote ensurer has stopped. restart asks the
 * ensurer to quit, and a worker thread waits for it. Then, on the UI thread, the window is closed
 * as a restart rather than a real close, and the inherited restart runs. Platform JVM options and
 * the launch command are supplied to the inherited restart, and filterOptions strips abort and
 * exit from option lists.
 */
package com.brirarex.ui.main;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AbstractRestartController;
import app.ui.AppAccessor;
import app.ui.ApplicationBootstrap;
import app.ui.QuoteEnsurer2;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;
import app.ui.UiUtils;

public class RestartController extends AbstractRestartController {
	static final Logger LOG = LoggerFactory.getLogger(RestartController.class);

	public RestartController(Object object, String prefPrefix) {
		super(object, prefPrefix);
		// extraOptions keeps its inherited value when the platform reports no JVM options.
		List customOptions = UiUtils.getPlatformManager().getJvmOptions();
		if (customOptions != null) {
			extraOptions = customOptions;
		}
	}

	@Override
	public boolean restart() {
		// we stop and save
		runAfterEnsurer(new RestartTask(this));
		// true only means the restart was queued; it runs later, once the ensurer stops.
		return true;
	}

	@Override
	public boolean restart(List<String> extraOptions, List<String> programArgs) {
		// we stop and save
		runAfterEnsurer(new RestartWithOptionsTask(this, extraOptions, programArgs));
		return true;
	}

	// Runs the inherited restart once the application has been closed
	boolean superRestart() {
		return super.restart();
	}

	// Runs the inherited restart with options once the application has been closed
	boolean superRestart(List<String> extraOptions, List<String> programArgs) {
		return super.restart(extraOptions, programArgs);
	}

	public void runAfterEnsurer(Runnable runnable) {
		// requestQuit only asks; WaitForEnsurerTask then polls until the ensurer reports it is no
		// longer running.
		QuoteEnsurer2 quoteEnsurer = (QuoteEnsurer2) RuntimeSettings.getRuntime(ServiceKey.APP_HISTORICAL_QUOTE_ENSURER);
		quoteEnsurer.requestQuit();

		new Thread(new WaitForEnsurerTask(this, quoteEnsurer, runnable)).start();
	}

	final void closeApplication() {
		SMEv3App appWindow = AppAccessor.getAppWindow();
		if (appWindow != null) {
			// Builds a Close event whose data is Boolean true and hands it straight to the shell
			// listener, so shellClosed takes the onClose2(false) path and skips saving window
			// state, the feedback dialog and the backup.
			Event e = new Event();
			e.type = SWT.Close;
			e.data = new Boolean(true);
			e.widget = appWindow.getShell();
			ShellEvent e2 = new ShellEvent(e);
			appWindow.getShellListener().shellClosed(e2);
		}
		// Resources are disposed even when no window was registered.
		ApplicationBootstrap.disposeResources();
	}

	/**
	 * Remove the "abort" and "exit" extra options
	 */
	@Override
	protected List<String> filterOptions(List<String> options) {
		if (options == null) {
			return options;
		}

		// clone
		List appOptions = new ArrayList(options);

		// List.remove(Object) drops only the first match, so [abort, -x, abort] becomes [-x,
		// abort].
		appOptions.remove("abort");
		appOptions.remove("exit");
		return appOptions;
	}

	@Override
	protected List<String> getProgramArgs() {
		return UiUtils.getPlatformManager().getLaunchCommand();
	}
}

/*
 * Owns two daemon timers that run the main window's background work: a daily quote cache cleaner
 * on one, and the first-run task and historical quote ensurer as one-off tasks on the other. start
 * schedules all three unless continuous sorting is active, and stop cancels each task and then
 * both timers. The task classes call back into showWelcomeIfFirstRun and scheduleUpdateCheck, use
 * the shared logger, and the ensurer task reaches oneOffTimer directly.
 */
package com.brirarex.ui.main;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AppAccessor;
import app.ui.DateUtil;
import app.ui.NamedValue;
import app.ui.PrefUtil;
import app.ui.QuoteEnsurer2;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;
import app.ui.UiUtils;

/**
 * Schedules the timed background tasks of the main window: quote cache cleaning, first run
 * tasks and the historical quote ensurer.
 */
public class BackgroundTaskScheduler {

	/**
	 * Package-visible so the task classes log through this one logger.
	 */
	static final Logger logger = LoggerFactory.getLogger( BackgroundTaskScheduler.class );

	private MainWindowController app;

	/**
	 * Cleans quote cache daily.
	 */
	Timer cacheCleanerTimer;

	QuoteCacheClearTask cacheCleanerTask;

	/**
	 * Runs one-off tasks.
	 */
	Timer oneOffTimer;

	HistoricalQuoteEnsurerTask ensurerTask;

	FirstRunTask firstRunTask;

	public BackgroundTaskScheduler( MainWindowController app ) {
		this.app = app;

		// Both timers are daemon threads, so they never keep the JVM alive on exit.
		cacheCleanerTimer = new Timer( "MWC-HistoricalQuoteCacheCleaner", true );
		oneOffTimer = new Timer( "MWC-OneOffsTimer", true );

	}

	public void start() {

		// In continuous sorting mode no background task is scheduled at all.
		if ( AppAccessor.isContinuousSorting() ) {
			return;
		}

		// Historical Quote cache cleaner schedule it first
		scheduleCacheCleaner();

		scheduleFirstRunTask();

		// Runs after a delay of 30 seconds
		scheduleEnsurer();

	}

	public void stop() {
		cancelEnsurer();
		cancelFirstRunTask();
		cancelCacheCleaner();
		cancelChartReload();

		// A cancelled java.util.Timer rejects new tasks with IllegalStateException, so start
		// cannot be called again after stop on this instance.
		cacheCleanerTimer.cancel();
		oneOffTimer.cancel();
	}

	/**
	 * Cancels the chart reload thread.
	 */
	private void cancelChartReload() {
		// Re-enables the keyboard handler as part of shutdown; only logging follows.
		app.getKeyboardHandler().setEnabled( true );
		logger.debug( "MWC: Canceled chart reload thread." );
	}

	private void scheduleCacheCleaner() {
		cancelCacheCleaner();

		cacheCleanerTask = new QuoteCacheClearTask( this );

		// First run is 24 hours from now, then every 24 hours; Timer.schedule with a period is
		// fixed-delay, so a late run shifts the later ones.
		final Date now = DateUtil.getNow();
		final Calendar cal = Calendar.getInstance();
		cal.setTime( now );
		cal.add( Calendar.HOUR_OF_DAY, 24 );

		logger.debug( "MWC: HistoricalQuote cache cleaner scheduled for {}", cal.getTime().toString() );
		cacheCleanerTimer.schedule( cacheCleanerTask, cal.getTime(), 24 * 60 * 60 * 1000 ); // one day
	}

	private void cancelCacheCleaner() {
		if ( cacheCleanerTask != null ) {
			cacheCleanerTask.cancel();
			logger.debug( "MWC: HistoricalQuote cache cleaner timer canceled." );
		}
	}

	private void scheduleFirstRunTask() {
		firstRunTask = new FirstRunTask( this );
		// The first-run task fires 500 ms after start, well before the ensurer at 30 seconds.
		oneOffTimer.schedule( firstRunTask, 500 );
	}

	private void cancelFirstRunTask() {
		if ( firstRunTask != null ) {
			firstRunTask.cancel();
		}
	}

	/**
	 * Schedules the historical quote ensurer to run after 30 seconds.
	 */
	private void scheduleEnsurer() {
		cancelEnsurer();
		ensurerTask = new HistoricalQuoteEnsurerTask( this );
		oneOffTimer.schedule( ensurerTask, 30000 );

	}

	/**
	 * Cancels ensurer and all its incoming requests.
	 */
	private void cancelEnsurer() {
		// Asks the ensurer service to quit its pending requests before the timer task is
		// cancelled, so work already started is also told to stop.
		if ( ensurerTask != null ) {
			( (QuoteEnsurer2) RuntimeSettings.getRuntime( ServiceKey.APP_HISTORICAL_QUOTE_ENSURER ) ).requestQuit();
			ensurerTask.cancel();
			logger.debug( "MWC: HistoricalQuoteEnsurer timer canceled." );
		}
	}

	final void showWelcomeIfFirstRun() {
		// A missing preference is treated the same as false.
		final NamedValue showWelcome = PrefUtil.getPref( ServiceKey.APP_SHOW_WELCOME_WINDOW );

		if ( showWelcome != null && (Boolean) showWelcome.getValue() ) {
			// asyncExec queues the welcome help on the SWT UI thread without blocking the timer
			// thread.
			Display.getDefault().asyncExec( new ShowWelcomeTask( this ) );
		}

	}

	/**
	 * Runs only for a macOS standalone build; syncExec blocks the calling timer thread until the
	 * consent dialog is closed.
	 */
	final void scheduleUpdateCheck() {
		if ( UiUtils.isMacStandalone() )
			Display.getDefault().syncExec( new UpdateCheckTask( this ) );

	}

}

/*
 * Timer task that makes sure historical quotes are present once the quote connection is up. It
 * gathers the extra symbols of every open quote page, passes their sorted union to the ensurer
 * service, and optionally asks it to check all symbols. While the connection is not OK it replaces
 * itself with a new task two minutes later on the same one-off timer.
 */
package com.brirarex.ui.main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import app.ui.AbstractQuoteController;
import app.ui.AppAccessor;
import app.ui.ColumnSet;
import app.ui.ConnectionStatus;
import app.ui.ExceptionUtils;
import app.ui.FeedSetting;
import app.ui.NamedValue;
import app.ui.QuoteConnListener;
import app.ui.QuoteEnsurer2;
import app.ui.RuntimeSettings;
import app.ui.ServiceKey;
import app.ui.UiUtils;

/**
 * Provides execution of historical quote ensurer as a timed task.
 */
class HistoricalQuoteEnsurerTask extends TimerTask {

	final BackgroundTaskScheduler owner;

	HistoricalQuoteEnsurerTask( BackgroundTaskScheduler owner ) {
		super();
		this.owner = owner;
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public void run() {

		if ( AppAccessor.isContinuousSorting() ) {
			return;
		}

		// If not connected, reschedule it later
		if ( ( (QuoteConnListener) RuntimeSettings.getRuntime( ServiceKey.APP_QUOTE_CONN_LISTENER ) ).getStatus() == ConnectionStatus.CONNECTION_OK ) {
			final QuoteEnsurer2 ensurer = (QuoteEnsurer2) RuntimeSettings.getRuntime( ServiceKey.APP_HISTORICAL_QUOTE_ENSURER );

			// At least, ensure the foundation symbols by looping through all opened pages
			final Collection<ColumnSet> cps = AppAccessor.getMainWindowController().getControllerRegistry().getPages();

			// The set removes symbols repeated across pages; pages that are not quote controllers
			// or return null add nothing.
			final Set<String> sSet = new HashSet<String>();
			for ( final ColumnSet cp : cps ) {
				if ( cp instanceof AbstractQuoteController ) {
					final List<String> extras = ( (AbstractQuoteController) cp ).getExtraSymbols();
					if ( extras != null ) {
						sSet.addAll( extras );
					}
				}
			}

			// Sorted for a stable order; pages with [B, A] and [A, C] give [A, B, C].
			final List<String> symbolList = new ArrayList<String>( sSet );
			Collections.sort( symbolList );

			BackgroundTaskScheduler.logger.info( "Ensuring foundation symbols: {}", ExceptionUtils.format( symbolList ) );
			ensurer.ensureSymbols( symbolList );

			// Run the timed task of checking all if it is enabled
			final NamedValue nv = UiUtils.getSavedValue( FeedSetting.PREF_ENSURE_HISTS_ON_START );
			// This setting only decides whether ensureAllSymbols runs; the one-off timer is
			// cancelled either way.
			if ( (Boolean) nv.getValue() ) {
				// Cancelling the timer from inside its own task lets this run finish but stops the
				// timer, so no further one-off tasks can be scheduled on it.
				owner.oneOffTimer.cancel();
				BackgroundTaskScheduler.logger.info( "Running HistoricalQuoteEnsurer" );
				ensurer.ensureAllSymbols();
			}
			else {
				owner.oneOffTimer.cancel();
			}

		} else {
			// Reschedule
			BackgroundTaskScheduler.logger.info( "Rescheduling HistoricalQuoteEnsurer" );
			// A TimerTask cannot be scheduled twice, so this one is cancelled and a new instance
			// is queued.
			cancel();
			final HistoricalQuoteEnsurerTask task = new HistoricalQuoteEnsurerTask( owner );
			// Retry after 2 minutes (120000 ms).
			owner.oneOffTimer.schedule( task, 2 * 60 * 1000 );
		}
	}
}

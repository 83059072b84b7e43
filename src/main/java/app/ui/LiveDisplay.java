/*
 * Subscribes a list of symbols to the streaming quote service while SWT shows a busy cursor on the
 * current display. LiveRunnable carries the call and BusyIndicator runs it synchronously, so
 * loadLive returns once subscribe has returned.
 */
package app.ui;

import java.util.List;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

import com.norlanix.quotes.live.StreamingLiveQuoteService;
import com.norlanix.quotes.live.resources.QuoteCollector;

public class LiveDisplay extends LiveLoader {
	@Override
	protected void loadLive(StreamingLiveQuoteService loader, List<String> symbols,
			QuoteCollector resources) {
		BusyIndicator.showWhile(Display.getCurrent(), new LiveRunnable(this,
				loader, symbols, resources));
	}
}

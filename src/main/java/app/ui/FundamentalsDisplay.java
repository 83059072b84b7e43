/*
 * Fetches fundamentals for a list of symbols while SWT shows a busy cursor on the default display.
 * BusyIndicator runs FundamentalsRunnable synchronously, so loadFundamentals returns only after
 * fetchQuotes has returned.
 */
package app.ui;

import java.util.List;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteBatchListener;
import com.norlanix.quotes.fundamentals.resources.ResultCollector;

public class FundamentalsDisplay extends FundamentalsLoader {

	@Override
	protected void loadFundamentals(FundamentalsQuoteBatchListener fundamentals,
			List<String> symbols, ResultCollector resources) {
		BusyIndicator.showWhile(Display.getDefault(),
				new FundamentalsRunnable(this, fundamentals, symbols,
						resources));
	}
}

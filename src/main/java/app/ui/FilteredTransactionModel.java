/*
 * Content provider that lists trade lots filtered by an optional date range, an optional symbol
 * and an open-lots flag, followed by a spacer row and a total row. applyFilter builds the lot list
 * on first use, keeps the lots that match and adds each one to the total. reset drops the cached
 * list so that the next applyFilter rebuilds it. Until applyFilter has run, getElements returns an
 * empty array.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class FilteredTransactionModel implements IStructuredContentProvider {

	private PortfolioModel portfolio;
	private LotList lotList;
	private TradePosition[] positions;
	private DateRange2 dateRange;
	private String symbol;
	private boolean includeOpen;

	public FilteredTransactionModel(PortfolioModel portfolio) {
		this.portfolio = portfolio;
	}

	public void setDateRange(DateRange2 dateRange) {
		this.dateRange = dateRange;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setIncludeOpen(boolean includeOpen) {
		this.includeOpen = includeOpen;
	}

	/**
	 * Requires applyFilter to have run, because positions is null before that and after reset.
	 */
	public List<TradePosition> getPositions() {
		return Arrays.asList(positions);
	}

	public DateTime getStartDate() {
		// positions always ends with the spacer and total rows, so more than two entries means at
		// least one lot matched. In that case the first lot's close date is used, and otherwise
		// the current time.
		if (positions.length > 2) {
			return new DateTime(positions[0].getCloseDate().getTime());
		}
		return new DateTime();
	}

	public void reset() {
		lotList = null;
		positions = null;
	}

	public void rebuild() {
		// Lots come from the current portfolio built from the transaction index. Every entry of
		// this model's portfolio is then added, and the lots are sorted.
		lotList = portfolio.getTransactionIndex().buildCurrentPortfolio().getGainLossTracker().createLotList();
		for (Security item : portfolio.getEntries()) {
			lotList.addPosition(item);
		}
		lotList.sortLots();
	}

	public void applyFilter() {
		if (lotList == null) {
			rebuild();
		}
		ArrayList<TradePosition> list = new ArrayList<TradePosition>();
		TotalSummary total = new TotalSummary();
		total.setCurrency(portfolio.getCurrency());

		for (TradePosition trade : lotList.getLots()) {
			if (matches(trade)) {
				list.add(trade);
				total.accumulate(trade);
			}
		}
		// The spacer and total rows are appended even when nothing matched, so positions then has
		// exactly two elements.
		list.add(new EmptyRow());
		list.add(total);

		positions = (TradePosition[]) list.toArray(new TradePosition[0]);
	}

	private boolean matches(TradePosition position) {
		// With no filters set and open lots included, every lot matches.
		if (dateRange == null && symbol == null && includeOpen) {
			return true;
		}
		// Checks run in order: open lots are rejected when excluded, then the close date is tested
		// against the range, then the symbol must match exactly. For example, with symbol "ABC"
		// and includeOpen false, an open ABC lot is rejected and a closed ABC lot inside the range
		// is kept.
		if (!includeOpen && position.isOpen()) {
			return false;
		}
		boolean matches = true;
		if (dateRange != null) {
			matches = dateRange.contains(position.getCloseDate().getTime());
		}
		if (!matches) {
			return false;
		}
		if (symbol != null) {
			matches = position.getSymbol3().equals(symbol);
		}
		return matches;
	}

	@Override
	public Object[] getElements(Object parent) {
		if (positions == null) {
			return new Object[0];
		}
		return positions;
	}

	@Override
	public void dispose() {}

	@Override
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {}
}

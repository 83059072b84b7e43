/*
 * Price dataset whose series each come from their own list of quotes, in place of the single list
 * the RangedQuoteSeries base holds. X is a quote's time in milliseconds and Y its value from
 * toNumber; the bar edges lie half a step either side of the quote date through ChartMath and
 * startX, and start and end Y equal Y. Every series takes its label from the first quote's symbol,
 * or "Share Price" without quotes.
 */
package app.ui;

import java.util.List;

import org.jfree.data.Range;

import com.norlanix.quotes.historical.HistoricalQuote;

public class PriceDataset extends RangedQuoteSeries {
	protected List<List<HistoricalQuote>> series;

	public PriceDataset(List<List<HistoricalQuote>> series, List<HistoricalQuote> quotes, int baseIndex, long period,
			Range priceRange, Range volumeRange) {
		super(quotes, baseIndex, period, priceRange, volumeRange);
		this.series = series;
	}

	@Override
	public int getSeriesCount() {
		return series.size();
	}

	@Override
	public int getItemCount(int serie) {
		return series.get(serie).size();
	}

	@Override
	public String label(int serie) {
		if (quotes != null && quotes.size() > 0)
			return quotes.get(0).getSymbol();
		return "Share Price";
	}

	@Override
	public Number getX(int serie, int item) {
		return series.get(serie).get(item).getDate().getTime();
	}

	@Override
	public Number getY(int serie, int item) {
		return toNumber(series.get(serie).get(item));
	}

	@Override
	public Number getStartX(int serie, int item) {
		return ChartMath.halfStepBefore(series.get(serie).get(item).getDate(), startX);
	}

	@Override
	public Number getEndX(int serie, int item) {
		return ChartMath.halfStepAfter(series.get(serie).get(item).getDate(), startX);
	}

	@Override
	public Number getStartY(int serie, int item) {
		return getY(serie, item);
	}

	@Override
	public Number getEndY(int serie, int item) {
		return getY(serie, item);
	}
}

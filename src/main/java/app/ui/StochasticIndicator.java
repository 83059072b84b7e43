/*
 * Full stochastic oscillator built on SlowStochastic, adding a %K smoothing period to the
 * inherited fast and slow periods. It parses, serializes and titles the three values, caches the
 * TA-Lib lookback in the inherited period field, and supplies the compute step that runs TA-Lib
 * stoch with simple moving averages for both smoothing stages.
 */
package app.ui;

import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StochasticIndicator extends SlowStochastic
{
	private static final Logger LOG3 = LoggerFactory.getLogger(StochasticIndicator.class);

	int smoothing;

	StochasticIndicator()
	{
		super(IndicatorType.FULL_STOCHASTIC);
		fastPeriod = 14;
		slowPeriod = 3;
		smoothing = 3;
	}
	/**
	 * Arguments come in fast, smoothing, slow order, the same order serialize writes and
	 * loadParams reads.
	 */
	public StochasticIndicator(int fastPeriod, int smoothing, int slowPeriod)
	{
		super(IndicatorType.FULL_STOCHASTIC);
		this.fastPeriod = fastPeriod;
		this.slowPeriod = slowPeriod;
		this.smoothing = smoothing;
	}
	public int getSmoothing()
	{
		return smoothing;
	}
	@Override
	void loadParams(String[] params)
	{
		// Needs four entries with the type first; a bad entry keeps that field's current value
		// while the others still apply.
		if (params.length > 3)
		{
			try
			{
				fastPeriod = Integer.valueOf(params[1]);
			}
			catch (NumberFormatException nfe)
			{
				LOG3.warn("Can't convert '{}' to integer. Using default %k={}", params[1], 14); //$NON-NLS-1$
			}
			try
			{
				smoothing = Integer.valueOf(params[2]);
			}
			catch (NumberFormatException nfe)
			{
				LOG3.warn("Can't convert '{}' to integer. Using default smoothing={}", params[2], 3); //$NON-NLS-1$
			}
			try
			{
				slowPeriod = Integer.valueOf(params[3]);
			}
			catch (NumberFormatException nfe)
			{
				LOG3.warn("Can't convert '{}' to integer. Using default %d={}", params[3], 3); //$NON-NLS-1$
			}
			period = null; // clear cache
		}
		else
		{
			LOG3.warn("Missing required initialization parameter. Using defaults for {}.", type.name()); //$NON-NLS-1$
		}
	}
	/**
	 * Serializes the type and the parameters, separated by semicolons.
	 */
	@Override
	public String serialize()
	{
		String str = type.name() + ";" + fastPeriod + ";" + smoothing + ";" + slowPeriod; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return str;
	}
	@Override
	public String getDisplayName()
	{
		return "Full STO";
	}
	@Override
	public String getTitle()
	{
		return "Full Stochastic: %K(" + fastPeriod + ", " + smoothing + ") %D(" + slowPeriod + ")";
	}
	@Override
	public int getStartIndex()
	{
		// period caches the lookback for all three values; loadParams resets it to null.
		if (period == null)
		{
			period = IndicatorFactory.getCalculator().stochLookback(getFastPeriod(), getSmoothing(), MAType.Sma, getSlowPeriod(), MAType.Sma);
		}
		return period.intValue();
	}
	@Override
	protected String getKLabel()
	{
		return "%K(" + fastPeriod + "," + smoothing +")";
	}
	@Override
	protected void compute(Core taLib, double[] close, MInteger startArg, MInteger endArg)
	{
		// kValues and dValues go in as the high and low inputs and also receive %K and %D, so
		// their contents are replaced; the range covers the whole kValues array.
		taLib.stoch(0, kValues.length-1, kValues, dValues, close, getFastPeriod(), getSmoothing(), MAType.Sma, getSlowPeriod(), MAType.Sma, startArg, endArg, kValues, dValues);
	}
}

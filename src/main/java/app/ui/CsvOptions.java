/*
 * Adds a currencyAndPercent flag, false by default, to the base options and appends it to the base
 * toString text.
 */
package app.ui;

public class CsvOptions extends BaseOptions
{
	boolean currencyAndPercent = false;

	public boolean getCurrencyAndPercent()
	{
		return this.currencyAndPercent;
	}

	public void setCurrencyAndPercent(boolean currencyAndPercent)
	{
		this.currencyAndPercent = currencyAndPercent;
	}

	public String toString()
	{
		return super.toString() + " currencyAndPercent=" + this.currencyAndPercent;
	}
}

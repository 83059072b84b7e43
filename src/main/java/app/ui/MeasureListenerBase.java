/*
 * Base for measure listeners: maps eight stock fields to the record property names that
 * isPropertySet checks, while subclasses supply the column item for an index.
 */
package app.ui;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;

public abstract class MeasureListenerBase implements Listener
{
	public abstract Item getItem(int idx);

	protected boolean hasColumnValue(PropertyAwareRecord bean, StockField column)
	{
		switch(column)
		{
			case LAST_TRADE:
				return bean.isPropertySet("lastTrade");
			case DIVIDEND_PER_SHARE:
				return bean.isPropertySet("dividendPerShare");
			case EPS:
				return bean.isPropertySet("earningsPerShare");
			case SALES_PER_SHARE:
				return bean.isPropertySet("salesPerShare");
			case PRICE_TO_SALES:
				return bean.isPropertySet("priceToSales");
			case PRICE_TARGET_1_YEAR:
				return bean.isPropertySet("priceTargetOneYear");
			case BOOK_VALUE:
				return bean.isPropertySet("bookValue");
			case EXCHANGE_RATE:
				return bean.isPropertySet("exchangeRate");
		}
		// Any other field returns false; a null column throws NullPointerException in the switch.
		return false;
	}
}

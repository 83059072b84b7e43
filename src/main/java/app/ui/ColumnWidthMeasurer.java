/*
 * Adds 8 pixels to a measured cell's width when the row's record has a value for that column's
 * field, which is read from the column's "colEnum" data; a negative index or any thrown error is
 * logged and leaves the width unchanged.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ColumnWidthMeasurer extends MeasureListenerBase
{
	private static final Logger log = LoggerFactory.getLogger(ColumnWidthMeasurer.class);

	public void handleEvent(Event event)
	{
		if(event.item.getData() == null)
			return;

		PropertyAwareRecord bean = (PropertyAwareRecord) event.item.getData();
		try
		{
			if(event.index < 0)
			{
				log.warn("Bad index for measuring (idx=" + event.index + ";bean=" + bean.toString() + ")");
				return;
			}
			StockField column = (StockField) getItem(event.index).getData("colEnum");
			// Example: a cell measured at 60 pixels becomes 68 when the property is set.
			if(hasColumnValue(bean, column))
			{
				// widen cells whose property is set
				event.width += 8;
			}
		}
		catch(Throwable e)
		{
			log.warn("Exception measuring (idx=" + event.index + ";bean=" + bean.toString() + ")", e);
		}
	}
}

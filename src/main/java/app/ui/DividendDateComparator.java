/*
 * Orders dividend quotes newest first by comparing the second argument's date to the first's;
 * DividendSearchListener sorts its results with it.
 */
package app.ui;

import java.util.Comparator;

class DividendDateComparator implements Comparator<QuoteInfo>
{
	final DividendSearchListener listener;

    DividendDateComparator(DividendSearchListener listener)
    {
    	this.listener = listener;
    }

    public int compareDates(QuoteInfo first, QuoteInfo second)
    {
		return second.getDate().compareTo(first.getDate());
	}

    public int compare(QuoteInfo first, QuoteInfo second)
    {
        return compareDates(first, second);
    }
}

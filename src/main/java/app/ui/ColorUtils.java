package app.ui;

import com.norlanix.base.Money;

import org.eclipse.swt.graphics.Color;

public class ColorUtils extends Formats
{

    /**
     * Convert a Money value to a suitably colored SWT Color object.
     */
    public static Color getColorForMoney(final Money aMoney)
    {
        final int theSign = sign(aMoney);
        return getColorForValue(theSign);
    }

    public static Color getColorForValue(final int aSign)
    {
        final int sign = aSign;
        // Only the sign matters: positive gives greenPositive, negative redNegative, and zero
        // gives null, which callers must handle.
        if (sign > 0)
            return ThemeResources.getColor("greenPositive");
        else
            if (sign < 0)
                return ThemeResources.getColor("redNegative");
            else
                return null;
    }

    /**
     * "SYMBOL - Name", or the symbol alone when the name is empty or the same as the symbol.
     */
    public static String formatSymbolAndName(String symbol, String name)
    {
        if (name == null || name.trim().equals("") || name.equals(symbol))
            return symbol;
        return symbol + " - " + name;
    }

    /**
     * A total with its per-share price, as "total @ price".
     */
    public static String formatAmounts(Money total, Money price)
    {
        return formatGeneral(total) + " @ " + formatGeneral(price);
    }

    /**
     * The name of symbol from its cached live quote, else dflt.
     */
    public static String lookupName(String symbol, String dflt)
    {
        com.norlanix.quotes.live.Quote quote = LiveQuoteService.getQuote(symbol);
        if (quote == null || quote.getName() == null || quote.getName().trim().equals(""))
            return dflt;
        return quote.getName();
    }

}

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

}

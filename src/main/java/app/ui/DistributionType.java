/*
 * Three distribution kinds, each given a display label through the constructor.
 */
package app.ui;

public enum DistributionType
{
    DIVIDEND("Dividend"),
    CAPITAL_GAIN("Capital Gain"),
    RETURN_OF_CAPITAL("Return of Capital"),;

    String label;

    DistributionType(String label)
    {
        this.label = label;
    }

}

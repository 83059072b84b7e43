/*
 * Public mutable state shared across RootFinder calls: bounds, tolerance, best positive and
 * negative samples, and the found root.
 */
package app.ui;

public class SolverState {
    public double lowerBound;
    public double upperBound;
    public double tolerance;
    public boolean hasPositive;
    public double positiveX;
    public double positiveValue;
    public boolean hasNegative;
    public double negativeX;
    public double negativeValue;
    public boolean rootFound;
    public double root;
}

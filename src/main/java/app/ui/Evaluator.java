/*
 * Evaluates a function at a point for RootFinder, given caller-supplied context.
 */
package app.ui;

public interface Evaluator {

    SolverResult evaluate(double value, Object context);
}

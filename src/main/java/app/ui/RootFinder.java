/*
 * Finds a root of a one-variable function with a slightly scaled Newton iteration, keeping
 * progress in a caller-owned SolverState that reset puts into its defaults. Each step evaluates f
 * and records the point through updateBracket. It takes f' from the derivative Evaluator or, when
 * that is null, from numericalDerivative. It stops when successive estimates agree within the
 * tolerance, and results come back as SolverResult with a Double on OK.
 */
package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RootFinder {

    private static final Logger log = LoggerFactory.getLogger(RootFinder.class);

    /**
     * Records (x, y) as the best positive or negative sample, and returns true, marking x as the
     * root, when y is neither above nor below zero. Before both signs are seen, each side keeps
     * the sample with the smaller |y|. Once both exist, each side keeps the sample whose x is
     * nearer the other side's x. Example: positive at x=3 and negative at x=1; a new positive at
     * x=2 replaces x=3 because |2-1| < |3-1|.
     */
    public static boolean updateBracket(double x, double y, SolverState state) {
        if (y > 0) {
            // for values, try to keep the value closest to 0
            if (state.hasPositive) {
                if (state.hasNegative) {
                    // once bracketed, keep the positive point nearest to the negative one
                    if (Math.abs(x - state.negativeX) < Math.abs(state.positiveX - state.negativeX)) {
                        state.positiveX = x;
                        state.positiveValue = y;
                    }
                } else if (y < state.positiveValue) {
                    state.positiveX = x;
                    state.positiveValue = y;
                }
            } else {
                state.positiveX = x;
                state.positiveValue = y;
                state.hasPositive = true;
            }
        } else if (y < 0) {
            // for values, try to keep the value closest to 0
            if (state.hasNegative) {
                if (state.hasPositive) {
                    // once bracketed, keep the negative point nearest to the positive one
                    if (Math.abs(x - state.positiveX) < Math.abs(state.positiveX - state.negativeX)) {
                        state.negativeX = x;
                        state.negativeValue = y;
                    }
                } else if (-y < -state.negativeValue) {
                    state.negativeX = x;
                    state.negativeValue = y;
                }
            } else {
                state.negativeX = x;
                state.negativeValue = y;
                state.hasNegative = true;
            }
        } else {
            state.root = x;
            state.rootFound = true;
            return true;
        }

        return false;
    }

    public static SolverResult findRoot(Evaluator expression,
                                        Evaluator derivative,
                                        SolverState state,
                                        Object paramBlock,
                                        double initialGuess) {

        final double baseSound = 1e6;

        // Threshold for the relative change between estimates; with reset's tolerance of 1e-10 it
        // is 5e-11.
        double nearZero = state.tolerance / 2;
        double h;
        double preg, cur, newton;
        SolverResult result;
        int tries;

        // A root already stored in this state is returned without any new evaluation.
        if (state.rootFound) {
            return new SolverResult(SolverResult.OK, new Double(state.root));
        }

        // Root not found, use newton's
        newton = initialGuess;
        for (tries = 0; true; tries++) {
            // Gives up after 100 iterations, or as soon as an estimate, including the initial
            // guess, leaves [lowerBound, upperBound].
            if ((tries >= 100) ||
                (newton < state.lowerBound) ||
                (newton > state.upperBound)) {
                return new SolverResult(SolverResult.FAIL, null);
            }

            preg = newton;

            // Calculate f(x)
            result = expression.evaluate(preg, paramBlock);

            if (result.status != SolverResult.OK) {
                return result;
            }

            cur = ((Double) result.data).doubleValue();

            // Store function value in solverState
            if (updateBracket(newton, cur, state)) {
                return new SolverResult(SolverResult.OK, new Double(state.root));
            }

            // Calculate derivative f'(x), numerically if no derivative is given
            if (derivative != null) {
                result = derivative.evaluate(preg, paramBlock);
            } else {
                // Near zero, a step relative to |x| would shrink toward nothing, so h uses the
                // bracket width instead, or the whole bound range when no bracket exists. With
                // reset's bounds that is 2e10/1e6 = 2e4. Away from zero the step is relative: x=2
                // gives h=2e-6.
                if (Math.abs(preg) < 1e-10) {
                    if (state.hasNegative && state.hasPositive) {
                        h = Math.abs(state.positiveX - state.negativeX) / baseSound;
                    } else {
                        h = (state.upperBound - state.lowerBound) / baseSound;
                    }
                } else {
                    h = Math.abs(preg) / baseSound;
                }
                result = numericalDerivative(expression, preg, h, state, paramBlock);
            }

            if (result.status != SolverResult.OK) {
                return result;
            }

            double derivativeVal = ((Double) result.data).doubleValue();

            // Check div by 0
            if (derivativeVal == 0.0) {
                return new SolverResult(SolverResult.FAIL, null);
            }

            // Calculate x(i+1)
            newton = preg - 1.000001 * cur / derivativeVal;

            // If x(i) is close enough to x(i+1), take x(i+1) as the root and finish.
            double deltaNeg = Math.abs(newton - preg) / (Math.abs(preg) + Math.abs(newton));

            // The relative change is |new-old|/(|old|+|new|); going from 2 to 1.75 gives 0.25/3.75
            // ≈ 0.067, far above 5e-11, so iteration continues. On convergence the new estimate,
            // which was never evaluated, is stored as the root.
            if (deltaNeg < nearZero) {
                cur = newton;

                state.root = cur;
                state.rootFound = true;

                return new SolverResult(SolverResult.OK, new Double(state.root));
            }
        }
    }

    /**
     * Clears the found root and both bracket sides to false and NaN, and sets bounds of ±1e10 and
     * a tolerance of 1e-10. Call it before solving a new problem with the same state.
     */
    public static void reset(SolverState state) {
        state.rootFound = false;
        state.hasNegative = false;
        state.hasPositive = false;
        state.root = Double.NaN;
        state.negativeX = Double.NaN;
        state.positiveX = Double.NaN;
        state.negativeValue = Double.NaN;
        state.positiveValue = Double.NaN;
        state.lowerBound = -10000000000d;
        state.upperBound = 10000000000d;
        state.tolerance = 1e-10;
    }

    /**
     * Central difference (f(x+h)-f(x-h))/(2h), which becomes one-sided when either point would
     * cross a bound. Example: x=5, h=1, upperBound=5.5 clamps x1 to 5, so the slope is f(5)-f(4).
     * Returns FAIL when both sides are clamped or the slope is infinite, and returns an
     * evaluation's own result when that evaluation is not OK.
     */
    public static SolverResult numericalDerivative(Evaluator expression,
                                                   double x,
                                                   double h,
                                                   SolverState state,
                                                   Object paramBlock) {

        double x0 = x - h;
        double x1;
        SolverResult result;

        if (x0 < state.lowerBound) {
            x0 = x;
        }

        x1 = x + h;

        if (x1 > state.upperBound) {
            x1 = x;
        }

        if (x0 == x1) {
            return new SolverResult(SolverResult.FAIL, null);
        }

        result = expression.evaluate(x0, paramBlock);

        if (result.status != SolverResult.OK) {
            return result;
        }

        double fx0 = ((Double) result.data).doubleValue();

        result = expression.evaluate(x1, paramBlock);

        if (result.status != SolverResult.OK) {
            return result;
        }

        double fx1 = ((Double) result.data).doubleValue();

        double derivative = (fx1 - fx0) / (x1 - x0);

        if (Double.isInfinite(derivative)) {
            return new SolverResult(SolverResult.FAIL, null);
        } else {
            return new SolverResult(SolverResult.OK, new Double(derivative));
        }
    }
}

/*
 * Exercises RootFinder's findRoot and updateBracket on a SolverState that reset prepares. Each
 * evaluator returns a SolverResult with a status and a value. findRoot answers OK with the root in
 * data, FAIL, or the evaluator's own failing result.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class RootFinderTest {

    /**
     * Each test starts from a state reset by RootFinder.
     */
    private static SolverState newState() {
        SolverState state = new SolverState();
        RootFinder.reset(state);
        return state;
    }

    @Test
    void findsTheRateThatZeroesANetPresentValue() {
        // -100 now, +110 in a year: the internal rate of return is 10%.
        Evaluator npv = (rate, context) -> new SolverResult(SolverResult.OK, -100 + 110 / (1 + rate));

        SolverResult result = RootFinder.findRoot(npv, null, newState(), null, 0.05);

        assertEquals(SolverResult.OK, result.status);
        // −100 + 110 / 1.1 = 0, so the root is 0.10.
        assertEquals(0.10, (Double) result.data, 1e-8);
    }

    @Test
    void failsOnAFlatFunctionAndPassesEvaluatorFailuresBack() {
        Evaluator flat = (x, context) -> new SolverResult(SolverResult.OK, 1.0);
        assertEquals(SolverResult.FAIL, RootFinder.findRoot(flat, null, newState(), null, 1).status);

        SolverResult broken = new SolverResult(7, "bad");
        // A result with a status other than OK comes back as the very same object.
        assertSame(broken, RootFinder.findRoot((x, c) -> broken, null, newState(), null, 1));
    }

    @Test
    void failsWhenTheIterateLeavesTheBounds() {
        SolverState state = newState();
        // The only root, 5, lies above the bound of 1.
        state.upperBound = 1;
        Evaluator line = (x, context) -> new SolverResult(SolverResult.OK, x - 5);
        assertEquals(SolverResult.FAIL, RootFinder.findRoot(line, null, state, null, 0.5).status);
    }

    @Test
    void bracketKeepsTheSampleClosestToZeroOnEachSide() {
        SolverState state = newState();
        RootFinder.updateBracket(1, 5, state);
        RootFinder.updateBracket(2, 3, state);
        RootFinder.updateBracket(3, -4, state);
        RootFinder.updateBracket(4, -1, state);
        // Of the positive samples, 5 at 1 and 3 at 2, the one at 2 is nearer zero.
        assertEquals(2, state.positiveX);
        // once bracketed, the negative side keeps the point nearest the positive one
        assertEquals(3, state.negativeX);

        RootFinder.updateBracket(2.5, 0, state);
        // No evaluator is passed, so the OK must come from the zero sample already recorded in the
        // state.
        assertEquals(SolverResult.OK, RootFinder.findRoot(null, null, state, null, 0).status);
        assertEquals(2.5, state.root);
    }
}

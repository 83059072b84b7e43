/*
 * Evaluates the discounted sum of a cash flow series for a trial growth factor, returning status 0
 * with the sum or status 1 on a bad date.
 */
package app.ui;

public class PresentValueFunction implements Evaluator {
    @Override
    public SolverResult evaluate(double guess, Object data) {
        double sum = 0;
        CashFlowSeries cs = (CashFlowSeries) data;
        double[] a = cs.amounts;
        double[] dt = cs.dates;
        int N = cs.size;

        for (int i = 0; i < N; i++) {
            // Days since the first date divided by 365 give years; for example, -100 followed by
            // 110 a year later with guess 1.1 sums to 0.
            double dt2 = (dt[i] - dt[0]) / 365;
            if (dt2 < 0)
                return new SolverResult(1, null);
            
            sum += a[i] / Math.pow(guess, dt2);
        }
        
        SolverResult r = new SolverResult(0, new Double(sum));
        return r;
    }
}

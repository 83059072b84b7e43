package app.ui;

public class AnnualizedReturnCalculator {

    /**
     * Returns the annualized return based on a group of cash flows.
     * 
     * @return calculated annualized return, e.g. 0.02 means +2%, 
     *         NaN when could not find solution
     */
    public static double calculateAnnualizedReturn(CashFlowSeries cs) {
        double r;

        SolverState rs = new SolverState();
        
        RootFinder.reset(rs);
        // limit the range searched for the growth factor
        rs.lowerBound = -1;
        // The solver searches for a growth factor, not a rate. The lower bound is -1 and the upper
        // bound is capped at 1000.
        rs.upperBound = Math.min(1000, rs.upperBound);
            
        r = cs.guess;
            
        // Solves for the factor at which the discounted sum is zero. Status 0 means a root was
        // found.
        SolverResult res = RootFinder.findRoot(new PresentValueFunction(), null, rs, cs, r);
            
        if (res.status == 0)
            r = (Double) res.data;
        else
            r = Double.NaN;
        
        if(r != Double.NaN) {
            // Turns the factor into a rate, so 1.02 becomes 0.02.
            r -= 1;
        }
        return r;
    }
}

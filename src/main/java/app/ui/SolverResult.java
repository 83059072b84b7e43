/*
 * Status code with an optional payload; RootFinder's own results carry a Double in data on OK and
 * null on FAIL.
 */
package app.ui;

public class SolverResult {

    public static final int OK = 0;

    public static final int FAIL = 1;

    public int status;

    public Object data;

    public SolverResult(int status, Object data) {
        super();
        this.status = status;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Status - " + status + ", Return Data - " + data;
    }
}

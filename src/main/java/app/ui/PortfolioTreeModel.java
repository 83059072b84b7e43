package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content for a portfolio's positions, followed by a blank row, an optional cash row and a total row.
 */
public class PortfolioTreeModel implements ITreeContentProvider {
    private PortfolioModel portfolio;
    private ArrayList<Security> positions;
    private HashMap<String, Security> positionsBySymbol;
    private EmptyPosition summaryRow;
    private CashPosition cashRow;
    private TotalPosition totalRow;

    public PortfolioTreeModel(PortfolioModel portfolio) {
        this.portfolio = portfolio;
        summaryRow = new EmptyPosition(portfolio);
        cashRow = new CashPosition(portfolio);
        cashRow.setSymbol(Messages.get("portfolio.cash.symbol"));
        totalRow = createTotalRow(portfolio);
        totalRow.setSymbol(Messages.get("portfolio.total.symbol"));
    }

    public PortfolioModel getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(PortfolioModel portfolio) {
        this.portfolio = portfolio;
        cashRow.setAccount(portfolio);
        totalRow.setAccount(portfolio);
    }

    /**
     * Must run before getRows, getElements or getPosition, because positions and the symbol
     * map are null until then.
     */
    public void reload() {
        cashRow.initialize();
        totalRow.initialize();
        positions = new ArrayList<>();
        positionsBySymbol = new HashMap<>();

        getPortfolio().collectHoldings(positions, positionsBySymbol);
    }

    /**
     * Create a row that is to be inserted at the end of the table (suitable for
     * subclass override).
     */
    protected TotalPosition createTotalRow(PortfolioModel portfolio) {
        return new TotalPosition(portfolio);
    }

    public List<Security> getPositions() {
        return positions;
    }

    /**
     * The row order is positions, blank row, cash row (only when cash is included), then total. It
     * must match getElements.
     */
    public List<Security> getRows() {
        ArrayList<Security> r = new ArrayList<>();
        r.addAll(positions);
        r.add(summaryRow);
        if (portfolio.isIncludeCash())
            r.add(cashRow);
        r.add(totalRow);
        return r;
    }

    public Security getPosition(String symbol) {
        return positionsBySymbol.get(symbol);
    }

    public TotalPosition getTotalRow() {
        return totalRow;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    @Override
    public Object[] getElements(Object element) {
        // Trailing rows: 3 with cash, 2 without. For example, 4 positions with cash give 7
        // entries: blank at 4, cash at 5, total at 6.
        int prepend = 3;
        if (!portfolio.isIncludeCash())
            prepend = 2;
        Object[] tmp = positions.toArray();
        Object[] r = Arrays.copyOf(tmp, tmp.length + prepend);
        r[tmp.length] = summaryRow;
        if (portfolio.isIncludeCash()) {
            r[tmp.length + 1] = cashRow;
            r[tmp.length + 2] = totalRow;
        } else {
            r[tmp.length + 1] = totalRow;
        }
        return r;
    }

    @Override
    public Object[] getChildren(Object element) {
        // Only transaction groups have children. Every other element returns null, not an empty
        // array.
        if (element instanceof TransactionGroup) {
            return ((TransactionGroup) element).getChildren().toArray();
        }
        return null;
    }

    @Override
    public Object getParent(Object element) {
        // Elements that are not a Security throw ClassCastException here.
        return ((Security) element).getCostMethod();
    }

    @Override
    public boolean hasChildren(Object element) {
        if (element instanceof TransactionGroup) {
            return true;
        }
        return false;
    }
}

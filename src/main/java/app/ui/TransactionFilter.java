package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TransactionFilter implements IStructuredContentProvider {
	
	private TransactionList account; 
	
	public void setDateRange(DateRange2 dateRange) {
		this.dateRange = dateRange;
	}

	public void setTypeFilter(TransactionType2 typeFilter) {
		this.typeFilter = typeFilter;
	}

	public void setSymbolFilter(String symbolFilter) {
		this.symbolFilter = symbolFilter;
	}

	public void setIncludeTotals(boolean includeTotals) {
		this.includeTotals = includeTotals;
	}

	public List<TransactionModel> getFilteredRows() {
		if (filteredRows == null) {
			return new ArrayList<TransactionModel>();
		}
		// Arrays.asList wraps the array without copying it, so the list is fixed-size and shares
		// its rows with the viewer.
		return Arrays.asList(filteredRows);
	}

	DateRange2 dateRange;
	
	TransactionType2 typeFilter;
	
	String symbolFilter;
	
	boolean includeTotals;
	
	private TransactionModel[] filteredRows;
	
	public TransactionFilter(TransactionList account){
		this.account = account;
	}
	
	public void clearRows() {
		filteredRows = null;
	}

	public void rebuild() {
		List<TransactionModel> rows = new ArrayList<TransactionModel>();
		TotalRow totals = new TotalRow();
		totals.setSymbol(Messages.get("general.total")); //$NON-NLS-1$
		totals.setCurrency(account.getPortfolio().getCurrency());
		for (TransactionModel tx : account.getTransactions()) {
			if (matches(tx)) {
				rows.add(tx);
				totals.addRow(tx);
			}
		}
		
		if (includeTotals) {
			rows.add(new EmptyRow2());
			rows.add(totals);
		}
		filteredRows = rows.toArray(new TransactionModel[0]);
	}

	/**
	 * Tests item whether to match filter parameters
	 * (AND filtering).
	 */
	private boolean matches(TransactionModel tx) {
		// Each null criterion is skipped, and the first failing check returns false. For example,
		// a row inside the date range but of another type fails at the type check, and its symbol
		// is never compared.
		if (dateRange == null && typeFilter == null && symbolFilter == null)
			return true;
		
		boolean filtered=true;
		if (dateRange != null) {
			filtered = dateRange.contains(tx.getDate().getTime());
		}
		if (!filtered)
			return false;
		if (typeFilter!= null) {
			filtered= (tx.getType() == typeFilter);
		}
		if (!filtered)
			return false;
		if (symbolFilter != null) {
			filtered = tx.getSymbol3().equals(symbolFilter);
		}
		return filtered;
	}

	@Override
	public void dispose() {

	}

	@Override
	public Object[] getElements(Object inputElement) {
		if (filteredRows == null) {
			return new Object[0];
		}
		return filteredRows;
	}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput,Object newInput) { 
	}
}

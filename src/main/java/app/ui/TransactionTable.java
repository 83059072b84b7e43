/*
 * Composite holding a sortable, virtual SWT table of transactions. The constructor builds one
 * viewer column per configured field. Each column is labelled by TransactionColumnFactory2 and
 * given a sorter whose SortConfig is a TransactionTableListener bound to this table. Callers then
 * use setPortfolio to pass the portfolio to the column factory and setTransactions to load rows;
 * both rely on createTable, which the constructor always runs.
 */
package app.ui;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class TransactionTable extends Composite {

	/**
	 * Column order used when no custom list is given, from left to right.
	 */
	private static final StockField[] DEFAULT_COLUMNS = {
		StockField.TRANS_SYMBOL,
		StockField.TRANS_NAME,
		StockField.TRANS_TYPE,
		StockField.TRANS_DATE,
		StockField.TRANS_SHARES,
		StockField.TRANS_SHARE_PRICE,
		StockField.TRANS_COSTS,
		StockField.TRANS_FEES,
		StockField.TRANS_TOTAL_AMOUNT,
		StockField.TRANS_CASH_AFFECTED,
		StockField.TRANS_CURRENCY,
		StockField.TRANS_COMMENT		
	};
	
	private StockField[] columns = DEFAULT_COLUMNS;
	private RowSorter sorter;
	/**
	 * Package-visible so TransactionTableListener can replace its comparator and refresh it.
	 */
	SortableTable model;
	private TransactionColumnFactory2 columnFactory;
	/**
	 * Read only when the table is created; false adds an extra style bit to the table.
	 */
	private boolean interactive;
	
	public TransactionTable(final Composite content) {
		this(content, null, true);
	}
	
	public TransactionTable(final Composite content, final StockField[] columns, 
			final boolean interactive) {
		
		super(content, SWT.NONE);
		// A null list keeps DEFAULT_COLUMNS, while an empty array gives a table with no columns.
		if(columns != null) {
			this.columns = columns;
		}
		this.interactive = interactive;
		
		createTable();
	}
	
	public void setPortfolio(final PortfolioModel portfolio) {
		columnFactory.setColumnConfig(portfolio);
	}
	
	public void setTransactions(final List<TransactionModel> transactions) {
		
		// The RowSorter is created once and reused. Each load reinstalls it as the comparator,
		// replacing any comparator set earlier through TransactionTableListener.setFilter.
		if (sorter == null) {
			sorter = new RowSorter();
		}
		model.setComparator(sorter);
		model.setInput(transactions);
		model.refresh();
	}
	
	public SortableTable getModel() {
		return model;
	}
	
	protected void createTable() {
		setLayout(Layouts.createNoMarginLayout());
		int tableStyle = SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER;
		
		if (!interactive) {
			tableStyle |= 0x10;
		}
		final Table columnTable = new Table(this, tableStyle);
		columnTable.setLinesVisible(true);
		columnTable.setHeaderVisible(true);
		columnTable.setLayoutData(Layouts.createFullFillGridData());
		
		model = new SortableTable(columnTable);
		model.setContentProvider(ArrayContentProvider.getInstance());
		
		columnFactory = new TransactionColumnFactory2();
		final TransactionComparatorFactory comparatorFactory = 
			new TransactionComparatorFactory();
	
		// Every column gets its own TransactionTableListener bound to this table, so sorting by
		// any header updates this table's indicator and comparator.
		for(final StockField s : columns) {
			
			final TableViewerColumn column = columnFactory.applyLabel(model, s);
			comparatorFactory.applySorter(new TransactionTableListener(this, columnTable), model, 
					column, s );
		}
		
		UiUtils.getPlatformManager().setTableFont(columnTable, FontSettings.getZero());
		
		if (UiUtils.isMacYosemite()) {
			pack();
		}
	}
}

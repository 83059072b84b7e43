/*
 * Column factory for the combined portfolio table. It gives rated and percentage fields their own
 * sort comparators and leaves every other field to the base factory. Because createSorter simply
 * calls createColumn, one object serves as both the column comparator and the table sorter. The
 * two nested comparators cast each row to Security and order the rows with compareMoney.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public class PortfolioColumnFactory2 extends PortfolioColumnFactory {

	@Override
	protected SortableColumnComparator<?> createColumn(final SortConfig quoteTable, 
			final ColumnViewer column, final ViewerColumn style, final StockField field) {
		
		// Each listed field gets its own comparator built with this factory and the same viewer
		// arguments.
		switch(field) {
			case CHANGE_YTD_RATED:
				return new ChangeYtdRatedColumn2(this, quoteTable, column, style, field);

			case EXCHANGE_RATE:
				return new ItemFirstKeyComparator(this, quoteTable, column, style, field);

			case EXCHANGE_RATE_INV:
				return new ItemSecondKeyComparator(this, quoteTable, column, style, field);
				
			case TOTAL_VALUE_RATED:
				
				return new ItemThirdKeyComparator(this, quoteTable, column, style, field);
			
			case TOTAL_CHANGE_RATED:
				return new ItemFourthKeyComparator(this, quoteTable, column, style, field);
				
			case TOTAL_CHANGE_PERCENT_RATED:
				return new TotalChangePercentRatedColumn(this, quoteTable, column, style, field);
				
			case CHANGE_VALUE_RATED:
				return new ChangeValueRatedColumn(this, quoteTable, column, style, field);
				
			case COST_BASIS_RATED:
				return new CostBasisComparator2(this, quoteTable, column, style, field);
				
			case PORTFOLIO_PRECENTAGE:
				return new PortfolioPercentageComparator(this, quoteTable, column, style, field);
				
			case PORTFOLIO_PRECENTAGE_NO_CASH:
				
				return new PortfolioPercentNoCashColumn(this, quoteTable, column, style, field);
				
			default:
				// Unlisted fields keep the base factory's behaviour, so adding a case overrides
				// sorting for that field only.
				return super.createColumn(quoteTable, column, style, field);
		}
	}
	
	@Override
	protected TableSorter createSorter(final SortConfig quoteTable, 
			final ColumnViewer column, final ViewerColumn style, final StockField field) {
		
		// The sorter is the column comparator itself, so any change to createColumn changes
		// sorting as well.
		return createColumn(quoteTable, column, style, field);
	}

	/**
	 * Orders positions by the rated total change percent (TOTAL_CHANGE_PERCENT_RATED), the value the
	 * combined view's column shows.
	 */
	static class TotalChangePercentRatedColumn extends SortableColumnComparator<Security> {
		TotalChangePercentRatedColumn(PortfolioColumnFactory2 factory, SortConfig config, ColumnViewer model,
				ViewerColumn column, StockField field) {
			super(config, model, column, field);
		}

		@Override
		protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
			// Rows are cast to Security, so a row of any other type throws ClassCastException; the
			// key is each row's total return percent.
			return compareMoney(((Security) item1).getTotalReturnPercent(), ((Security) item2).getTotalReturnPercent());
		}
	}

	/**
	 * Orders positions by the last trade converted at the quoted rate (CHANGE_VALUE_RATED), the
	 * value the combined view's column shows.
	 */
	static class ChangeValueRatedColumn extends SortableColumnComparator<Security> {
		ChangeValueRatedColumn(PortfolioColumnFactory2 factory, SortConfig config, ColumnViewer model,
				ViewerColumn column, StockField field) {
			super(config, model, column, field);
		}

		@Override
		protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
			// Rows are cast to Security; the key is each row's native value, compared as Money.
			return compareMoney(((Security) item1).getNativeValue(), ((Security) item2).getNativeValue());
		}
	}
}

/*
 * Cell renderer for TOTAL_VALUE_NO_CASH: getValue casts the row to Security and returns
 * getConvertedCurrentValue().
 */
package app.ui;

/**
 * Renders TOTAL_VALUE_NO_CASH from getTotalValueNoCash(). A non-Security model throws
 * ClassCastException.
 */
class TotalValueNoCashColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   TotalValueNoCashColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      // This is the same getter that ByTotalValueNoCashComparator compares, so the sort on
	      // that comparator uses the values shown here.
	      return element.getConvertedCurrentValue();
	   }
	}

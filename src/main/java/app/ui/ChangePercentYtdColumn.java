/*
 * Cell renderer whose getValue casts the row to Security and returns getReturnPercentTotal() as
 * the cell value.
 */
package app.ui;

/**
 * Renders CHANGE_PERCENT_YTD from getChangePercentYtd(). A non-Security model throws
 * ClassCastException.
 */
class ChangePercentYtdColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   /**
	    * The StockField goes to the QuoteCellRenderer constructor, and the ColumnFactoryImpl is
	    * kept in factory.
	    */
	   ChangePercentYtdColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getReturnPercentTotal();
	   }
	}

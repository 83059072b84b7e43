/*
 * Cell renderer that casts the row to Security and returns getNetGainLossAdjusted() as the
 * TOTAL_CHANGE_MARKETVAL cell value.
 */
package app.ui;

/**
 * Renders TOTAL_CHANGE_MARKETVAL from getTotalChangeMarketVal(). A non-Security model throws
 * ClassCastException.
 */
class TotalChangeMarketValColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   /**
	    * The field goes to the QuoteCellRenderer constructor and the factory is kept in factory,
	    * as in the other renderers shown.
	    */
	   TotalChangeMarketValColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getNetGainLossAdjusted();
	   }
	}

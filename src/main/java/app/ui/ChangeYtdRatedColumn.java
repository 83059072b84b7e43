/*
 * Cell renderer that shows a Security's getUnrealizedGainValue() and overrides getCurrencyType so
 * the currency comes from the row's instrument.
 */
package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders CHANGE_YTD_RATED. A non-Security row throws ClassCastException.
 */
class ChangeYtdRatedColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   ChangeYtdRatedColumn(ColumnFactoryImpl adapter, StockField adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Security element = (Security) model;
	      return element.getUnrealizedGainValue();
	   }

	   /**
	    * Replaces the inherited currency lookup: the ledger item is cast to Security, so any other
	    * type throws ClassCastException, and a null getInstrument() throws NullPointerException.
	    */
	   @Override
	   protected Currency getCurrencyType(LedgerItem pos) {
	      Security position = (Security) pos;
	      return position.getInstrument().getCurrency();
	   }
	}

package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders CHANGE_YTD_RATED. A non-Position row throws ClassCastException.
 */
class ChangeYtdRatedColumn extends QuoteCellRenderer {
	   final ColumnFactoryImpl  factory;

	   ChangeYtdRatedColumn(ColumnFactoryImpl adapter, PortfolioColumn adaptertype) {
	      super(adaptertype);
	      this.factory = adapter;
	   }

	   @Override
	   public Object getValue(QuotedItemModel model) {
	      Position element = (Position) model;
	      return element.getChangeYtdRated();
	   }

	   @Override
	   protected Currency getCurrencyType(Row pos) {
	      Position position = (Position) pos;
	      return position.getInstrument().getCurrency();
	   }
	}

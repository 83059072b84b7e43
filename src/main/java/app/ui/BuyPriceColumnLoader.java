package app.ui;

import com.norlanix.base.Currency;

class BuyPriceColumnLoader extends QuoteCellRenderer {
   BuyPriceColumnLoader(ColumnFactoryImpl factory, StockField column) {
      super(column);
      this.factory = factory;
   }

   @Override
   public Object getValue(QuotedItemModel item) {
      return ((Security) item).getBuyPrice();
   }

   @Override
   protected Currency getCurrencyType(LedgerItem row) {

      // Buy price uses the quote's own currency; a row whose getLiveQuote is null throws
      // NullPointerException.
      return ((Security) row).getLiveQuote().getCurrency();
   }

   private final ColumnFactoryImpl factory;
}

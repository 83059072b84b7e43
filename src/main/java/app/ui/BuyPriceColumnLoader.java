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

      // Buy price uses the quote's own currency; a row whose getQuote is null throws
      // NullPointerException.
      return ((Security) row).getQuote().getCurrency();
   }

   private final ColumnFactoryImpl factory;
}

/*
 * Builds a lookup from StockField ordinal to a small case number, 1 through 35, for thirty-five
 * portfolio fields. The array is filled once, when the class is first initialized, and afterward
 * it is only read. Fields not listed keep the default 0, so any code reading the table must treat
 * 0 as no matching case.
 */
package app.ui;

// Case indexes for switch statements over StockField.
class PortfolioFieldSwitchMap {
   /**
    * Sized from values() at load time, so every ordinal of the enum as it exists at runtime has a
    * slot and indexing by ordinal cannot run out of bounds.
    */
   static final int[] $SwitchMap$sme3$StockField = new int[StockField.values().length];

   static {
      // Each assignment has its own try block. A constant missing from the runtime StockField
      // raises NoSuchFieldError, which then skips only that entry while the remaining entries
      // still load.
      try {
         // Example: if PFT_NAME has ordinal 0, slot 0 receives 1. The stored number comes from the
         // position in this list, not from the ordinal.
         $SwitchMap$sme3$StockField[StockField.PFT_NAME.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CASH_VALUE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_BUY_VALUE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CASH_PERCENTAGE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CHANGE_VALUE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CHANGE_PERCENT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         // RATED variants get numbers of their own, distinct from their plain counterparts:
         // PFT_CHANGE_VALUE is 5, while PFT_CHANGE_VALUE_RATED is 7.
         $SwitchMap$sme3$StockField[StockField.PFT_CHANGE_VALUE_RATED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CHANGE_PERCENT_YTD.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CHANGE_YTD.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_CHANGE_YTD_RATED.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_COST_BASIS.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_COST_BASIS_RATED.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_DIVIDEND_VALUE.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_EXCHANGE_RATE.ordinal()] = 14;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_EXCHANGE_RATE_INV.ordinal()] = 15;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_INCOME_1Y.ordinal()] = 16;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_INCOME_YTD.ordinal()] = 17;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_INCOME_TOT.ordinal()] = 18;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_IRR_RETURN.ordinal()] = 19;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_CHANGE.ordinal()] = 20;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_CHANGE_RATED.ordinal()] = 21;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_CHANGE_PERCENT.ordinal()] = 22;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_CHANGE_PERCENT_RATED.ordinal()] = 23;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_RETURN_PERCENT.ordinal()] = 24;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_RETURN_VALUE.ordinal()] = 25;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_RETURN_VALUE_RATED.ordinal()] = 26;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_VALUE.ordinal()] = 27;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_VALUE_NO_CASH.ordinal()] = 28;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TOTAL_VALUE_RATED.ordinal()] = 29;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_SUMTOTAL_PERCENT.ordinal()] = 30;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_TWRR_RETURN.ordinal()] = 31;
      } catch (NoSuchFieldError e) {}
      try {
         // The four benchmark fields take the last numbers, 32 to 35. A field added here must take
         // a number not yet used, such as 36, because a duplicate number would send two fields to
         // the same case.
         $SwitchMap$sme3$StockField[StockField.PFT_BENCHMARK_SYMBOL.ordinal()] = 32;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_BENCHMARK_MARKET_VALUE.ordinal()] = 33;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_BENCHMARK_TR.ordinal()] = 34;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sme3$StockField[StockField.PFT_BENCHMARK_TR_PERCENTAGE.ordinal()] = 35;
      } catch (NoSuchFieldError e) {}
   }
}

/*
 * Builds a static int table, indexed by StockField ordinal, that gives each of the 49 listed
 * fields a case number from 1 to 49 in the order the assignments are written. The table is filled
 * once, when the class initializes. Any constant not listed reads 0, so a lookup can tell a listed
 * field from an unlisted one.
 */
package app.ui;

/**
 * Maps each StockField ordinal to a small case number, so a switch over the enum can index an
 * int array instead of comparing constants.
 */
class ColumnTypeSwitchMap2 {

   /**
    * The length equals the number of StockField constants at initialization, so every ordinal is a
    * valid index; the index is the ordinal and the value is the case number or 0.
    */
   static final int[] fieldSwitchMap;
   static {
      // A new int array starts all zeros, so a constant with no assignment below stays 0; for
      // example, LAST_TRADE_RATED, which ColumnFactoryImpl handles, is never listed and reads 0.
      fieldSwitchMap = new int[StockField.values().length];
      // Each assignment has its own guard. If a constant is missing from the StockField
      // loaded at run time, NoSuchFieldError is swallowed and only that entry stays 0. The rest of
      // the table still fills and the class still loads.
      try {
         // Case numbers follow the order written, not the ordinals: if PORTFOLIO_NAME had ordinal
         // 5, fieldSwitchMap[5] would be 1.
         fieldSwitchMap[StockField.PORTFOLIO_NAME.ordinal()] = 1;
      } catch (NoSuchFieldError ex) {}
      // A missing constant fails while StockField.X is being resolved, before ordinal() runs, so
      // no write happens for that entry.
      try {
         fieldSwitchMap[StockField.BUY_PRICE.ordinal()] = 2;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.SHARES.ordinal()] = 3;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.SHARES_SIMPLE.ordinal()] = 4;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.CHANGE_VALUE.ordinal()] = 5;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BUY_VALUE.ordinal()] = 6;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BUY_VALUE_RATED.ordinal()] = 7;
      } catch (NoSuchFieldError ex) {}
      try {
         // TOTAL_VALUE gets 8 and TOTAL_VALUE_NO_CASH gets 9, so the two total-value variants stay
         // distinct in lookups.
         fieldSwitchMap[StockField.TOTAL_VALUE.ordinal()] = 8;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_VALUE_NO_CASH.ordinal()] = 9;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_CHANGE.ordinal()] = 10;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_CHANGE_PERCENT.ordinal()] = 11;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_CHANGE_MARKETVAL.ordinal()] = 12;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_CHANGE_PERCENT_MARKETVAL.ordinal()] = 13;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.CHANGE_YTD.ordinal()] = 14;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.CHANGE_YTD_RATED.ordinal()] = 15;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.CHANGE_PERCENT_YTD.ordinal()] = 16;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.EXCHANGE_RATE.ordinal()] = 17;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.EXCHANGE_RATE_INV.ordinal()] = 18;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_VALUE_RATED.ordinal()] = 19;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_CHANGE_RATED.ordinal()] = 20;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_CHANGE_PERCENT_RATED.ordinal()] = 21;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.CHANGE_VALUE_RATED.ordinal()] = 22;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.COST_BASIS.ordinal()] = 23;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.COST_BASIS_RATED.ordinal()] = 24;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.COST_BASIS_PER_SHARE.ordinal()] = 25;
      } catch (NoSuchFieldError ex) {}
      // TOTAL_RETURN_PERCENT (26) and TOTAL_RETURN_PERCENT_RATED (27) come before
      // TOTAL_RETURN_VALUE (28), unlike the order in ColumnFactoryImpl; the numbers here do not
      // depend on that switch.
      try {
         fieldSwitchMap[StockField.TOTAL_RETURN_PERCENT.ordinal()] = 26;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_RETURN_PERCENT_RATED.ordinal()] = 27;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_RETURN_VALUE.ordinal()] = 28;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TOTAL_RETURN_VALUE_RATED.ordinal()] = 29;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.CAGR_RETURN.ordinal()] = 30;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.TWRR_RETURN.ordinal()] = 31;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.IRR_RETURN.ordinal()] = 32;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.PORTFOLIO_PRECENTAGE.ordinal()] = 33;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.PORTFOLIO_PRECENTAGE_NO_CASH.ordinal()] = 34;
      } catch (NoSuchFieldError ex) {}
      // DAYS_HELD takes 35 and DIVIDEND_VALUE 36 with no gap, because WEEKDAYS_HELD, which
      // ColumnFactoryImpl handles, has no entry and reads 0.
      try {
         fieldSwitchMap[StockField.DAYS_HELD.ordinal()] = 35;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.DIVIDEND_VALUE.ordinal()] = 36;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.INCOME_YTD.ordinal()] = 37;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.INCOME_1Y.ordinal()] = 38;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.INCOME_TOT.ordinal()] = 39;
      } catch (NoSuchFieldError ex) {}
      // Only NoSuchFieldError is caught; any other throwable raised in this block would stop class
      // initialization with ExceptionInInitializerError.
      try {
         fieldSwitchMap[StockField.BUY_VALUE_YIELD.ordinal()] = 40;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_SYMBOL.ordinal()] = 41;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_INITIAL_SHARES.ordinal()] = 42;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_MARKET_VALUE.ordinal()] = 43;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_DAY_GAIN.ordinal()] = 44;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_DAY_GAIN_PERCENTAGE.ordinal()] = 45;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_TR.ordinal()] = 46;
      } catch (NoSuchFieldError ex) {}
      // BENCHMARK_TR_PERCENTAGE is 47 and BENCHMARK_IRR 48: BENCHMARK_CAGR has no entry, so it
      // reads 0 and the numbering runs on without a gap.
      try {
         fieldSwitchMap[StockField.BENCHMARK_TR_PERCENTAGE.ordinal()] = 47;
      } catch (NoSuchFieldError ex) {}
      try {
         fieldSwitchMap[StockField.BENCHMARK_IRR.ordinal()] = 48;
      } catch (NoSuchFieldError ex) {}
      // BENCHMARK_TWRR takes the highest value, 49; all values are distinct and nonzero, so each
      // listed field is told apart from every other and from the 0 of unlisted fields.
      try {
         fieldSwitchMap[StockField.BENCHMARK_TWRR.ordinal()] = 49;
      } catch (NoSuchFieldError ex) {}
   }
}

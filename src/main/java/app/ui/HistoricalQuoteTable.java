/*
 * Data access for historical quotes, kept in one table per symbol. Each query is fetched by key,
 * with the sanitized symbol substituted for historical.quote.symbol, and then run through jdbc.
 * Callers create a symbol's table and index first, then insert or update rows, and read them back
 * through row handlers that forward each row to a listener. AdjustedQuoteRowHandler passes only
 * adjusted prices, while QuoteRowHandler passes raw and adjusted prices. Because the class spans
 * many tables, getTableName and getIndexName return null, and dropAllTables works from a listing
 * of every quote table.
 */
package app.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class HistoricalQuoteTable extends BaseDao {
   
   @SuppressWarnings("rawtypes")
   public HistoricalQuoteTable( Properties configuration, Database database) throws ConfigException2 {
      super(configuration, database);
   }

   /**
    * Narrows the handle stored by the base class to the Database type passed to the constructor.
    */
   public Database getDatabase() {
      return (Database) super.getDatabaseHandle();
   }
   

   @Override
   public Row getDatabaseHandle() {
      // There is no recursion here, because getDatabase reads super.getDatabaseHandle, not this
      // override.
      return getDatabase();
   }

   @Override
   public String getTableName() {
      // This is a dummy class that processes multiple tables.
      return null;
   }

   @Override
   public String getIndexName() {
      // This is a dummy class that processes multiple indexes.
      return null;
   }
   
   public void createTableAndIndex( String symbol) {
      // The symbol is sanitized once and used for both statements. The index statement runs second
      // because it depends on the table already existing.
      symbol = sanitizeSymbol( symbol);
      // CREATE TABLE
      String query = getSubstitutedQuery("createQuery", "historical.quote.symbol", symbol);
      jdbc.execute(query);
      // CREATE INDEX
      query = getSubstitutedQuery("createIndex", "historical.quote.symbol", symbol);
      jdbc.execute(query);
   }
   
   public void dropTable( String symbol) {
      String query = getSubstitutedQuery("dropQuery", "historical.quote.symbol", sanitizeSymbol( symbol));
      jdbc.execute(query);
   }
   

   /**
    * Drops historical quote tables. When required is true, the tables of the
    * symbols listed by the manual dao are kept.
    */
   public int dropAllTables(boolean required) {
      // Stays null when required is false and is never read in that case.
      Map<String, String> requiredSymbols = null;
      if (required) {
         requiredSymbols = new HashMap<String, String>();
         List<DatedNamedRecord> manuals = this.getDatabase().getManualDao().findAll();
         for (DatedNamedRecord manual : manuals) {
            // Keyed by the table name derived from each manual symbol, so "brk.b" gives
            // HISTORICAL_QUOTES_BRK_B, and each listed table can be checked by name.
            requiredSymbols.put(getTableNameForSymbol(manual.getName()), manual.getName());
         }
      }
      int droppedTables = 0;
      List<String> tableNames = getAllTableNames();
      for (String tableName : tableNames) {
         if (required) {
            // Matching is exact string equality. A listed table whose name was not derived from a
            // manual symbol is dropped.
            if (requiredSymbols.get(tableName) == null) {
               String query = "DROP TABLE " + tableName;
               jdbc.execute(query);
               droppedTables++;
            }
         }
         else {
            // Blow away ALL HISTORICAL RECORDS!!!
            String query = "DROP TABLE " + tableName;
            jdbc.execute(query);
            droppedTables++;
         }
      }
      // The number of DROP statements run. With required true and every table matched, this is 0.
      return droppedTables;
   }

   /**
    * Returns an SqlTransaction built on jdbc's data source over the same substituted SQL that
    * insertStandardQuote runs, for callers that execute it themselves.
    */
   public SqlTransaction insertStandardStatement( String symbol) {
      String query = getSubstitutedQuery("insertStandard", "historical.quote.symbol", sanitizeSymbol( symbol));
      SqlTransaction stmt = new SqlTransaction(jdbc.getDataSource(), query);
      return stmt;
   }

   public SqlTransaction insertAdjustedStatement( String symbol) {
      String query = getSubstitutedQuery("insertAdjusted", "historical.quote.symbol", sanitizeSymbol( symbol));
      SqlTransaction stmt = new SqlTransaction(jdbc.getDataSource(), query);
      return stmt;
   }

   public SqlTransaction insertAllStatement( String symbol) {
      String query = getSubstitutedQuery("insertAll", "historical.quote.symbol", sanitizeSymbol( symbol));
      SqlTransaction stmt = new SqlTransaction(jdbc.getDataSource(), query);
      return stmt;
   }

   public int insertStandardQuote(String symbol, java.util.Date qdate, double ptopen, double pthigh, double ptlow, double ptclose, long volume) {
      symbol = sanitizeSymbol( symbol);
      String query = getSubstitutedQuery("insertStandard", "historical.quote.symbol", symbol);
      Object[] values = new Object[7];
      // The sanitized symbol is stored, not the caller's text, so "^gspc" is saved as "_GSPC". The
      // order of the values must match the insertStandard placeholders: symbol, date, open, high,
      // low, close, volume.
      values[0] = symbol;
      values[1] = qdate;
      values[2] = ptopen;
      values[3] = pthigh;
      values[4] = ptlow;
      values[5] = ptclose;
      values[6] = Long.valueOf(volume);
      return jdbc.update(query, values);
   }

   public int insertAdjustedQuote(String symbol, java.util.Date qdate, double ptopen, double pthigh, double ptlow, double ptclose, long volume) {
      symbol = sanitizeSymbol( symbol);
      String query = getSubstitutedQuery("insertAdjusted", "historical.quote.symbol", symbol);
      Object[] values = new Object[7];
      // Same order as the standard insert. Only the query key differs, so the prices land in the
      // adjusted columns.
      values[0] = symbol;
      values[1] = qdate;
      values[2] = ptopen;
      values[3] = pthigh;
      values[4] = ptlow;
      values[5] = ptclose;
      values[6] = Long.valueOf(volume);
      return jdbc.update(query, values);
   }

   public int insertAllQuote(String symbol, java.util.Date qdate, double ptopen, double pthigh, double ptlow, double ptclose, double adjPtopen, double adjPthigh, double adjPtlow, double adjPtclose, long volume) {
      symbol = sanitizeSymbol( symbol);
      
      String query = getSubstitutedQuery("insertAll", "historical.quote.symbol", symbol);
      
      // Eleven values in this order: symbol, date, four raw prices, four adjusted prices, volume.
      Object[] values = new Object[11];
      values[0] = symbol;
      values[1] = qdate;
      values[2] = ptopen;
      values[3] = pthigh;
      values[4] = ptlow;
      values[5] = ptclose;
      values[6] = adjPtopen;
      values[7] = adjPthigh;
      values[8] = adjPtlow;
      values[9] = adjPtclose;
      values[10] = Long.valueOf(volume);
      return jdbc.update(query, values);
   }

   public int updateStandardQuote( String symbol, long id, double open, double high, double low, double close) {
      // Unlike the inserts, the symbol here only picks the table. No symbol value is bound.
      String query = getSubstitutedQuery("updateStandard", "historical.quote.symbol", sanitizeSymbol(symbol));
      Object[] values = new Object[5];
      values[0] = open;
      values[1] = high;
      values[2] = low;
      values[3] = close;
      // The row id is bound last, after the four prices.
      values[4] = Long.valueOf(id);
      return jdbc.update(query, values);
   }

   public int updateAdjustedQuote( String symbol, long id, double open, double high, double low, double close) {
      String query = getSubstitutedQuery("updateAdjusted", "historical.quote.symbol", sanitizeSymbol(symbol));
      Object[] values = new Object[5];
      values[0] = open;
      values[1] = high;
      values[2] = low;
      values[3] = close;
      values[4] = Long.valueOf(id);
      return jdbc.update(query, values);
   }

   public int updateAllQuote( String symbol, long id, double open, double high, double low, double close, double adjOpen, double adjHigh, double adjLow, double adjClose) {
      String query = getSubstitutedQuery("updateAll", "historical.quote.symbol", sanitizeSymbol(symbol));
      // Eight prices, raw then adjusted, followed by the row id in ninth place.
      Object[] values = new Object[9];
      values[0] = open;
      values[1] = high;
      values[2] = low;
      values[3] = close;
      values[4] = adjOpen;
      values[5] = adjHigh;
      values[6] = adjLow;
      values[7] = adjClose;
      values[8] = Long.valueOf(id);
      return jdbc.update(query, values);
   }
   
   public void streamNullCloseQuotes( String symbol, RowCallback callback) {
      String query = getSubstitutedQuery("selectAllNullCloses", "historical.quote.symbol", sanitizeSymbol(symbol)); 
      // Streams each row to callback as it is read, without building a list.
      jdbc.forEachRow(query, callback);
   }

   public int countQuotesInDateRange( String symbol, java.util.Date startDate, java.util.Date endDate) {
      String query = getSubstitutedQuery("selectDateRangeCount", "historical.quote.symbol", sanitizeSymbol(symbol));
      // Binds start and then end as the two parameters.
      return jdbc.queryForInt(query, startDate, endDate);
   }

   /**
    * Passes the adjusted quotes between qdateStart and qdateEnd to handler,
    * using the descending query when descending is set.
    */
   public void forEachQuoteInDateRange( String symbol, java.util.Date qdateStart, java.util.Date qdateEnd, QuoteListener handler, boolean descending) {
      String query;
      symbol = sanitizeSymbol( symbol);
      if (descending) {
         query = getSubstitutedQuery("selectDateRangeDESC", "historical.quote.symbol", symbol 
             );
      }
      else {
         query = getSubstitutedQuery("selectDateRange", "historical.quote.symbol", symbol);
      }
      // Both queries bind start then end. Each row passes through AdjustedQuoteRowHandler, so
      // handler receives only adjusted prices.
      jdbc.forEachRow(query, new AdjustedQuoteRowHandler(handler), qdateStart, qdateEnd);
   }

   /**
    * Counts the quotes between qdateStart and qdateEnd, then passes that many
    * quotes plus daysBefore, up to qdateEnd, to handler.
    */
   public void forEachQuoteInDateRangeWithDaysBefore( String symbol, java.util.Date qdateStart, java.util.Date qdateEnd, int daysBefore, QuoteListener handler) {
      // The date range becomes a row count. For example, 21 quotes in range with daysBefore 50
      // asks the query for 71 rows ending at qdateEnd. qdateStart itself is not passed to the
      // second query.
      int days = countQuotesInDateRange( symbol, qdateStart, qdateEnd);
      String query = getSubstitutedQuery("selectDateRangeWithDaysBefore", "historical.quote.symbol", sanitizeSymbol( symbol));
      jdbc.forEachRow(query, new AdjustedQuoteRowHandler(handler),  qdateEnd, days + daysBefore);
   }
   
   public java.util.Date getMaxDate( String symbol) {
      symbol = sanitizeSymbol( symbol);
      String query = getSubstitutedQuery("selectMaxDate", "historical.quote.symbol", symbol);
      java.util.Date maxDate = jdbc.queryForDate( query);
      return maxDate;
   }
   
   /**
    * Gets the most recent quote for symbol.
    */
   public void forEachMostRecentQuote( String symbol, DetailedQuoteListener handler) {
      String query = getSubstitutedQuery("selectMostRecentQuote", "historical.quote.symbol", sanitizeSymbol( symbol));
      // Each row passes through QuoteRowHandler, so handler receives both raw and adjusted prices.
      jdbc.forEachRow(query, new QuoteRowHandler( handler));
   }
   
   /**
    * Gets the N most recent quotes for symbol, where N is numberOfQuotes.
    */
   public void forEachMostRecentQuotes( String symbol, int numberOfQuotes, DetailedQuoteListener handler) {
      String query = getSubstitutedQuery("selectMostRecentNQuotes", "historical.quote.symbol", sanitizeSymbol( symbol));
      // numberOfQuotes is the only bound parameter.
      jdbc.forEachRow(query, new QuoteRowHandler( handler), numberOfQuotes);
   }
   
   public static String sanitizeSymbol( String symbol) {
      // Upper-cases first, so lower-case letters survive the filter below. A null symbol throws
      // NullPointerException.
      symbol = symbol.toUpperCase();
      // Replaces each character outside A-Z, 0-9 and underscore with '_', so "brk.b" becomes
      // "BRK_B". Distinct symbols can collide: "BRK.B" and "BRK-B" both map to BRK_B.
      symbol = symbol.replaceAll( "[^A-Z0-9_]", "_");
      return symbol;
   }

   protected static String getTableNameForSymbol( String symbol) {
      // "^GSPC" gives HISTORICAL_QUOTES__GSPC, with two underscores, because the caret also
      // becomes one.
      return "HISTORICAL_QUOTES_" + sanitizeSymbol(symbol);
   }

   public List<String> getAllTableNames() {
      // Uses getSql rather than getSubstitutedQuery, because the listing covers every symbol's
      // table.
      String query = getSql("selectAllTableNames");
      List<String> names = jdbc.queryForList( query, new StringRowMapper());
      return names;
   }
   
   /**
    * Gets all stored quotes for symbol on qdate.
    */
   public void forEachQuoteOnDate(String symbol, java.util.Date qdate, DetailedQuoteListener handler) {
      String query = getSubstitutedQuery("selectForDate", "historical.quote.symbol", sanitizeSymbol( symbol));
      // qdate is the only parameter. Rows reach handler with raw and adjusted prices.
      jdbc.forEachRow(query, new QuoteRowHandler( handler), qdate);
   }

   public void forEachQuoteOnNearestDate(String symbol, java.util.Date qdate, DetailedQuoteListener handler) {
      String query = getSubstitutedQuery("selectForNearestDate", "historical.quote.symbol", sanitizeSymbol( symbol));
      // Same shape as forEachQuoteOnDate, but uses the selectForNearestDate query.
      jdbc.forEachRow(query, new QuoteRowHandler( handler), qdate);
   }

   public void forEachQuoteHiLow52Weeks(String symbol, java.util.Date qdate, DetailedQuoteListener handler) {
      String query = getSubstitutedQuery("selectHiLow52Weeks", "historical.quote.symbol", sanitizeSymbol( symbol));
      // qdate is the only parameter passed to the selectHiLow52Weeks query.
      jdbc.forEachRow(query, new QuoteRowHandler( handler), qdate);
   }
}

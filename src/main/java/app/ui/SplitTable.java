/*
 * DAO for the historical_splits table, built on AbstractDao. columnNames and putSplitColumns list
 * the same five columns, and SplitRowMapper reads them back. insertSplit fills a column map from a
 * HistoricalSplit and returns the generated id. The lookups run keyed SQL with the symbol as a
 * parameter.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SplitTable extends AbstractDao<IdentifiedEntity> {

   @SuppressWarnings("unchecked")
   public SplitTable( Properties configuration, Row handle) throws ConfigException2 {
      super( configuration, handle);
   }


   @Override
   protected String tableSuffix() {
      return "historical_splits";
   }


   @Override
   protected List<String> columnNames() {
      // The id column is not listed here. It is generated on insert and read back by insertSplit.
      List<String> results = new ArrayList<String>();
      results.add("symbol");
      results.add("quote_date");
      results.add("provider");
      results.add("ratio");
      results.add("last_verified_at");
      return  results;
   }

   
   @Override
   protected Map<String, Object> toValues( IdentifiedEntity t, Map<String, Object> map) {
      // The argument is cast to HistoricalSplit, so an IdentifiedEntity of any other type throws
      // ClassCastException.
      return this.putSplitColumns( (HistoricalSplit) t, map);
   }

   protected Map<String, Object> putSplitColumns( HistoricalSplit t, Map<String, Object> map) {
      map.put("symbol", t.getSymbol());
      map.put("quote_date", t.getDate());
      // The provider is stored by constant name, which SplitRowMapper turns back with valueOf.
      map.put("provider", t.getKind().name());
      map.put("ratio", t.getValue().getValue());
      map.put("last_verified_at", t.getFetchedAt());
      return map;
   }
   
   
   @Override
   protected RowMapper<IdentifiedEntity> createMapper() {
      return new SplitRowMapper( this);
   }
   
   /**
    * @return the ID of the inserted entity.
    */
   public long insertSplit( HistoricalSplit split) {
      Map<String, Object> map = new HashMap<String, Object>();
      putSplitColumns( split, map);
      // Uses a fresh map per call, and insertAndGetKey returns the generated id column.
      return executor.insertAndGetKey( insertSql, "id", baseColumns, map);
   }

   public List<IdentifiedEntity> findBySymbol( String symbol) {
      // The symbol is bound as given, without the sanitizing HistoricalQuoteTable applies.
      return jdbc.queryForList( getSql("selectBySymbol"), mapper, new Object[]{symbol});
   }
   
   public int deleteBySymbol( String symbol) {
      return jdbc.update( getSql("deleteBySymbol"), new Object[]{symbol});
   }
   
   public Date findMaxDateBySymbol( String symbol) {
      return jdbc.queryForDate( getSql("selectMaxDateBySymbol"), symbol);
   }

   public IdentifiedEntity findBySymbolAndDate( String symbol, Date qdate) {
      IdentifiedEntity result;
      try {
         // queryForObject signals "no row" with EmptyResultException, which is turned into null
         // here, so callers must check for null.
         result = jdbc.queryForObject( getSql("selectBySymbolAndDate"), mapper, new Object[]{symbol, qdate});
      } catch( EmptyResultException e) {
         result = null;
      }
      return result;
   }
}

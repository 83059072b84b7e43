/*
 * DAO for the historical_unknowns table, which keeps per symbol two flags, hist_unknown and
 * live_unknown, each with a timestamp. toValues writes the same five columns that columnNames
 * lists and UnknownRowMapper reads, using the SyncableRecord fields that the mapper fills.
 * Lookups, deletes and counts bind the symbol as a parameter.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class UnknownTable extends AbstractDao<SyncableRecord> {

   @SuppressWarnings("unchecked")
   public UnknownTable( Properties configuration, Row databaseHandle) throws ConfigException2 {
      super( configuration, databaseHandle);
   }

   @Override
   protected String tableSuffix() {
      return "historical_unknowns";
   }


   @Override
   protected List<String> columnNames() {
      List<String> results = new ArrayList<String>();
      results.add("symbol");
      results.add("hist_unknown");
      results.add("hist_unknown_at");
      results.add("live_unknown");
      results.add("live_unknown_at");
      return  results;
   }
   
   @Override
   protected Map<String, Object> toValues( SyncableRecord t, Map<String, Object> map) {
      // The key names must match columnNames. The field mapping here mirrors UnknownRowMapper, so
      // a record survives a round trip.
      map.put("symbol", t.getName());
      map.put("hist_unknown", t.isEnabled());
      map.put("hist_unknown_at", t.getStartDate());
      map.put("live_unknown", t.isTriggered());
      map.put("live_unknown_at", t.getEndDate());
      return  map;
   }

   @Override
   protected RowMapper<SyncableRecord> createMapper() {
      return new UnknownRowMapper( this);
   }
  
   public SyncableRecord findBySymbol( String symbol) {
      SyncableRecord result;
      try {
         // A symbol with no row comes back as null instead of as EmptyResultException.
         result = jdbc.queryForObject( getSql( "selectBySymbol"), mapper, new Object[]{symbol});
      } catch( EmptyResultException e) {
         result = null;
      }
      return result;
   }
   
   
   public int deleteBySymbol( String symbol) {
      return jdbc.update( getSql( "deleteBySymbol"), new Object[]{symbol});
   }
   
   
   /**
    * Returns the number of rows matching symbol (as count) and histUnknown (0 or 1)
    */
   public int countBySymbolAndHistUnknown( String symbol, boolean histUnknown) {
      // Binds symbol and then histUnknown as the two parameters.
      return jdbc.queryForInt( getSql( "countBySymbolAndHistUnknown"), symbol, histUnknown);
   }
}

/*
 * Stores portfolios in the portfolios table on top of NamedSyncedDao, adding cash, default costs,
 * currency and serialized overrides to the inherited columns. All three toValues overloads cast to
 * PortfolioModel and go through putPortfolioColumns. That method lets the base class fill its own
 * columns first and then adds these four. markDeleted is routed through deleteWithDependencies, so
 * settings, holdings and transactions are removed before the portfolio itself is marked deleted.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PortfolioTable extends NamedSyncedDao {
   
   @SuppressWarnings("rawtypes")
   public PortfolioTable( Properties configuration, Database aDatabase) throws ConfigException2 {
      super(configuration, aDatabase); 
   }

   @Override
   protected String tableSuffix() {
      return "portfolios";
   }

   @Override
   protected RowMapper<PortfolioModel> createMapper() {
      RowMapper<PortfolioModel> result =  new PortfolioRowMapper( this);
      return result;
   }


   @Override
   protected  List<String> columnNames() {
      // Appends to the list the base class returns. These four names must match the keys
      // putPortfolioColumns puts into the map.
      List<String> results = super.columnNames();
      results.add("cash");
      results.add("default_costs");
      results.add("currency");
      results.add("overrides");
      return results;
   }

   protected Map<String, Object> putPortfolioColumns( PortfolioModel t, Map<String, Object> map) {
      // Fills the inherited columns into map before the portfolio's own columns are added.
      super.toValues(t, map);
      map.put("cash", t.getCash().getValue());
      map.put("default_costs", t.getDefaultCosts().getValue());
      // Currency is stored by its constant name.
      map.put("currency", t.getCurrency().name());
      String serializedProps = t.getSerializedProperties();
      map.put("overrides", serializedProps);
      return map;
   }

   public int deleteWithDependencies( PortfolioModel t) {
      // Cascade delete relationship: dependent rows go before the portfolio itself.
      Database db = this.getDatabase();
      db.getPortfolioSettingsTable().deleteAllFor( t.getId());
      
      db.getHoldingTable().deleteByParent( t.getId());
      
      db.getPortfolioTransactionDao().deleteByFolderId( t.getId());

      // Calls super.markDeleted, not this.markDeleted, because this class's override calls back
      // into this method.
      return super.markDeleted(t);
   }
   
   
   @Override
   @SuppressWarnings({ "rawtypes", "unchecked" })
   protected Map toValues( Folder t, Map map) {
      // An argument that is not a PortfolioModel fails with ClassCastException.
      return putPortfolioColumns( (PortfolioModel) t, map);
   }

   /**
    * markDeleted is overridden so that deleting a portfolio also removes its dependent rows.
    */
   @Override
   public int markDeleted( SyncedRecord t) {
      return deleteWithDependencies( (PortfolioModel) t);
   }
   
   @Override
   @SuppressWarnings({ "rawtypes", "unchecked" })
   protected Map toValues( SyncedRecord t, Map map) {
      return putPortfolioColumns( (PortfolioModel) t, map);
   }

   @Override
   @SuppressWarnings({ "rawtypes", "unchecked" })
   protected Map toValues( Entity t, Map map) {
      return putPortfolioColumns( (PortfolioModel) t, map);
   }
}

/*
 * Builds a long list of SQL statements under the number 19. It makes the symbol columns non-null
 * 32-character fields, adds sync bookkeeping columns with uuids, adds cached price timestamps and
 * extra item fields, and drops existing unique constraints on the NAME column of watchlists and
 * portfolios. The constraint names are looked up while the list is built, through the Row's
 * transaction against information_schema. The two helper methods append fixed statement groups for
 * one table into the caller's list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AlterSymbolColumns
   implements Describable {

   @Override
   public Integer size() {
      return 19;
   }

   @Override
   public List<String> columnsOf( Row source ) {
      ArrayList<String> down = new ArrayList<String>();

      down.add( "ALTER TABLE ALERTS ALTER COLUMN symbol VARCHAR( 32 ) NOT NULL" );
      down.add( "ALTER TABLE PORTFOLIO_ITEMS ALTER COLUMN symbol VARCHAR( 32 ) NOT NULL" );
      down.add( "ALTER TABLE PORTFOLIO_TRANSACTIONS ALTER COLUMN symbol VARCHAR( 32 ) NOT NULL" );
      down.add( "ALTER TABLE WATCHLIST_ITEMS ALTER COLUMN symbol VARCHAR( 32 ) NOT NULL" );
      down.add( "ALTER TABLE PORTFOLIO_TRANSACTIONS ALTER COLUMN name VARCHAR( 256 )" );
      addSyncColumns( down, "watchlists" );
      addSyncColumns( down, "watchlist_items" );
      addCachedPriceColumn( down, "watchlist_items" );
      addSyncColumns( down, "portfolios" );
      addSyncColumns( down, "portfolio_items" );
      addCachedPriceColumn( down, "portfolio_items" );
      addSyncColumns( down, "portfolio_transactions" );
      addSyncColumns( down, "alerts" );
      down.add( "ALTER TABLE portfolio_transactions ADD pos INTEGER NOT NULL DEFAULT 0" );

      // Query to find existing names of column name uniqueness constraints
      String query = null;
      // Holds the looked-up constraint name; it stays null when no matching constraint exists.
      String constraintName = null;

      // Matches the upper-case names 'WATCHLISTS' and 'NAME'; when no row exists,
      // EmptyResultException is swallowed and the drop statement is simply left out.
      query = "SELECT constraint_name FROM information_schema.constraints WHERE table_name = 'WATCHLISTS' AND constraint_type = 'UNIQUE' AND column_list = 'NAME'";
      try {
         constraintName = source.getTransaction().queryForObject( query, new StringRowMapper(), new Object[0] );
      } catch( EmptyResultException ea ) {
         // Ignore
      }

      // Construct the alter, knowing what the system name of the old constraint is
      if( constraintName != null && constraintName.trim().length() > 0 ) {
         // The name is trimmed before it is concatenated; IF EXISTS keeps the statement from
         // failing if the constraint is already gone when it runs.
         down.add( "ALTER TABLE watchlists DROP CONSTRAINT IF EXISTS " + constraintName.trim() );
      }

      // Reset so that, when the portfolios lookup finds nothing, the watchlists result does not
      // carry over into the portfolios drop.
      constraintName = null;

      query = "SELECT constraint_name FROM information_schema.constraints WHERE table_name = 'PORTFOLIOS' AND constraint_type = 'UNIQUE' AND column_list = 'NAME'";
      try {
         constraintName = source.getTransaction().queryForObject( query, new StringRowMapper(), new Object[0] );
      } catch( EmptyResultException ea ) {
         // Ignore
      }

      if( constraintName != null && constraintName.trim().length() > 0 ) {
         down.add( "ALTER TABLE portfolios DROP CONSTRAINT IF EXISTS " + constraintName );
      }

      // Each new item column has a default (exchange and name null, provider 'NONE'), so existing
      // rows get values without a separate data step.
      down.add( "ALTER TABLE watchlist_items ADD exchange VARCHAR( 24 ) DEFAULT NULL" );
      down.add( "ALTER TABLE watchlist_items ADD provider VARCHAR( 8 ) DEFAULT 'NONE'" );
      down.add( "ALTER TABLE watchlist_items ADD name VARCHAR( 256 ) DEFAULT NULL" );
      down.add( "ALTER TABLE portfolio_items ADD exchange VARCHAR( 24 ) DEFAULT NULL" );
      down.add( "ALTER TABLE portfolio_items ADD provider VARCHAR( 8 ) DEFAULT 'NONE'" );
      down.add( "ALTER TABLE portfolio_items ADD name VARCHAR( 256 ) DEFAULT NULL" );

      return down;
   }

   protected void addSyncColumns( ArrayList<String> to, String table ) {
      // Appends seven statements per table in a fixed order: the uuid column comes before its
      // unique constraint and before the UPDATE that fills every existing row with RANDOM_UUID().
      // Example: table 'alerts' gives the constraint name alerts_unique_uuid.
      to.add( "ALTER TABLE " + table + " ADD uuid VARCHAR( 36 )" );
      to.add( "ALTER TABLE " + table + " ADD CONSTRAINT " + table + "_unique_uuid UNIQUE( uuid )" );
      to.add( "ALTER TABLE " + table + " ADD sync_updated_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" );
      to.add( "ALTER TABLE " + table + " ADD sync_deleted_at TIMESTAMP DEFAULT NULL" );
      to.add( "ALTER TABLE " + table + " ADD sync_position_updated_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" );
      to.add( "ALTER TABLE " + table + " ADD sync_ignore BOOLEAN DEFAULT FALSE" );
      to.add( "UPDATE " + table + " SET uuid = RANDOM_UUID()" );
   }

   protected void addCachedPriceColumn( ArrayList<String> to, String table ) {
      // Only the two item tables get this extra timestamp; like the other sync timestamps, it
      // defaults to the current time.
      to.add( "ALTER TABLE " + table + " ADD sync_cachedprice_updated_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP" );
   }
}

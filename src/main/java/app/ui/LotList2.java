/*
 * Holds a list of lots loaded by parent id from the watchlist item DAO. The list itself is stored
 * through the watchlist DAO and its settings through the watchlist settings DAO. A
 * HoldingGroupSummary built over the list serves as its stats. recalculate sets the watch start of
 * some or all lots to their current last trade and saves each one, so their change figures restart
 * from that price.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.Currency;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.live.Quote;
import java.util.List;

public class LotList2
   extends WatchedItemList<Lot> {

   /**
    * Built with this list when the list is constructed; getCalculator and getStats both return it.
    */
   HoldingGroupSummary calculator = new HoldingGroupSummary( this );

   public LotList2() {

   }

   public LotList2 copy() {
      LotList2 list = new LotList2();
      copyFolder( list );
      return list;
   }

   public WatchlistDao getSnapshot() {
      return getDataSource().getWatchlistDao();
   }

   public void refresh() {
      // Clearing first makes a reload replace the entries instead of appending duplicates.
      clear();
      addAll( getDataSource().getWatchlistItemDao().findByParent( getId() ) );
   }

   @Override
   protected KeyValueTable getStore() {
      return getDataSource().getWatchlistSettingsDao();
   }

   public HoldingGroupSummary getCalculator() {
      return calculator;
   }

   public void recalculate( Lot[] matches ) {
      // A null or empty array resets every entry; otherwise only the given lots are reset, whether
      // or not they belong to this list.
      if( matches == null || matches.length == 0 ) {
         for( Lot lot : super.entries ) {
            // Example: a lot with watch start 50 and last trade 55 gets watch start 55, so its
            // change reads 0 until the price moves.
            lot.setWatchStart( lot.getLastTrade() );
            lot.save();
         }
      } else {
         for( Lot lot : matches ) {
            lot.setWatchStart( lot.getLastTrade() );
            lot.save();
         }
      }
   }

   @Override
   protected void loadSettings( JsonObject settings ) {
      if( settings.get( "settings" ) == null )
         return;
   }

   @Override
   protected JsonObject buildSettings() {
      return new JsonObject();
   }

   public Lot findFromEnd( long index ) {
      return moveToIndex( index, super.entries.size() - 2 );
   }

   public Lot findFirst( long index ) {
      return moveToIndex( index, 0 );
   }

   public Lot findWith( long skip, Lot matchCompare ) {
       return moveRelativeTo( skip, matchCompare, 0 );
   }

   public Lot findAdjacent( long up, Lot matchCompare ) {
      return moveRelativeTo( up, matchCompare, 1 );
   }

   // ---------------------------------------------------------------
   //                                            Overridden Behavior
   // ---------------------------------------------------------------

   @Override
   protected List<Lot> fetchLiveQuotes( Quote forCurrency, Currency to ) {
      return null;
   }

   @Override
   protected void applyLiveQuote( Quote dough ) {

   }

   @Override
   protected void applyFundamentals( FundamentalsQuote fData ) {

   }

   @Override
   public PerformanceMetrics getStats() {
      return getCalculator();
   }

   @Override
   public SyncedDao getCollection() {
      return getSnapshot();
   }

   @Override
   public PropertyAwareRecord createEmpty() {
      // The empty record is a copy of this list made through copyFolder.
      return copy();
   }
}

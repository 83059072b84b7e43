/*
 * Extends the quoted item model with a watch-start price and an integer importance, carrying both
 * through map serialization, copying, hashing and equality. toMap and fromMap use the same keys,
 * watch_start and importance, so a bag written by one reads back in the other. Both copy overrides
 * route to copyTo3, which copies the parent fields and then these two.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.Money;

public abstract class WatchedItem
   extends QuotedItemModel {

   /**
    * Starts at Money.zero; Lot seeds it from the first live quote that has a last price while it
    * is still zero.
    */
   Money watchStart = Money.zero;

   int importance = 0;

   @Override
   public JsonObject toMap() {
      JsonObject bag = super.toMap();
      bag.addProperty( "watch_start", DataConverter.moneyToString( watchStart ) );
      bag.addProperty( "importance", importance );
      return bag;
   }

   @Override
   public void fromMap( JsonObject bag ) {
      super.fromMap( bag );
      this.watchStart = DataConverter.jsonToMoneyOrDefault( bag.get( "watch_start" ) );
      this.importance = DataConverter.jsonToInt( bag.get( "importance" ) );
   }

   public WatchedItem copyTo3( SyncedRecord other ) {
      // Calls super.copyTo explicitly, because this.copyTo would re-enter copyTo3 through the
      // override below and recurse without end.
      super.copyTo( other );

      // The cast throws ClassCastException when other is not a WatchedItem.
      WatchedItem otherModel = (WatchedItem) other;
      // The same Money reference is assigned to the other item.
      otherModel.watchStart = watchStart;
      otherModel.importance = importance;

      return otherModel;
   }

   // ---------------------------------------------------------------
   //                                                 Custom Getters
   // ---------------------------------------------------------------

   public Money getWatchStart() {
      return watchStart;
   }

   public void setWatchStart( Money watchStart ) {
      this.watchStart = watchStart;
   }

   public int getImportance() {
      return importance;
   }

   public void setImportance( int importance ) {
      this.importance = importance;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = super.hashCode();
      result = prime * result + importance;
      // Folds importance and watch start into the parent hash with multiplier 31; a null watch
      // start counts as 0.
      result = prime * result + ( ( watchStart == null ) ? 0 : watchStart.hashCode() );
      return result;
   }

   @Override
   public boolean equals( Object obj ) {
      if( this == obj )
         return true;
      if( !super.equals( obj ) )
         return false;
      // An exact class check, so a Lot never equals an instance of another WatchedItem subclass
      // that has the same fields.
      if( getClass() != obj.getClass() )
         return false;
      WatchedItem other = (WatchedItem) obj;
      if( importance != other.importance )
         return false;
      // Watch starts are compared with matches, and two null watch starts count as equal.
      if( watchStart == null ) {
         if( other.watchStart != null )
            return false;
      } else if( !watchStart.matches( other.watchStart ) )
         return false;
      return true;
   }

   @Override
   public Security2 copyTo( SyncedRecord other ) {
      return copyTo3( other );
   }

   @Override
   public SyncedRecord copyInto( SyncedRecord other ) {
      return copyTo3( other );
   }
}

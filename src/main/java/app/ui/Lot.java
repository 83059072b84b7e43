/*
 * Models a watched security whose gains are measured from a watch-start price and which is
 * persisted through the watchlist item DAO. When a live quote arrives while the watch start is
 * still zero and the quote has a last price, that price becomes the watch start and the lot is
 * saved. Change and percent figures are then computed against it. The currency comes from
 * fundamentals, then from the live quote, and last from a symbol-based lookup that defaults to
 * USD.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;

public class Lot
   extends WatchedItem {

   public Lot() {}

   public Lot copy() {
      Lot copy = new Lot();
      // copyTo3 copies the base fields plus the watch start and importance into the new lot.
      copyTo3( copy );
      return copy;
   }

   public WatchlistItemDao getStore() {
      return getDataSource().getWatchlistItemDao();
   }

   public Money getChangePercent() {
      return computePercentChange();
   }

   @Override
   public void reload() {
      getDataSource().getWatchlistItemDao().update( this );
   }

   @Override
   public void applyLiveQuote( Quote fundamentals, boolean dough ) {
      // The parent handles the quote first; the seeding below runs only while the watch start is
      // still zero.
      super.applyLiveQuote( fundamentals, dough );

      if( fundamentals != null
       && getWatchStart().equalTo( Money.zero )
       && fundamentals.getLastPrice() != null ) {
         setWatchStart( fundamentals.getLastPrice() );
         save();
      }
   }

   @Override
   protected Money getFallbackLastTrade() {
      Money lastTrade = super.getFallbackLastTrade();

      // Only when the parent returns the Money.min instance itself (a reference comparison) does
      // the watch start stand in as the last trade.
      if( lastTrade != Money.min ) {
         return lastTrade;
      } else {
         return getWatchStart();
      }
   }

   @Override
   public Currency getCurrency() {
      // Fundamentals currency wins, then the live quote currency; only when both are null is the
      // symbol resolved, with USD as the default.
      if( getFundamentals().getCurrency() == null
       && getLiveQuote().getCurrency() == null ) {
         return CurrencyPairs.resolveCurrency( getSymbol3(), Currency.USD );
      } else if( getFundamentals().getCurrency() != null ) {
         return getFundamentals().getCurrency();
      } else {
         return getLiveQuote().getCurrency();
      }
   }

   public Money getChange() {
      return getLastTrade().subtract( getWatchStart() );
   }

   public Money computePercentChange() {
      Money change;

      // A zero watch start yields zero instead of a division by zero. Example: watch start 50 and
      // last trade 55 give a change of 5; 5/50 = 0.1, and times 100 this is 10.
      if( getWatchStart().isZero() ) {
         change = Money.zero;
      } else {
         change = getChange()
                     .divide( getWatchStart() )
                     .multiply( 100 );
      }

      return change;
   }

   public Money computeCurrentPercent() {
      // Stays Money.min when the watch start is zero or the dividend per share is the Money.min
      // instance. Example: a dividend of 2 on a watch start of 40 gives 2/40*100 = 5.
      Money percent = Money.min;

      if( !getWatchStart().isZero()
       && getDividendPerShare() != Money.min ) {
         percent = getDividendPerShare()
                      .divide( getWatchStart() )
                      .multiply( 100 );
      }

      return percent;
   }

   @Override
   public String toString() {
      StringBuilder buf = new StringBuilder();
      buf.append( getClass().getSimpleName() );
      buf.append( "[" ).append( getId() ).append( "]" );
      buf.append( getSymbol3() ).append( "," );
      buf.append( getWatchStart() ).append( "," );
      buf.append( getDateAdded() );
      return buf.toString();
   }

   @Override
   public SyncedDao getCollection() {
      return getStore();
   }

   @Override
   public PropertyAwareRecord createEmpty() {
      return copy();
   }
}

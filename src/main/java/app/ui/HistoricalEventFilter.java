/*
 * Receives historical quote rows in three shapes and writes each shape through its own
 * SqlTransaction sink, using a stored quote, lastEvent, as a boundary. Rows dated before the
 * boundary day are dropped. Rows on that day are only checked against the boundary and never
 * written. Later rows, or every row when lastEvent is null, are written. A price mismatch on the
 * boundary day raises QuoteException instead of writing anything.
 */
package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuoteSink;
import java.util.Date;

public class HistoricalEventFilter
   extends AbstractTask
   implements HistoricalQuoteSink {

   SqlTransaction dividendSink;

   SqlTransaction splitSink;

   SqlTransaction detailedSink;

   /**
    * Boundary quote; when it is null, nothing is filtered and every row goes to its sink.
    */
   HistoricalQuote lastEvent;

   public HistoricalEventFilter( SqlTransaction sink, SqlTransaction splitSink,
      SqlTransaction detailedSink, HistoricalQuote lastEvent ) {
      this.dividendSink = sink;
      this.splitSink = splitSink;
      this.detailedSink = detailedSink;
      this.lastEvent = lastEvent;
   }

   @Override
   public void addQuoteOhlc( String symbol, Date date, double open,
      double high, double low, double close, long volume )
      throws QuoteException {
      // Example: lastEvent falls on day D with close 10.0. An incoming day-D row with close 10.0
      // is ignored, and one with close 5.0 throws. A row from D-1 is dropped, and one from D+1 is
      // written. The price check uses exact double inequality.
      if( lastEvent != null && DateUtil.sameDay( lastEvent.getDate(), date ) ) {
         // If we're on the split before, make sure the prices line up, if not, a split happened today
         if( lastEvent.getClose() != close ) {
            throw new QuoteException( "Detected a split/dividend for " + symbol );
         }
      } else if( lastEvent == null || !DateUtil.isBefore( date, lastEvent.getDate() ) ) {
         dividendSink.execute( symbol, date, open, high, low, close, volume );
      }
   }

   @Override
   public void addQuoteSwapped( String symbol, Date date, double open,
      double high, double low, double close, long volume ) throws QuoteException {
      if( lastEvent != null && DateUtil.sameDay( lastEvent.getDate(), date ) ) {
         // If we're on the split before, make sure the prices line up, if not, a split happened today
         if( lastEvent.getAdjustedClose() != close ) {
            throw new QuoteException( "Detected a split/dividend for " + symbol );
         }
      } else if( lastEvent == null || !DateUtil.isBefore( date, lastEvent.getDate() ) ) {
         // Written through forward rather than directly, so a subclass can redirect only this
         // shape.
         forward( symbol, date, open, high, low, close, volume );
      }
   }

   /**
    * Overridable hook for the swapped shape; by default it executes the split sink with the row's
    * fields unchanged.
    */
   protected void forward( String symbol, Date date, double open,
      double high, double low, double close, long volume ) {
      splitSink.execute( symbol, date, open, high, low, close, volume );
   }

   @Override
   public void addQuoteFull( String symbol, Date date, double open,
      double high, double low, double close, double adjustment, double splitRatio,
      double usd, double splits, long volume ) throws QuoteException {
      if( lastEvent != null && DateUtil.sameDay( lastEvent.getDate(), date ) ) {
         // If we're on the split before, make sure the prices line up, if not, a split happened today
         if( lastEvent.getAdjustedClose() != splits ) {
            throw new QuoteException( "Detected a split/dividend for " + symbol );
         }
      } else if( lastEvent == null || !DateUtil.isBefore( date, lastEvent.getDate() ) ) {
         detailedSink.execute( symbol, date, open, high, low, close, adjustment, splitRatio, usd, splits, volume );
      }
   }
}

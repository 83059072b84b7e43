/*
 * Inserts incoming dividends and splits through the database's DAOs, skipping any dated on or
 * before the last stored record of each kind. A null last record lets everything through, and a
 * record with an equal date is skipped because after() is strict.
 */
package app.ui;

public class QuoteEventForwarder
   extends AbstractTask
   implements ActionSink {

   Database database;

   QuoteInfo lastQuote;

   HistoricalSplit lastDividend;

   public QuoteEventForwarder( Database db, QuoteInfo lastQuote, HistoricalSplit lastDividend ) {
      this.database = db;
      this.lastQuote = lastQuote;
      this.lastDividend = lastDividend;
   }

   @Override
   public void addDividend( QuoteInfo freshQuote ) {
      if( lastQuote == null || freshQuote.getDate().after( lastQuote.getDate() ) ) {
         database.getDividendDao().insert( freshQuote );
      }
   }

   @Override
   public void addSplit( HistoricalSplit split ) {
      if( lastDividend == null || split.getDate().after( lastDividend.getDate() ) ) {
         database.getSplitTable().insertSplit( split );
      }
   }
}

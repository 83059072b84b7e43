/*
 * Enumerates transaction kinds, each with a numeric rank and a set of upper-case text aliases.
 * parse turns free text into a kind: it upper-cases the text, tries the constant name, then checks
 * every alias in declaration order, and returns null when nothing matches. Two arrays group the
 * kinds that add or remove shares, isCashOnly picks out the money-only kinds, and opposite pairs
 * three outgoing kinds with incoming ones.
 */
package app.ui;

public enum TransactionType2 {

   BUY( 30, "BOUGHT", "YOU BOUGHT", "PURCHASE" ),
   SELL( 100, "SOLD", "YOU SOLD", "SALE" ),
   SELL_SHORT( 31, "SELLSHORT", "SELL SHORT", "SHORT", "SHORT SELL", "SHORT SALE" ),
   COVER_SHORT( 101, "COVERSHORT", "COVER SHORT", "COVER", "SHORT COVER" ),
   SPLIT( 5, "SPLT" ),
   CORP_ACTION( 6, "CORPRATE_ACTION", "CORP ACTION", "CORPORATE ACTION", "CORP_ACT", "CORP ACT", "CORPACT" ),

   DIVIDEND( 20, "DIV", "DIVIDEND", "DIVIDEND RECEIVED" ),
   DIVIDEND_REINVEST( 21, "DIVIDENDREINVEST", "DIVIDEND REINVEST",
      "DIVREINV", "DIV_REINV", "REINVESTMENT", "REINVESTED DIVIDEND" ),
   CAPGAIN( 22, "CAPITAL_GAIN", "CAPITALGAIN", "CAP_GAIN", "CAPITAL GAIN" ),
   CAPGAIN_REINVEST( 23, "CAPGAINREINVEST", "CAPGAIN REINVEST", "CAPITAL_GAIN_REINVEST",
      "CAPITALGAINREINVEST", "CAP_GAIN_REINVEST", "CAPGAINREINV", "CAPITAL_GAIN_REINV",
      "CAPITALGAINREINV", "CAP_GAIN_REINV", "REINVESTED CAPITAL GAIN" ),
   RETURN_OF_CAPITAL( 24, "RETURNOFCAPITAL", "RETURN OF CAPITAL", "ROC" ),
   RETURN_OF_CAPITAL_REINV( 25, "RETURNOFCAPITALREINV", "RETURN OF CAPITAL REINVESTED",
      "ROC REINVESTED", "REINVESTED ROC" ),

   CASH_IN( 1, "CASHIN", "CASH IN", "DEPOSIT", "CASH ADJUSTMENT", "JOURNAL" ),
   CASH_OUT( 103, "CASHOUT", "CASH OUT", "WITHDRAWL", "WITHDRAWAL" ),

   INTEREST_IN( 2, "INTERESTIN", "INTEREST IN", "INTIN",
      "INTEREST", "INTEREST EARNED", "INCOME", "INTEREST INCOME", "CREDIT INTEREST" ),
   INTEREST_IN_REINVEST( 26, "INTEREST IN REINVEST" ),

   INTEREST_OUT( 104, "INTERESTOUT", "INTEREST OUT", "INTOUT", "EXPENSE", "MARGIN INTEREST" ),

   OTHER_IN( 3, "OTHER", "OTHERIN", "OTHER IN" ),
   OTHER_OUT( 105, "OTHEROUT", "OTHER OUT" ),

   SHARES_IN( 32, "SHARESIN", "SHARES IN", "SHARE IN",
      "TRANSFER-IN", "TRANSFER IN", "STOCK RECEIPT",
      "TRANSIN", "TRANS-IN", "TRANSFERIN" ),

   SHARES_OUT( 106, "SHARESOUT", "SHARES OUT", "SHARE OUT",
      "TRANSFER_OUT", "TRANSFER OUT", "STOCK DELIVERY",
      "TRANSOUT", "TRANS-OUT", "TRANSFEROUT" ),

   FEES( 27, "FEE", "FEES", "MANAGEMENT FEES", "MAINTENANCE FEES" ),
   NONE( 200 );

   /**
    * Ranks are distinct across the constants, from CASH_IN at 1 up to NONE at 200, so compareRank
    * gives a total order.
    */
   final Integer rank;
   /**
    * Aliases are written upper-case to match the upper-cased input in parse; NONE has none, so
    * only its constant name parses to it.
    */
   final String[] aliases;

   private TransactionType2( int rank, String... aliases ) {
      this.rank = rank;
      this.aliases = aliases;
   }

   public int compareRank( TransactionType2 other ) {
      // Example: BUY (30) compared with SELL (100) gives a negative result, so BUY sorts first.
      return this.rank.compareTo( other.rank );
   }

   public static TransactionType2 parse( String name ) {
      // Null input returns null rather than throwing.
      if( name == null )
         return null;

      String toCompare = name.toUpperCase();

      try {
         // valueOf throws for text that is not a constant name, and that exception is swallowed so
         // the aliases are tried next. Example: 'sell short' becomes 'SELL SHORT', fails valueOf
         // because of the space, and then matches an alias of SELL_SHORT.
         return valueOf( toCompare );
      } catch( Exception ex ) {
         // Just fall through
      }

      // The first constant in declaration order with a matching alias wins.
      for( TransactionType2 t : TransactionType2.values() ) {
         for( String alias : t.aliases ) {
            if( alias.equals( toCompare ) ) {
               return t;
            }
         }
      }

      return null;
   }

   public TransactionType2 opposite() {
      // Only these three map; every other kind, including BUY, SELL_SHORT and SHARES_IN, returns
      // null, so callers must handle null.
      switch( this ) {
         case SELL: return BUY;
         case COVER_SHORT: return SELL_SHORT;
         case SHARES_OUT: return SHARES_IN;

         default:
            return null;
      }
   }

   /**
    * Every reinvest kind counts as adding shares, along with BUY, SELL_SHORT and SHARES_IN.
    */
   public static final TransactionType2[] ADDS_SHARES = {
      BUY, SELL_SHORT, SHARES_IN, DIVIDEND_REINVEST, CAPGAIN_REINVEST,
      RETURN_OF_CAPITAL_REINV, INTEREST_IN_REINVEST };

   public static final TransactionType2[] REMOVES_SHARES = {
      SELL, COVER_SHORT, SHARES_OUT };

   /**
    * Types that move money only, without shares: cash, income, fees and return of capital.
    */
   public boolean isCashOnly() {
      // The reinvest variants, SPLIT, CORP_ACTION, SELL-side share kinds and NONE reach the
      // default and return false.
      switch( this ) {
         case CASH_IN:
         case CASH_OUT:
         case CAPGAIN:
         case DIVIDEND:
         case INTEREST_IN:
         case INTEREST_OUT:
         case OTHER_IN:
         case OTHER_OUT:
         case FEES:
         case RETURN_OF_CAPITAL:
            return true;
         default:
            return false;
      }
   }
}

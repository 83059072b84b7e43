/*
 * Investment categories, each with a short code, whose display text comes from the message bundle
 * rather than from the constructor strings.
 */
package app.ui;

public enum InvestmentType {
   WATCHLIST("WL", "Watchlist items"),
   PORTFOLIO("PF", "Portfolio holdings"),
   TRANSACTIONS("PFT", "Portfolio holdings"),
   BACK_IN_TIME("BIT", "Back in time"),
   GAIN_LOSS("GaL", "Gain/Loss"),
   SUMMARY("Sum", "Summary"),
   PERFORMANCE("Perf", "Performance"),
   TOP_LEVEL_PORTFOLIO_TOTALS("TLPF", "Values"),
   TOP_LEVEL_PORTFOLIO_COMBINED_PRICES("TLCP", "Holdings"),
   TOP_LEVEL_PORTFOLIO_COMBINED_FUNDS("TLCF", "Holdings");
   
   private String code;
   private String description;
   
   private InvestmentType(String code, String description) {
      this.code = code;
      this.description = description;
   }
   
   /**
    * Returns the localized label, so UI lists show translated text, while name() remains the
    * identifier.
    */
   @Override
   public String toString() {
      return getLabel(this);
   }
   
   public String getCode() {
      return code;
   }
   
   /**
    * Looks up "investment.type." plus the constant name, so WATCHLIST reads
    * "investment.type.WATCHLIST".
    */
   public static String getLabel(InvestmentType type) {
      return Messages.get("investment.type." + type.name());
   }
   
   /**
    * Uses the same key with ".desc" appended, for example "investment.type.GAIN_LOSS.desc".
    */
   public static String getDescription(InvestmentType type) {
      return Messages.get("investment.type." + type.name() + ".desc");
   }
}

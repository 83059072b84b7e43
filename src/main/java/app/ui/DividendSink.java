package app.ui;

/**
 * An object that is a recipient for dividend information.
 * 
 */
public interface DividendSink extends Task {
  /**
   * Adds a dividend.
   * 
   * @param div
   *          The dividend.
   */
  void addDividend(final QuoteInfo div);
}

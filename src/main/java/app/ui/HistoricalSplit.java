package app.ui;

import com.norlanix.base.Money;

/**
 * Data about a split event.
 *
 */
public interface HistoricalSplit extends QuoteData {

  /**
   * Gets the split ratio.
   * 
   * @return The ratio
   */
  Money getValue();

}

package app.ui;

import com.norlanix.base.Money;

import java.util.Date;

/**
 * An interface for price information.
 */
public interface QuoteInfo extends QuoteData {

  /**
   * Returns the price of this quote.
   */
  public Money getPrice();

  /**
   * Returns the time at which the quoted price was taken.
   */
  public Date getTimestamp();

}

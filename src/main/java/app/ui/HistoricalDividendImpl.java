/*
 * Dividend record built on AbstractQuote. The amount is kept in dividend and read through getPrice
 * or getAmount, and the reported timestamp is the pay date, not the event date. equals and
 * hashCode extend the superclass versions with the amount and the pay date.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.util.Date;

/**
 * Data about a dividend event.
 *
 */
public class HistoricalDividendImpl extends AbstractQuote implements QuoteInfo {

  private Money dividend;
  
  private Date payDate;

  /**
   * Constructs a HistoricalDividendImpl.
   * 
   */
  public HistoricalDividendImpl() {
    super();
    // Starting at Money.zero keeps getPrice non-null after the no-arg constructor until
    // setDividend is called.
    dividend = Money.zero;
  }

  /**
   * Constructs a HistoricalDividendImpl.
   */
  public HistoricalDividendImpl(final String symbol, final Date date,
      final DataProvider source,
      final Money dividend) {
    super(symbol, date, source);
    this.dividend = dividend;
  }



  public Money getAmount() {
    // Reads through getPrice, so a subclass that overrides getPrice changes getAmount as well.
    Money dividend = getPrice();
    return dividend;
  }

  @Override
  public Money getPrice() {
    return dividend;
  }

  public void setDividend(final Money dividendvar) {
    this.dividend = dividendvar;
  }

  @Override
  public Date getTimestamp() {
    // Can be null: the Yahoo parser never sets a pay date, and the Google parser passes null when
    // _payable_date is absent.
    return payDate;
  }

  public void setPayDate(final Date payDate) {
    this.payDate = payDate;
  }


  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((dividend == null) ? 0 : dividend.hashCode());
    result = prime * result + ((payDate == null) ? 0 : payDate.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final HistoricalDividendImpl other = (HistoricalDividendImpl) obj;
    if (dividend == null) {
      if (other.dividend != null) {
        return false;
      }
    } else if (!dividend.matches(other.dividend)) {
      return false;
    }
    if (payDate == null) {
      if (other.payDate != null) {
        return false;
      }
    } else if (!payDate.equals(other.payDate)) {
      return false;
    }
    return true;
  }



  @Override
  public String toString() {
    // symbol, date, kind and fetchedAt are fields inherited from the superclass.
    return "HistoricalDividendImpl [symbol=" + symbol + ", date=" + date
        + ", provider=" + kind + ", lastVerifiedAt=" + fetchedAt
        + ", dividend=" + dividend + ", payDate=" + payDate + "]";
  }
}

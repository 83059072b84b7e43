package app.ui;

import java.util.Date;

import com.norlanix.base.DataProvider;

/**
 * Abstract base class for symbol information.
 */
public abstract class AbstractQuote implements QuoteData {

  /**
   * The symbol of the instrument this quote represents.
   */
  protected String symbol;

  /**
   * The date of this quote.
   */
  protected Date date;

  /**
   * The provider of this quote.
   */
  protected DataProvider kind = DataProvider.NONE;

  /**
   * When this object was created, unless set otherwise.
   */
  protected Date fetchedAt = new Date();

  /**
   * Creates a new abstract quote with an empty symbol.
   */
  public AbstractQuote() {
    super();
    // The symbol starts empty rather than null; date stays null until it is set.
    symbol = "";
  }

  /**
   * Creates a new abstract quote.
   * 
   * @param symbol The symbol of the instrument
   * @param date The date of this quote
   * @param kind The source for this data
   */
  public AbstractQuote(String symbol, Date date, DataProvider kind) {
    super();
    this.symbol = symbol;
    this.date = date;
    // A null kind replaces the NONE default.
    this.kind = kind;
  }

  @Override
  public String getSymbol() {
    return symbol;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  @Override
  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  @Override
  public DataProvider getKind() {
    return kind;
  }

  public void setKind(DataProvider kind) {
    this.kind = kind;
  }

  @Override
  public Date getFetchedAt() {
    return fetchedAt;
  }

  public void setFetchedAt(Date fetchedAt) {
    this.fetchedAt = fetchedAt;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((date == null) ? 0 : date.hashCode());
    // fetchedAt defaults to the creation time, so quotes with equal symbol, date and kind still
    // differ unless fetchedAt is also made equal.
    result = prime * result + ((fetchedAt == null) ? 0 : fetchedAt.hashCode());
    result = prime * result + ((kind == null) ? 0 : kind.hashCode());
    result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // instanceof lets any two subclasses compare equal on these four fields alone, and subclass
    // state is ignored. An overriding equals must keep it symmetric.
    if (!(obj instanceof AbstractQuote))
      return false;
    AbstractQuote other = (AbstractQuote) obj;
    if (date == null) {
      if (other.date != null)
        return false;
    } else if (!date.equals(other.date))
      return false;
    if (fetchedAt == null) {
      if (other.fetchedAt != null)
        return false;
    } else if (!fetchedAt.equals(other.fetchedAt))
      return false;
    // Compared by reference, not with equals.
    if (kind != other.kind)
      return false;
    if (symbol == null) {
      if (other.symbol != null)
        return false;
    } else if (!symbol.equals(other.symbol))
      return false;
    return true;
  }

}

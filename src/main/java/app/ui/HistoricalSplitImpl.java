/*
 * Split record whose ratio is set to Money.one by the instance initializer, so a split with no
 * ratio set reports a ratio of one. getValue returns the stored ratio.
 */
package app.ui;

import com.norlanix.base.Money;

/**
 * Data about a split event.
 *
 */
public class HistoricalSplitImpl extends AbstractQuote implements
    HistoricalSplit {

  private Money ratio;

  {
    ratio = Money.one;
  }

  @Override
  public Money getValue() {
    return ratio;
  }

  public void setRatio(final Money ratio) {
    this.ratio = ratio;
  }

  @Override
  public String toString() {
    return "HistoricalSplitImpl [ratio=" + ratio + ", symbol=" + symbol
        + ", date=" + date + ", provider=" + kind + "]";
  }

}

/*
 * Holds one chart marker: a fixed type, a date and a price kept twice, as a double and as Money,
 * where each price setter rewrites the other form so both always agree.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.Date;

public class ChartMarker
{
  final MarkerType kind;
  Money money;
  double value;
  Date date;

  public ChartMarker(MarkerType kind)
  {
    this.kind = kind;
  }

  public MarkerType getKind() {
    return this.kind;
  }

  public double getValue() {
    return this.value;
  }

  public void setValue(double value) {
    this.value = value;
    this.money = new Money(Double.valueOf(value));
  }

  public Money getMoney() {
    return this.money;
  }

  public void setMoney(Money money) {
    this.money = money;
    this.value = money.toDouble();
  }

  public void setDate(Date date) {
    this.date = date;
  }
}

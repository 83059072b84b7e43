/*
 * A JFreeChart minute period that moves a fixed number of minutes per step, wrapping across hour
 * boundaries, and whose end stretches to cover the whole step. The step also takes part in
 * equality and hashing.
 */
package app.ui;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import java.io.Serializable;
import java.util.Calendar;

public class MinuteStep
extends Minute
implements Serializable
{
  private byte minuteStep = 1;

  /**
   * Private, so new instances come only from stepping an existing one; pegging fixes the
   * millisecond bounds in the default calendar.
   */
  private MinuteStep(int minuteStep, int minute, Hour sequence) {
    super(minute, sequence);
    this.minuteStep = (byte)minuteStep;
    peg(Calendar.getInstance());
  }

  @Override
  public RegularTimePeriod previous() {
    return minusMinutes(this.minuteStep);
  }

  protected RegularTimePeriod minusMinutes(int min)
  {
    // A negative result borrows from the previous hour: minute 2 with step 5 gives -3, so minute
    // 57 of the hour before, or null if there is none.
    int m = getMinute() - min;
    MinuteStep prev = null;
    if (m >= 0) {
      prev = new MinuteStep(this.minuteStep, m, getHour());
    }
    else
    {
      Hour sequence = (Hour)getHour().previous();
      if (sequence != null) {
        prev = new MinuteStep(this.minuteStep, 60 + m, sequence);
      }
    }
    return prev;
  }

  @Override
  public RegularTimePeriod next()
  {
    return plusMinutes(this.minuteStep);
  }

  protected RegularTimePeriod plusMinutes(int min)
  {
    int m = getMinute() + min;
    MinuteStep next = null;
    if (m <= 59) {
      next = new MinuteStep(this.minuteStep, m, getHour());
    }
    else
    {
      Hour sequence = (Hour)getHour().next();
      if (sequence != null) {
        // wraps into the following sequence
        next = new MinuteStep(this.minuteStep, m - 60, sequence);
      }
    }
    return next;
  }

  @Override
  public long getLastMillisecond(Calendar cal)
  {
    super.getLastMillisecond(cal);
    // Field 12 is Calendar.MINUTE; once cal holds this minute's last millisecond, adding step - 1
    // minutes ends the period at its last minute, e.g. minute 10 with step 5 ends at 10:14:59.999.
    cal.add(12, this.minuteStep - 1);
    return cal.getTime().getTime();
  }

  @Override
  public int hashCode()
  {
    int prime = 31;
    int result = super.hashCode();
    result = 31 * result + this.minuteStep;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (!(obj instanceof MinuteStep))
      return false;
    MinuteStep other = (MinuteStep)obj;
    if (this.minuteStep != other.minuteStep)
      return false;
    return true;
  }
}

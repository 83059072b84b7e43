/*
 * Timeline that rejects Saturdays and Sundays and otherwise accepts instants between the inherited
 * start and end, both inclusive.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;

public class WeekdayRangeFilter extends DateAxisScale {

    public WeekdayRangeFilter(Dataset data) {
        super(data);
    }

    @Override
    public boolean containsDomainValue(Date date) {
        // The weekday comes from the Calendar that DateUtil.toCalendar builds, so that calendar's
        // zone decides which day an instant falls on.
        Calendar cal = DateUtil.toCalendar(date);
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return false;
        } else {
            return (date.getTime() >= this.start) && (date.getTime() <= this.end);
        }
    }
}

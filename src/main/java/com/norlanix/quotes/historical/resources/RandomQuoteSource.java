/*
 * Generates synthetic daily quotes with no network access, one per weekday in the requested range.
 */
package com.norlanix.quotes.historical.resources;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import app.ui.QuoteException;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

public class RandomQuoteSource extends AbstractQuoteFetcher {
  /**
   * Seeded with 0, so a new instance repeats the same prices and volumes; later calls on the same
   * instance continue the sequence.
   */
  private Random random = new Random(0L);

  /**
   * Generates random quotes around 100 for each weekday from start through end.
   */
  @Override
  protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
      throws QuoteException {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(start);
    skipWeekends(calendar);
    while(!calendar.getTime().after(end)) {
      skipWeekends(calendar);
      double base = 100.0D;
      double change = random.nextDouble();
      Date date = calendar.getTime();
      // Example: a draw of 0.5 gives open 100, high 101, low 99.5 and close 100.5, passed twice,
      // with a volume from 0 to 9,999,999.
      sink.addQuoteFull(symbol, date,
          base, base + (2D * change), base - change, base + change,
          base, base + (2D * change), base - change, base + change,
          random.nextInt(10000000));
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      skipWeekends(calendar);
    }
  }
  
  private void skipWeekends(Calendar calendar) {
    while(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
        || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
      calendar.add(Calendar.DAY_OF_YEAR, 1);
    }
  }
  
}

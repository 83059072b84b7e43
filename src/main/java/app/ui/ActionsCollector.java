/*
 * Collects every dividend and split passed in through the ActionSink callbacks into two lists, in
 * arrival order. getDividends returns the live list itself, not a copy.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class ActionsCollector extends AbstractTask implements ActionSink {
  
  List<QuoteInfo> dividends = new ArrayList<QuoteInfo>();
  
  public List<QuoteInfo> getDividends() {
    return dividends;
  }

  
  List<HistoricalSplit> splits = new ArrayList<HistoricalSplit>();



  @Override
  public void addDividend(final QuoteInfo div) {
    dividends.add(div);
  }

  @Override
  public void addSplit(final HistoricalSplit split) {
    splits.add(split);
  }
}

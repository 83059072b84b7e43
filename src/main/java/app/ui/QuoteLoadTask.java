/*
 * Runnable that fetches the live quote for one symbol from the view and applies it to a single
 * security, passing true as the second argument.
 */
package app.ui;

import com.norlanix.quotes.live.Quote;

class QuoteLoadTask implements Runnable
{

  final String symbol;
  final Security consumer;
  final PortfolioView owner;

  QuoteLoadTask(PortfolioView owner, String symbol, Security consumer)
  {
    this.owner = owner;
    this.symbol = symbol;
    this.consumer = consumer;
  }

  @Override
  public void run()
  {
    Quote quote = owner.getLiveQuote(symbol);
    consumer.applyLiveQuote(quote, true);
  }

}

/*
 * Runnable that fetches the live quote and then the fundamentals for one symbol from the view and
 * applies both to a transaction group, in that order.
 */
package app.ui;

class LoadFieldsTask implements Runnable
{

  final TransactionGroup target;
  final String key;
  final PortfolioView owner;

  LoadFieldsTask(PortfolioView owner, TransactionGroup target, String symbol)
  {
    this.owner = owner;
    this.target = target;
    this.key = symbol;
  }

  @Override
  public void run()
  {
    target.applyLiveQuote(owner.getLiveQuote(key));
    target.applyFundamentals(owner.getFundamentals(key));
  }

}

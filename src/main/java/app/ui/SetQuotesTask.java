package app.ui;

class SetQuotesTask implements Runnable
{

  final Security[] items;
  final PortfolioView owner;

  SetQuotesTask(PortfolioView owner, Security[] items)
  {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void run()
  {
    // Passes the whole array to the view's table in a single update call.
    owner.table.update(items);
  }

}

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
    // Each security is redrawn in the view's table.
    for (Security item : items)
      owner.table.refreshItem(item);
  }

}

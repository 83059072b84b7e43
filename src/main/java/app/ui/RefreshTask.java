/*
 * Runnable whose only step is calling the view's refreshView.
 */
package app.ui;

class RefreshTask implements Runnable
{

  final PortfolioView owner;

  RefreshTask(PortfolioView owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    owner.refreshView();
  }

}

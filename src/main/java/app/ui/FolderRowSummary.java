/*
 * Performance figures for a top-level folder row: cost basis and market value are always
 * Money.zero, and reset does nothing.
 */
package app.ui;

import com.norlanix.base.Money;

class FolderRowSummary implements PerformanceMetrics
{

  final AbstractFolderRow folder;

  FolderRowSummary(AbstractFolderRow folder)
  {
    this.folder = folder;
  }

  @Override
  public Money getCostBasis()
  {
    return Money.zero;
  }

  @Override
  public Money getMarketValue()
  {
    return Money.zero;
  }

  @Override
  public void reset()
  {
  }

}

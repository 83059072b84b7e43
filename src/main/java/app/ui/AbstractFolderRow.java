/*
 * Base class for the fixed top-level rows of the folder tree. It holds a display name and a flag
 * set through setActive, reports inactive and not taxable, and its stats come from a
 * FolderRowSummary.
 */
package app.ui;

public abstract class AbstractFolderRow implements PortfolioInfo
{

  private String name;
  private boolean selected = false;

  public AbstractFolderRow(String name)
  {
    this.name = name;
  }

  @Override
  public String getName4()
  {
    return name;
  }

  @Override
  public boolean isActive()
  {
    return false;
  }

  @Override
  public boolean isTaxable()
  {
    return false;
  }

  @Override
  public boolean isReadOnly()
  {
    return selected;
  }

  @Override
  public void setActive(boolean selected)
  {
    this.selected = selected;
  }

  @Override
  public PerformanceMetrics getStats()
  {
    return new FolderRowSummary(this);
  }

}

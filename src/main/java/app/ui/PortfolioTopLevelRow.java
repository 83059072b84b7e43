/*
 * Top-level folder row for portfolios, named from localized text. FolderView matches its fixed key
 * when choosing a default selection.
 */
package app.ui;

public class PortfolioTopLevelRow extends AbstractFolderRow
{

  public PortfolioTopLevelRow()
  {
    super(Messages.getInstance().getText("portfolio.toplevelrow.name"));
  }

  @Override
  public String getKey()
  {
    return "PortfolioTopLevel";
  }

}

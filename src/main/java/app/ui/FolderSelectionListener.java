package app.ui;

class FolderSelectionListener implements CheckListener
{

  final FolderView view;

  FolderSelectionListener(FolderView view)
  {
    this.view = view;
  }

  /**
   * Checking a row selects it in the view. Unchecking does nothing.
   */
  @Override
  public void onSelect(CheckEvent e)
  {
    PortfolioInfo row = (PortfolioInfo) e.getElement();
    view.selectRow(row);
  }

  @Override
  public void onDeselect(CheckEvent e)
  {
  }

}

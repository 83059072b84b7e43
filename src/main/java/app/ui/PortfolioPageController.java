package app.ui;

/**
 * Builds the page columns for the fund whose row is first selected in the totals table.
 */
public class PortfolioPageController implements PageController, ViewModel {

	protected ColumnTableModel model = new ColumnTableModel();
	protected PortfolioView2 view;
	
	public PortfolioPageController() {
		model.setHeaderVisible(true);
		model.setListener(this);
	}
	
	public void setView(Target<?> view) {
		this.view = (PortfolioView2) view;
	}
	
	@Override
	public ColumnTableModel getTable() {
		return model;
	}

	@Override
	public void build(PageContext context) {
		PortfolioView portfolioView = view.getSelectedFund();
		
		// With no selected fund, no columns are added. Otherwise they appear as value, separator,
		// change, total.
		if (portfolioView != null) {
			ValueColumn valueColumn = new ValueColumn();
			valueColumn.setFund(portfolioView);
			model.addColumn(valueColumn);
			model.addColumn(new SeparatorColumn());
			ChangeColumn changeColumn = new ChangeColumn();
			changeColumn.setFund(portfolioView);
			model.addColumn(changeColumn);
			TotalColumn totalColumn = new TotalColumn();
			totalColumn.setFund(portfolioView);
			model.addColumn(totalColumn);
		}		
	}

}

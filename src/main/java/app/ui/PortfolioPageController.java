package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Builds the page columns for the fund whose row is first selected in the totals table.
 */
public class PortfolioPageController implements PageController, ViewModel {

	protected MenuManager model = new MenuManager();
	protected PortfolioView2 view;
	
	public PortfolioPageController() {
		model.setRemoveAllWhenShown(true);
		model.addMenuListener(this);
	}
	
	public void setView(Target<?> view) {
		this.view = (PortfolioView2) view;
	}
	
	@Override
	public MenuManager getTable() {
		return model;
	}

	@Override
	public void build(IMenuManager context) {
		PortfolioView portfolioView = view.getSelectedFund();
		
		// With no selected fund, no columns are added. Otherwise they appear as value, separator,
		// change, total.
		if (portfolioView != null) {
			ValueColumn valueColumn = new ValueColumn();
			valueColumn.setFund(portfolioView);
			model.add(valueColumn);
			model.add(new Separator());
			ChangeColumn changeColumn = new ChangeColumn();
			changeColumn.setFund(portfolioView);
			model.add(changeColumn);
			TotalColumn totalColumn = new TotalColumn();
			totalColumn.setFund(portfolioView);
			model.add(totalColumn);
		}		
	}

}

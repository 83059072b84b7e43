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
		
		// With no selected fund, no entries are added. Otherwise they appear as settings, separator,
		// buy, other transaction.
		if (portfolioView != null) {
			FundSettingsAction settingsAction = new FundSettingsAction();
			settingsAction.setFund(portfolioView);
			model.add(settingsAction);
			model.add(new Separator());
			FundBuyAction buyAction = new FundBuyAction();
			buyAction.setFund(portfolioView);
			model.add(buyAction);
			FundOtherAction otherAction = new FundOtherAction();
			otherAction.setFund(portfolioView);
			model.add(otherAction);
		}		
	}

	/**
	 * Opens the settings of the selected fund, as the portfolio menu does.
	 */
	static class FundSettingsAction extends PortfolioSettingsAction {

		public void setFund(PortfolioView fund) {
			setTarget(fund);
		}
	}

	/**
	 * Opens a buy transaction in the selected fund. The fund's own table selection is not used,
	 * since its controls may not exist while the totals page is shown.
	 */
	static class FundBuyAction extends PortfolioAddAction {

		public FundBuyAction() {
			fromSelection = false;
		}

		public void setFund(PortfolioView fund) {
			setTarget(fund);
		}
	}

	/**
	 * Opens an other (interest) transaction in the selected fund.
	 */
	static class FundOtherAction extends PortfolioOtherAction {

		public void setFund(PortfolioView fund) {
			setTarget(fund);
		}
	}

}

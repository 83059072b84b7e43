/*
 * Lists the quote-set portfolios of the main window controller under the localized
 * switch-to-portfolio title.
 */
package app.ui;

import java.util.List;

public class SwitchToPortfolioAction extends AbstractItemViewer  {

	@Override
	protected String getTitle() {
		return Messages.get("action.switchtoportfolio.text");
	}

	@Override
	protected List<?> getItems() {
       return AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();


	}

}

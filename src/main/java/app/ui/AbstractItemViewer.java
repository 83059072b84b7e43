/*
 * Fills a JFace menu with one checkable OpenWindowAction per item from getItems(), checking only
 * the item whose key equals the main window's main quote key.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import java.util.List;

public abstract class AbstractItemViewer implements PageController {

	public MenuManager viewer = new MenuManager(getTitle());

	public AbstractItemViewer() {
		// All items are cleared before each showing, so onShow can append the actions again
		// without duplicates.
		viewer.setRemoveAllWhenShown(true);
		viewer.addMenuListener(this);
	}

	protected abstract String getTitle();

	protected abstract List<?> getItems();

	public MenuManager getViewer() {
		return viewer;
	}

	@Override
	public void onShow(IMenuManager pe) {
		for (PortfolioInfo portfolioInfo : (List<PortfolioInfo>) getItems()) {
			OpenWindowAction action = new OpenWindowAction(portfolioInfo);
			if (portfolioInfo.getKey()
					.equals(AppAccessor.getMainWindowController()
							.getMainQuote().getKey())) {
				action.setChecked(true);
			} else {
				action.setChecked(false);
			}
			viewer.add(action);

		}
	}

}

/*
 * Connects a tree to the main window: a plain selection activates a row under a busy cursor, and a
 * default selection runs the settings action for a portfolio or LotList2 row.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.brirarex.ui.main.MainWindowController;

public class TreeRowSelectionListener implements SelectionListener
{
	private Tree tree;
	MainWindowController mainWindow;

	public TreeRowSelectionListener(Tree tree, MainWindowController mainWindow)
	{
		this.tree = tree;
		this.mainWindow = mainWindow;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent evt)
	{
		PortfolioInfo row = (PortfolioInfo) evt.item.getData();
		if (row instanceof LotList2)
		{
			// A new action is made for each event, pointed at the row's controller and run at
			// once; other row types do nothing.
			WatchlistSettings action = new WatchlistSettings();
			action.setTarget(this.mainWindow.getController(row.getKey()));
			action.run();
		}
		else if (row instanceof PortfolioModel)
		{
			PortfolioSettingsAction action = new PortfolioSettingsAction();
			action.setTarget(this.mainWindow.getController(row.getKey()));
			action.run();
		}
	}

	@Override
	public void widgetSelected(SelectionEvent evt)
	{
		// Reads the tree's selection rather than the event item: with several rows selected only
		// the first is activated, and with none nothing happens.
		TreeItem[] selections = tree.getSelection();
		final PortfolioInfo row;

		if (selections != null && selections.length > 0)
		{

			row = (PortfolioInfo) selections[0].getData();

			Display d = Display.getDefault();
			BusyIndicator.showWhile(d, new SelectRowRunnable(this, row));

		}

	}
}

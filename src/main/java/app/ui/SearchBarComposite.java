/*
 * Builds a two-column bar with a flat toolbar, filled by the subclass, on the left and a
 * right-aligned search text field on the right. The constructor creates the two in this order, so
 * the toolbar takes the first grid cell and the search panel the second. Subclasses extend the bar
 * through configureToolBar and the create hooks.
 */
package app.ui;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;

public abstract class SearchBarComposite extends Composite {
	protected Composite searchPanel;
	protected Text searchText;
	protected AbstractQuoteController<?> model;

	protected abstract void configureToolBar(ToolBarManager mgr);

	public SearchBarComposite(AbstractQuoteController<?> model, Composite parent) {
		super(parent, SWT.NONE);
		this.model = model;
		this.setLayout(Layouts.createTightLayout(2));
		this.setLayoutData(Layouts.createFillGridData());
		createToolBar(this);
		createSearchArea(this);
	}

	public Text getSearchText() {
		return searchText;
	}

	protected void createToolBar(Composite container) {
		ToolBarManager mgr = new ToolBarManager(SWT.FLAT);
		// Actions are added before createControl, so the toolbar is built with them already in
		// place.
		configureToolBar(mgr);
		ToolBar leftToolBar = mgr.createControl(this);
		GridData gd = new GridData();
		gd.verticalAlignment = SWT.CENTER;
		gd.horizontalAlignment = SWT.LEFT;
		leftToolBar.setLayoutData(gd);
	}

	protected void createSearchArea(Composite container) {
		createSearchField(container);
	}

	protected void createSearchField(Composite container) {
		searchPanel = new Composite(container, SWT.NONE);
		// Three columns leave room for more controls beside the text, but only the text field is
		// added here.
		searchPanel.setLayout(Layouts.createTightLayout(3));
		searchPanel.setLayoutData(Layouts.createRightGridData());

		searchText = new Text(searchPanel, 2688);
		searchText.setToolTipText(
				"Search for a stock symbol by typing the company name in this field.");
		GridData gd = Layouts.createRightGridData();
		gd.widthHint = 150;
		searchText.setLayoutData(gd);

		((GridLayout) searchPanel.getLayout()).marginRight = 5;
	}

}

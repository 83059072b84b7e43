/*
 * Builds a page from three parts created in order. The first is a header bar whose row the
 * subclass fills. The second is a split pane whose left side stacks the subclass's main panel and
 * whose hidden right side holds a symbol-search area. The third is optional extras from
 * buildExtras. build must run before the getters return controls, and setPanelVisible shows or
 * hides the search area.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class TableViewPanel extends SortableTableBase implements
		ControlProvider {
	protected Composite root;
	protected Composite contentArea;
	protected StackLayout stack;
	protected HorizontalSplitPane splitPanel;
	protected Table table;
	protected ToolItem closeItem;
	protected boolean created;

	/**
	 * Creates the root composite with its header, split panel and extras.
	 * 
	 * @param parent
	 *            the parent composite.
	 */
	public void build(Composite parent) {
		root = new Composite(parent, SWT.NONE);
		root.setLayout(Layouts.createTightLayout());
		root.setLayoutData(Layouts.createFillGridData());

		buildHeader(root);
		buildSplitPanel(root);
		buildExtras(root);
	}

	@Override
	public Control getControl() {
		return root;
	}

	/**
	 * True once the page has built and set up its controls, until it disposes them.
	 */
	public boolean isCreated() {
		return created;
	}

	public void dispose() {
		// The root is disposed only when ownsRoot was set; otherwise it is left in place.
		if (ownsRoot) {
			root.dispose();
		}
	}

	protected abstract void buildContent(Composite container);

	public abstract Text getSearchText();

	protected abstract Control createMainPanel(Composite parent);

	protected void buildExtras(Composite parent) {
	}

	protected void buildHeader(Composite parent) {
		Composite toolBarPanel = new Composite(parent, SWT.NONE);
		Layouts.applyBackgroundColors(toolBarPanel,
				ThemeResources.getColor("mac-header-top"),
				ThemeResources.getColor("mac-header-bottom"));
		// Lets children inherit the panel's background, so the header colours show through them.
		toolBarPanel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		GridLayout gl = Layouts.createTightLayout();
		gl.numColumns = 1;
		toolBarPanel.setLayout(gl);
		toolBarPanel.setLayoutData(Layouts.createFillGridData());

		// The subclass's content goes into the two-column row made by createHeaderRow.
		buildContent(createHeaderRow(toolBarPanel));
	}

	protected Composite createHeaderRow(Composite toolBarPanel) {
		Composite searchControlPanel = new Composite(toolBarPanel, SWT.NONE);
		GridLayout gl = Layouts.createTightLayout(2);
		// Five pixels above, below and on the left, none on the right, and no spacing between the
		// two columns.
		gl.marginHeight = 5;
		gl.marginLeft = 5;
		gl.marginRight = 0;
		gl.horizontalSpacing = 0;
		searchControlPanel.setLayout(gl);
		searchControlPanel.setLayoutData(Layouts.createFillGridData());
		return searchControlPanel;
	}

	protected void buildSplitPanel(Composite parent) {
		splitPanel = new HorizontalSplitPane(parent);
		splitPanel.getRoot().setLayoutData(Layouts.createFullFillGridData());
		// The right pane is sized 400 from the right edge and starts hidden until
		// setPanelVisible(true).
		splitPanel.setSashOffsetFromRight(400);
		splitPanel.setRightVisible(false);

		contentArea = splitPanel.getLeftPane();
		// A StackLayout shows one child at a time and showControl picks it, so controls passed to
		// it must be children of contentArea.
		stack = new StackLayout();
		contentArea.setLayout(stack);
		Control top = createMainPanel(contentArea);
		showControl(top);
		buildSearchHeader(splitPanel.getRightPane());
	}

	protected void buildSearchHeader(Composite parent) {
		SeparatorCanvas canvas = new SeparatorCanvas(parent, SWT.NONE);
		canvas.setForeground(ThemeResources.getColor("mac-light-sep"));
		canvas.setLayoutData(Layouts.createFillGridData());

		// The label, help label and close toolbar fill the header's three columns in that order.
		Composite header = new Composite(parent, SWT.NONE);
		header.setLayout(Layouts.createTightLayout(3));
		header.setLayoutData(Layouts.createFillGridData());

		Layouts.applyBackgroundColors(header,
				ThemeResources.getColor("mac-header-top"),
				ThemeResources.getColor("mac-header-bottom"));

		Label label = new Label(header, SWT.NONE);
		label.setText(Messages.get("ssearch.view.text"));
		label.setFont(ThemeResources.getDefaultFont());

		final Label infoLabel = new Label(header, SWT.NONE);
		infoLabel.setText(Messages.get("ssearch.view.text.help"));

		ToolBar toolBar = new ToolBar(header, SWT.FLAT);
		toolBar.setLayoutData(Layouts.createRightGridData());
		// No selection listener is added to the close item here; getCloseItem exposes it.
		closeItem = new ToolItem(toolBar, SWT.PUSH);
		closeItem.setImage(
				ThemeResources.getImage(Messages.get("ssearch.view.close.imagename")));
		closeItem.setToolTipText(Messages.get("ssearch.view.close.tooltip"));
		// The results table sits below the header in the same right pane, with full-row selection
		// and a visible header. SymbolSearchView.configureColumns sets up its columns.
		table = new Table(parent, SWT.FULL_SELECTION | SWT.BORDER);
		table.setLayoutData(Layouts.createFullFillGridData());
		table.setHeaderVisible(true);
		table.setToolTipText(Messages.get("ssearch.table.tooltip"));
		SymbolSearchView.configureColumns(table);
	}

	protected void showControl(Control top) {
		stack.topControl = top;
		// Layout must be redone for the new top control to appear.
		contentArea.layout();
	}

	public void setPanelVisible(boolean visible) {
		splitPanel.setRightVisible(visible);
	}

	public Table getTable() {
		return table;
	}

	public ToolItem getCloseItem() {
		return closeItem;
	}

}

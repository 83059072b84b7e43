/*
 * Builds a two-tab settings panel, General and Live Quotes, inside a tab folder. Each input widget
 * is registered under a ServiceKey through putWidget, so other code reads the widgets through
 * getWidget rather than through fields. createControls must run first, because it creates the
 * General panel that getControl returns and the stack composite that showControl switches.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Settings panel that separates the settings pages into tabs.
 *
 */
public class TabbedSettingsPanel extends WidgetRegistry {

	/**
	 * Both fields are set only in createLiveQuotesTab, and showControl dereferences them, so it
	 * needs createControls to have run.
	 */
	private Composite quoteComposite;
	private StackLayout stackLayout;

	public void createControls(Composite parent){
		Composite bg = new Composite(parent, SWT.NONE);
		bg.setLayout(Layouts.createMarginLayout());
		bg.setLayoutData(Layouts.createFullFillGridData());

		TabFolder tabFolder = new TabFolder(bg, SWT.NONE);
		tabFolder.setLayoutData(Layouts.createFullFillGridData());

		createTabs(tabFolder);
	}

	/**
	 * Looks up the General tab panel in the widget registry and casts it to Control.
	 */
	public Control getControl() {
		return (Control) getWidget(ServiceKey.DLG_ILSETTINGS_CONTROL);
	}

	/**
	 * Brings one live-quote system's panel to the top of the stack. layout() is needed because
	 * StackLayout shows the new top control only when its composite lays out again.
	 */
	public void showControl(Control control) {
		stackLayout.topControl = control;
		quoteComposite.layout();
	}

	/**
	 * Call order sets tab order, so General is first and Live Quotes second; subclasses can
	 * override this to add tabs.
	 */
	protected void createTabs(TabFolder tabFolder){
		createGeneralTab(tabFolder);
		createLiveQuotesTab(tabFolder);
	}

	protected TabItem createTab(TabFolder tab, String title, Image icon, Control control){
		final TabItem tabItem = new TabItem(tab, SWT.NONE);
		tabItem.setText(title);
		// A null icon leaves the tab with text only.
		if(icon != null)
			tabItem.setImage(icon);
		tabItem.setControl(control);
		return tabItem;
	}

	/**
	 * Fills the General tab with a name field, a multi-line description and a sync checkbox,
	 * registering the panel and each widget under its own key.
	 */
	private void createGeneralTab(TabFolder tabFolder){
		final Composite panel = new Composite(tabFolder, SWT.NONE);
		panel.setLayout(Layouts.createPlainLayout());
		panel.setLayoutData(Layouts.createFillGridData());

		putWidget(ServiceKey.DLG_ILSETTINGS_CONTROL, panel);

		Composite namePanel = new Composite(panel, SWT.NONE);
		namePanel.setLayout(Layouts.createTightLayout());
		namePanel.setLayoutData(Layouts.createFillGridData());
		Label nameLabel = new Label(namePanel, SWT.NONE);
		nameLabel.setText("Name");
		nameLabel.setFont(ThemeResources.getDefaultFont());
		Text name = new Text(namePanel, SWT.SINGLE | SWT.BORDER);
		name.setLayoutData(Layouts.createFillGridData());
		putWidget(ServiceKey.DLG_ILSETTINGS_NAME, name);

		Composite descPanel = new Composite(panel, SWT.NONE);
		descPanel.setLayout(Layouts.createTightLayout());
		descPanel.setLayoutData(Layouts.createFillGridData());
		Label descLabel = new Label(descPanel, SWT.NONE);
		descLabel.setText("Description");
		descLabel.setFont(ThemeResources.getDefaultFont());
		Text descBox = new Text(descPanel, SWT.MULTI | SWT.WRAP | SWT.BORDER);
		GridData descData = Layouts.createFullFillGridData();
		// A ten-line height hint gives the description box its starting height; for example, a
		// 15-pixel line height gives 150 pixels.
		descData.heightHint = descBox.getLineHeight()  * 10;
		descBox.setLayoutData(descData);
		putWidget(ServiceKey.DLG_ILSETTINGS_DESC, descBox);

		final Button syncBtn = new Button(panel, SWT.CHECK);
		syncBtn.setText("Synchronizable");
		syncBtn.setLayoutData(Layouts.createFillGridData());
		putWidget(ServiceKey.DLG_ILSETTINGS_SYNC, syncBtn);

		createTab(tabFolder, "General", ThemeResources.getImage("generalPrefsIcon"), panel);
	}
	
	/**
	 * Live Quotes tab: a read-only system combo, a wrapped description label inside a group, and a
	 * stack composite for per-system panels. This method adds no combo items or stack panels
	 * itself.
	 */
	private void createLiveQuotesTab(TabFolder tabFolder){
		// live quotes system
		final Composite panel = new Composite(tabFolder, SWT.NONE);
		panel.setLayout(Layouts.createPlainLayout());
		panel.setLayoutData(Layouts.createFullFillGridData());

		putWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_COMP, panel);

		Label quoteSystLbl = new Label(panel, SWT.NONE);
		quoteSystLbl.setText("Live Quote System");
		quoteSystLbl.setFont(ThemeResources.getDefaultFont());
		final Combo quoteSystCombo = new Combo(panel, SWT.READ_ONLY);
		quoteSystCombo.setLayoutData(Layouts.createFillGridData());

		putWidget(ServiceKey.DLG_ILSETTINGS_COMBO, quoteSystCombo);
		
		Group descGroup = new Group(panel, SWT.NONE);
		descGroup.setText("Description");
		descGroup.setFont(ThemeResources.getDefaultFont());
		descGroup.setLayout(Layouts.createPlainLayout());
		descGroup.setLayoutData(Layouts.createFullFillGridData());

		// SWT.WRAP combined with full-fill grid data lets a long description wrap to the group's
		// width.
		final Label descLbl = new Label(descGroup, SWT.WRAP);
		descLbl.setLayoutData(Layouts.createFullFillGridData());

		putWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_DESC, descLbl);
		// a stack composite with all panels for each live quote system

		quoteComposite = new Composite(panel, SWT.NONE);
		quoteComposite.setLayoutData(Layouts.createFullFillGridData());
		// The stack shows one child at a time, and showControl chooses which.
		stackLayout = new StackLayout();
		quoteComposite.setLayout(stackLayout);
		putWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_STACKCOMP, quoteComposite);

		createTab(tabFolder, "Live Quotes", ThemeResources.getImage("quotePrefsIcon"), panel);

	}

}

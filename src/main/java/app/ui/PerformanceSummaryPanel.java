/*
 * Builds the header of the performance summary, a two-column form with title, name, help link and
 * date range, and keeps the per-period panels placed below it. addPeriodPanel creates each period
 * panel as a child spanning both columns and records it in a map under its DateRange. clearPeriods
 * disposes every recorded panel and empties the map, and relayout lays the composite out again
 * after such changes.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class PerformanceSummaryPanel extends Composite {
	
	/**
	 * The field initializer runs after super returns, on the constructing thread.
	 * Display.getCurrent is null off the UI thread, so the panel must be built there;
	 * PanelDisposeListener disposes this toolkit with the panel.
	 */
	final FormToolkit toolkit = new FormToolkit(Display.getCurrent());
	Label nameLabel;
	Label dateRangeLabel;
	private Label helpIcon;

	/**
	 * Keyed by range, so adding a second panel for the same range replaces its map entry while the
	 * older panel remains a child of this composite.
	 */
	Map<DateRange, PeriodPerformancePanel> periodPanels = new HashMap<DateRange, PeriodPerformancePanel>();

	public PerformanceSummaryPanel(Composite parent, int style) {
		// The parent passes the design-time guard before the superclass sees it.
		super(DateFormatPanels.guardComposite(parent), style);
		addDisposeListener(new PanelDisposeListener(this));
		
		toolkit.adapt(this);
		toolkit.paintBordersFor(this);
		// Two columns: title and name on the first row, help composite and date range on the
		// second; each period panel then fills a whole row.
		this.setLayout(new GridLayout(2, false));
		
		// Main summary title and information.
		Label performanceTitle = toolkit.createLabel(this, Messages.get("report.performance.title"), SWT.NONE);
		performanceTitle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		performanceTitle.setFont(ThemeResources.getBigBoldFont());
		
		this.nameLabel = toolkit.createLabel(this, "My 401K", SWT.NONE);
		nameLabel.setAlignment(SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		nameLabel.setFont(ThemeResources.getBigBoldFont());
		
		Composite helpComp = new Composite(this, SWT.NONE);
		GridLayout helpCompLayout = new GridLayout(2, false);
		helpCompLayout.horizontalSpacing = 2;
		helpCompLayout.marginWidth = 0;
		helpCompLayout.marginHeight = 0;
		helpComp.setLayout(helpCompLayout);
		helpComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(helpComp);
		toolkit.paintBordersFor(helpComp);
		
		helpIcon = new Label(helpComp, SWT.NONE);
		toolkit.adapt(helpIcon, true, true);
		helpIcon.setImage(ThemeResources.getImage("helpSmallIcon"));
		
		Hyperlink helpButton = toolkit.createHyperlink(helpComp, Messages.get("report.performance.help"), SWT.NO_FOCUS);
		helpButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		toolkit.paintBordersFor(helpButton);
		helpButton.addHyperlinkListener(new HelpClickListener(this));
		
		this.dateRangeLabel = toolkit.createLabel(this, "June 30, 2013 - July 31, 2013", SWT.NONE);
		dateRangeLabel.setAlignment(SWT.RIGHT);
		dateRangeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	}
	
	public PeriodPerformancePanel addPeriodPanel(DateRange range) {
		PeriodPerformancePanel periodPanel = createPeriodPanel(this);
		periodPanels.put(range, periodPanel);
		return periodPanel;
	}
	
	public void clearPeriods() {
		// Each panel is hidden, then disposed. The map is cleared only after the loop, so
		// iterating its values never meets a concurrent modification.
		for (PeriodPerformancePanel panel : periodPanels.values()) {
			panel.setVisible(false);
			panel.dispose();
		}
		periodPanels.clear();
	}

	/**
	 * Overridable factory; the horizontal span of 2 makes each period panel fill both columns of
	 * this grid.
	 */
	protected PeriodPerformancePanel createPeriodPanel(Composite parent) {
		PeriodPerformancePanel periodPanel = new PeriodPerformancePanel(parent); 
		periodPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		return periodPanel;
	}
	
	/**
	 * Lays out this composite again.
	 */
	public void relayout() {
		this.layout(true);
	}
}

/*
 * Lays out one period's figures as two equal-width form sections. The left is a performance table
 * of closing dates, TMV and benchmark values with their change. The right is a returns table of
 * period, annualized and IRR figures for the portfolio and the benchmark. The constructor gives
 * every value label initial text. setPerformanceData then copies preformatted strings from a
 * PeriodReport into the labels, and setPeriod retitles both sections for a DateRange. The
 * FormToolkit made for this panel styles its widgets and is disposed by
 * PanelDisposeCleanupListener when the panel is disposed.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Shows the performance and returns figures of one report period.
 */
public class PeriodPerformancePanel extends Composite {
	
	/**
	 * Needs a current Display, so the panel must be built on the UI thread; it lives exactly as
	 * long as this panel.
	 */
	final FormToolkit toolkit = new FormToolkit(Display.getCurrent());
	/**
	 * Left and right sections of the panel; setPeriod rewrites both titles with the same period
	 * label.
	 */
	Section performanceSection;
	Section returnsSection;

	/**
	 * Date cells of the performance header row, plus the benchmark row's title, which
	 * setPerformanceData rewrites with the report's label.
	 */
	Label startDateLabel;
	Label endDateLabel;
	Label benchmarkNameLabel;
	
	/**
	 * Change column of the portfolio and benchmark rows in the performance table.
	 */
	Label changeLabel;
	Label benchmarkChangeLabel;

	Label endValueLabel;
	Label benchmarkEndValueLabel;
	Label startValueLabel;
	Label benchmarkStartValueLabel;

	/**
	 * The returns table's benchmark row title and the portfolio row's four figures, in header
	 * column order.
	 */
	Label returnsBenchmarkLabel;
	Label portfolioPeriodReturnLabel;
	Label portfolioAnnualizedReturnLabel;
	Label portfolioIrrLabel;
	Label portfolioIrrAnnualizedLabel;
	
	/**
	 * Benchmark row figures of the returns table, in the same column order as the portfolio row.
	 */
	Label benchmarkPeriodReturnLabel;
	Label benchmarkAnnualizedReturnLabel;
	Label benchmarkIrrLabel;
	Label benchmarkIrrAnnualizedLabel;
	/**
	 * Column headings for the two IRR columns of the returns table.
	 */
	private Label irrLabel;
	private Label irrNonAnnualizedLabel;

	public PeriodPerformancePanel(Composite parent) {
		super(DateFormatPanels.guardComposite(parent), SWT.NONE);
		addDisposeListener(new PanelDisposeCleanupListener(this));
		
		toolkit.adapt(this);
		toolkit.paintBordersFor(this);
		// Two equal columns, so the performance and returns sections each get half the width.
		this.setLayout(new GridLayout(2, true));
		
		// Set up the performance section.
		performanceSection = toolkit.createSection(this, 256);
		performanceSection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
		
		toolkit.paintBordersFor(performanceSection);
		performanceSection.setText(Messages.get("report.performance.performance.title"));
		performanceSection.setExpanded(true);
		Composite pperfComp = toolkit.createComposite(performanceSection, 0);
		toolkit.paintBordersFor(pperfComp);
		performanceSection.setClient(pperfComp);
		// Four columns: row title, start, end and change; every row below fills exactly four
		// cells.
		GridLayout perfCompGridLayout = new GridLayout(4, false);
		perfCompGridLayout.horizontalSpacing = 15;
		pperfComp.setLayout(perfCompGridLayout);
		
		// Dates span...
		toolkit.createLabel(pperfComp, Messages.get("report.performance.performance.onclose"), SWT.NONE);
		// After the row title, the header row holds the start date, end date and change heading.
		startDateLabel = toolkit.createLabel(pperfComp, "June 30, 2013", SWT.NONE);
		startDateLabel.setAlignment(SWT.RIGHT);
		startDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		endDateLabel = toolkit.createLabel(pperfComp, "July 31, 2013", SWT.NONE);
		endDateLabel.setAlignment(SWT.RIGHT);
		endDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		Label change = toolkit.createLabel(pperfComp, Messages.get("report.performance.performance.change"), SWT.NONE);
		change.setAlignment(SWT.RIGHT);
		change.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// The separator spans all four columns, so the following label starts a new row.
		Label sepLabel = toolkit.createSeparator(pperfComp, SWT.HORIZONTAL);
		sepLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));

		// TMV and benchmark rows.
		toolkit.createLabel(pperfComp, Messages.get("report.performance.performance.tmv"), SWT.NONE);
		// Portfolio row, then the benchmark row, each laid out as title, start value, end value,
		// change.
		startValueLabel = toolkit.createLabel(pperfComp, "18,847.28", SWT.NONE);
		startValueLabel.setAlignment(SWT.RIGHT);
		startValueLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		endValueLabel = toolkit.createLabel(pperfComp, "20,464.82", SWT.NONE);
		endValueLabel.setAlignment(SWT.RIGHT);
		endValueLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		changeLabel = toolkit.createLabel(pperfComp, "1,617.54", SWT.NONE);
		changeLabel.setAlignment(SWT.RIGHT);
		changeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The initial text is the unformatted message; setPerformanceData replaces it with the
		// formatted message naming the report.
		benchmarkNameLabel = toolkit.createLabel(pperfComp, Messages.get("report.performance.performance.benchmark"), SWT.NONE);
		benchmarkNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		benchmarkStartValueLabel = toolkit.createLabel(pperfComp, "18,847.28", SWT.NONE);
		benchmarkStartValueLabel.setAlignment(SWT.RIGHT);
		benchmarkStartValueLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		benchmarkEndValueLabel = toolkit.createLabel(pperfComp, "19,445.32", SWT.NONE);
		benchmarkEndValueLabel.setAlignment(SWT.RIGHT);
		benchmarkEndValueLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		benchmarkChangeLabel = toolkit.createLabel(pperfComp, "612.23", SWT.NONE);
		benchmarkChangeLabel.setAlignment(SWT.RIGHT);
		benchmarkChangeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		// Build the layout for the returns section.
		returnsSection = toolkit.createSection(this, 256);
		returnsSection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true,
				false, 1, 1));
		toolkit.paintBordersFor(returnsSection);
		returnsSection.setText(Messages.get("report.performance.returns.title"));
		
		// Unlike the performance client, this composite is created directly, then adapted so it
		// takes the toolkit's colours.
		Composite returnsComp = new Composite(returnsSection, SWT.NONE);
		toolkit.adapt(returnsComp);
		toolkit.paintBordersFor(returnsComp);
		returnsSection.setClient(returnsComp);
		// Six columns: an empty lead cell, the row title, then period, annualized, non-annualized
		// IRR and IRR.
		returnsComp.setLayout(new GridLayout(6, false));
		
		// The first two header cells stay empty so the headings line up above the four figure
		// columns.
		new Label(returnsComp, SWT.NONE);
		Label filler = new Label(returnsComp, SWT.NONE);
		toolkit.adapt(filler, true, true);
		
		Label periodIntLabel = new Label(returnsComp, SWT.NONE);
		periodIntLabel.setAlignment(SWT.RIGHT);
		periodIntLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(periodIntLabel, true, true);
		periodIntLabel.setText(Messages.get("report.performance.returns.period"));
		Label periodAnnIntLabel = new Label(returnsComp, SWT.NONE);
		periodAnnIntLabel.setAlignment(SWT.RIGHT);
		periodAnnIntLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(periodAnnIntLabel, true, true);
		periodAnnIntLabel.setText(Messages.get("report.performance.returns.periodann"));
		irrNonAnnualizedLabel = toolkit.createLabel(returnsComp, Messages.get("report.performance.returns.irrnonann"), SWT.NONE);
		irrNonAnnualizedLabel.setAlignment(SWT.RIGHT);
		irrNonAnnualizedLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		irrLabel = toolkit.createLabel(returnsComp, Messages.get("report.performance.returns.irr"), SWT.NONE);
		irrLabel.setAlignment(SWT.RIGHT);
		irrLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Spanning all six columns, the ruler ends the header row.
		Label headerRulerLabel = new Label(returnsComp, SWT.SEPARATOR | SWT.HORIZONTAL);
		headerRulerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 6, 1));
		toolkit.adapt(headerRulerLabel, true, true);
		
		// Portfolio-oriented information.
		filler = new Label(returnsComp, SWT.NONE);
		// Like the header, each data row opens with an empty cell, the filler label made just
		// above, in the first column.
		Label portfolioLabel = new Label(returnsComp, SWT.NONE);
		toolkit.adapt(portfolioLabel, true, true);
		portfolioLabel.setText(Messages.get("report.performance.returns.portfolio"));
		portfolioPeriodReturnLabel = new Label(returnsComp, SWT.NONE);
		portfolioPeriodReturnLabel.setAlignment(SWT.RIGHT);
		portfolioPeriodReturnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(portfolioPeriodReturnLabel, true, true);
		portfolioPeriodReturnLabel.setText("27.56%");
		portfolioAnnualizedReturnLabel = new Label(returnsComp, SWT.NONE);
		portfolioAnnualizedReturnLabel.setAlignment(SWT.RIGHT);
		portfolioAnnualizedReturnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(portfolioAnnualizedReturnLabel, true, true);
		portfolioAnnualizedReturnLabel.setText("15.86%");
		portfolioIrrLabel = toolkit.createLabel(returnsComp, "26.65%", SWT.NONE);
		portfolioIrrLabel.setAlignment(SWT.RIGHT);
		portfolioIrrLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		portfolioIrrAnnualizedLabel = toolkit.createLabel(returnsComp, "14.45%", SWT.NONE);
		portfolioIrrAnnualizedLabel.setAlignment(SWT.RIGHT);
		portfolioIrrAnnualizedLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		// Benchmark-oriented information.
		filler = new Label(returnsComp, SWT.NONE);
		returnsBenchmarkLabel = new Label(returnsComp, SWT.NONE);
		returnsBenchmarkLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolkit.adapt(returnsBenchmarkLabel, true, true);
		returnsBenchmarkLabel.setText(Messages.get("report.performance.returns.benchmark"));
		benchmarkPeriodReturnLabel = new Label(returnsComp, SWT.NONE);
		benchmarkPeriodReturnLabel.setAlignment(SWT.RIGHT);
		benchmarkPeriodReturnLabel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, false, false, 1, 1));
		toolkit.adapt(benchmarkPeriodReturnLabel, true, true);
		benchmarkPeriodReturnLabel.setText("21.33%");
		benchmarkAnnualizedReturnLabel = new Label(returnsComp, SWT.NONE);
		benchmarkAnnualizedReturnLabel.setAlignment(SWT.RIGHT);
		benchmarkAnnualizedReturnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		toolkit.adapt(benchmarkAnnualizedReturnLabel, true, true);
		benchmarkAnnualizedReturnLabel.setText("12.54%");
		benchmarkIrrLabel = toolkit.createLabel(returnsComp, "--", SWT.NONE);
		benchmarkIrrLabel.setAlignment(SWT.RIGHT);
		benchmarkIrrLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		benchmarkIrrAnnualizedLabel = toolkit.createLabel(returnsComp, "--", SWT.NONE);
		benchmarkIrrAnnualizedLabel.setAlignment(SWT.RIGHT);
		benchmarkIrrAnnualizedLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	}
	
	/**
	 * Copies formatted strings from one PeriodReport into the labels and puts the report's label
	 * into both benchmark row titles. It does not lay the panel out again, so text wider than the
	 * labels' current size may be clipped until a layout pass such as
	 * PerformanceSummaryPanel.relayout.
	 */
	public void setPerformanceData(PeriodReport report) {
		startDateLabel.setText(report.getStartDateText());
		endDateLabel.setText(report.getEndDateText());

		startValueLabel.setText(report.getStartValueText());
		endValueLabel.setText(report.getEndTransactionValueText());
		changeLabel.setText(report.getChangeText());

		portfolioPeriodReturnLabel.setText(report.getAccumulatedInText());
		portfolioAnnualizedReturnLabel.setText(report.getValuationText());
		portfolioIrrLabel.setText(report.getAccumulatedOutText());
		portfolioIrrAnnualizedLabel.setText(report.getIncomeText());

		benchmarkNameLabel.setText(Messages.getFormatted("report.performance.performance.benchmark", 
				new String[] {report.getLabel()}));
		benchmarkStartValueLabel.setText(report.getStartValueText());
		benchmarkEndValueLabel.setText(report.getEndValueText());
		benchmarkChangeLabel.setText(report.getGainText());
		
		returnsBenchmarkLabel.setText(Messages.getFormatted("report.performance.returns.benchmark",
				new String[] {report.getLabel()}));
		benchmarkPeriodReturnLabel.setText(report.getDetailedInText());
		benchmarkAnnualizedReturnLabel.setText(report.getDetailedValuationText());
		benchmarkIrrAnnualizedLabel.setText(report.getDetailedOutText());
		benchmarkIrrLabel.setText(report.getDetailedTotalText());
	}

	/**
	 * Only the YearToDateRange.ALL instance, compared by identity, gets the special "all" message
	 * as its label; any other range uses its display label.
	 */
	public void setPeriod(DateRange range) {
		String label = range.displayLabel();
		if (range == YearToDateRange.ALL)
			label = Messages.get("report.performance.perf.ALL");
		performanceSection.setText(Messages.getFormatted("report.performance.performance.title.period",
				new String[] {label}));
		returnsSection.setText(Messages.getFormatted("report.performance.returns.title.period",
				new String[] {label}));
	}

}

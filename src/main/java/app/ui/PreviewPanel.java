/*
 * Builds a preview of one portfolio's transactions. A header row holds the portfolio icon, its
 * name and a preview caption, the full transaction table sits below it, and a date line follows
 * when a date is given. Everything is created once, from the constructor.
 */
package app.ui;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PreviewPanel extends Composite {

	public PreviewPanel(final Composite content, final PortfolioModel portfolio, 
			final Date asOfDate, final String source) {
		
		super(content, SWT.NONE);
		this.setLayout(Layouts.createNoMarginLayout());
		
		// buildContents runs inside the constructor, so an override in a subclass executes before
		// that subclass's own fields are initialised.
		buildContents(this, portfolio, asOfDate, source);
	}
	
	protected void buildContents(final Composite content, 
			final PortfolioModel portfolio, final Date asOfDate, 
			final String source) {
		
		// A single zero-margin column stacks the header row, the table and the optional date line
		// from top to bottom.
		final GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		
		final Composite toolbar = new Composite(content, SWT.NONE);
		
		final GridLayout toolbarLayout = Layouts.createTightLayout();
		toolbarLayout.numColumns = 3;
		toolbarLayout.marginWidth = 3;
		toolbarLayout.marginHeight = 2;
		toolbarLayout.horizontalSpacing = 7;

		toolbar.setLayout(toolbarLayout);
		// The header row fills the width but keeps its natural height.
		toolbar.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
		
		// This three-column layout is the one the header row ends up with: one cell each for the
		// icon, the name and the caption.
		final GridLayout labelLayout = new GridLayout(3, false);
		labelLayout.marginWidth = 0;
		labelLayout.marginHeight = 0;
		toolbar.setLayout(labelLayout);
		
		final Label portfolioIcon = new Label(toolbar, SWT.NONE);
		portfolioIcon.setImage(ThemeResources.getImage("portfolioIconTB"));
		
		final Label portfolioName = new Label(toolbar, SWT.NONE);
		portfolioName.setText(portfolio.getName4());
		portfolioName.setFont(ThemeResources.getDefaultFont());
		
		final Label previewLabel = new Label(toolbar, SWT.NONE);
		// No separator is inserted, so a source of "Import " gives "(Import Preview Only)" and a
		// null source gives "(Preview Only)".
		final StringBuilder label = new StringBuilder("(");
		if (source != null) {
			label.append(source);
		}
		label.append("Preview Only)");
		
		previewLabel.setText(label.toString());
		
		previewLabel.setLayoutData(Layouts.createFillGridData());
		
		final TransactionTable table = new TransactionTable(content);
		table.setLayoutData(Layouts.createFullFillGridData());
		// setPortfolio runs before the rows are loaded so the column factory already has the
		// portfolio's column configuration.
		table.setPortfolio(portfolio);
		table.setTransactions(portfolio.getTransactionIndex().getTransactions());
		
		// The date line is added only for a non-null date, and it goes after the table.
		if (asOfDate != null) {
			final Label dateLabel = new Label(content, SWT.NONE);
			dateLabel.setText("Values as of close on: " + ColorUtils.formatDate(asOfDate));
			
			dateLabel.setLayoutData(Layouts.createRightGridData());
		}
		
		// The panel is packed to its preferred size only when UiUtils.isMacYosemite returns true;
		// otherwise the parent layout sizes it.
		if (UiUtils.isMacYosemite()) {
			pack();
		}
	}
}

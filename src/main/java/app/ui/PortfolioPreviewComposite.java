/*
 * Read-only preview of a portfolio. It shows a title row with an icon, the portfolio name and a
 * preview note, then a holdings tree filled from the given portfolio, then an optional as-of date
 * line. Everything is built once in the constructor, and nothing here lets the portfolio be
 * swapped later.
 */
package app.ui;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PortfolioPreviewComposite extends Composite {
    StockField sortColumn;
    SortOrder sortDirection;

    public PortfolioPreviewComposite(Composite parent, PortfolioModel portfolio, Date asOfDate, String note) {
        super(parent, SWT.NONE);
        setLayout(Layouts.createNoMarginLayout());
        buildContents(this, portfolio, asOfDate, note);
    }

    protected void buildContents(Composite parent, PortfolioModel portfolio, Date asOfDate, String note) {
        // Create the portfolio title
        Composite titleComp = new Composite(parent, SWT.NONE);
        GridLayout gl = Layouts.createTightLayout();
        gl.numColumns = 3;
        gl.marginWidth = 3;
        gl.marginHeight = 2;
        gl.horizontalSpacing = 7;
        titleComp.setLayout(gl);
        titleComp.setLayoutData(Layouts.createFillBottomGridData());

        Label imageLabel = new Label(titleComp, SWT.NONE);
        imageLabel.setImage(ThemeResources.getImage("portfolioIconTB"));

        Label lblName = new Label(titleComp, SWT.NONE);
        lblName.setText(portfolio.getName4());
        lblName.setFont(ThemeResources.getDefaultFont());

        Label lblNote = new Label(titleComp, SWT.NONE);
        // The note goes directly before the fixed suffix with no separator: a null note gives
        // "(Preview Only)" and "Draft " gives "(Draft Preview Only)", so callers must supply any
        // trailing space.
        String text = "(";
        if (note != null) {
            text += note;
        }
        text += "Preview Only)";
        lblNote.setText(text);
        lblNote.setLayoutData(Layouts.createFillGridData());

        HoldingsTreeComposite tree;
        // A non-null sortColumn is passed on with sortDirection so the tree starts sorted on that
        // field; otherwise the tree gets the default columns and no initial sort.
        if (sortColumn != null) {
            tree = new HoldingsTreeComposite(parent, null, true, sortColumn, sortDirection);
        } else {
            tree = new HoldingsTreeComposite(parent);
        }
        tree.setLayoutData(Layouts.createFullFillGridData());
        tree.setPortfolio(portfolio);

        if (asOfDate != null) {
            Label lblDate = new Label(parent, SWT.NONE);
            lblDate.setText("Values as of close on: " + ColorUtils.formatDate(asOfDate));
            lblDate.setLayoutData(Layouts.createRightGridData());
        }

        if (UiUtils.isMacYosemite()) {
            pack();
        }
    }
}

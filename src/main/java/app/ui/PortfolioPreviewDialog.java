/*
 * Dialog that hosts a PortfolioPreviewComposite for the given portfolio, date and note, with a
 * single button labelled Close and a resizable shell.
 */
package app.ui;

import java.util.Date;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class PortfolioPreviewDialog extends BaseDialog {
    private PortfolioModel portfolio;
    private Date asOfDate;
    private String note;

    public PortfolioPreviewDialog(Shell parent, PortfolioModel portfolio, Date asOfDate, String note) {
        super(parent, -1, (List) null);
        this.portfolio = portfolio;
        this.asOfDate = asOfDate;
        this.note = note;
        setButtonLabel("Close");
        makeResizable();
    }

    @Override
    protected void fillContent(Composite parent) {
        PortfolioPreviewComposite content = new PortfolioPreviewComposite(parent, portfolio, asOfDate, note);
        content.setLayoutData(Layouts.createFullFillGridData());
    }

    @Override
    protected Point getInitialSize() {
        Point size = super.getInitialSize();
        // Only the height is capped: a computed size of 450 by 700 becomes 450 by 500, and the
        // width stays as computed.
        if (size.y > 500) {
            size.y = 500;
        }
        return size;
    }
}

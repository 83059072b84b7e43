/*
 * Dialog that shows a portfolio's transactions in a PreviewPanel. It has one button labelled
 * Close, can be resized and has a capped starting height.
 */
package app.ui;

import java.util.Date;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class PreviewDialog extends BaseDialog {

	private PortfolioModel portfolio;
	private Date asOfDate;
	private String label;
	
	public PreviewDialog(final Shell parent, final PortfolioModel portfolio, 
			final Date asOfDate, final String label) {
		
		// The portfolio, date and label are only kept here and are read later in fillContent to
		// build the panel.
		super(parent, -1, (List) null);
		this.portfolio = portfolio;
		this.asOfDate = asOfDate;
		this.label = label;
		
		setButtonLabel("Close");
		makeResizable();
	}
	
	@Override
	protected void fillContent(final Composite content) {
		new PreviewPanel(content, portfolio, asOfDate, label).setLayoutData(Layouts.createFullFillGridData());
	}
	
	@Override
	protected Point getInitialSize() {
		final Point size = super.getInitialSize();
		
		// cap the height at 500
		if (size.y > 500) {
			size.y = 500;
		}
		return size;
	}

}

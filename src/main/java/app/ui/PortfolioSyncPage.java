/*
 * Base for the synchronization wizard pages. createControl wraps each subclass's createContents in
 * a margin-layout composite with 15-pixel vertical spacing and makes it the page control. The
 * holder passed to the constructor must be a PortfolioSyncContext, because getSyncContext casts it
 * and getHolder returns it through that cast.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Abstract page. Placer for component creation.
 */
public abstract class PortfolioSyncPage extends AbstractQuoteSource {

	public PortfolioSyncPage(String name, PortfolioSyncContext ctx) {
		super(name, ctx);
	}

	protected abstract void createContents(Composite container);

	public PortfolioSyncContext getSyncContext() {
		return (PortfolioSyncContext) super.getHolder();
	}

	@Override
	public void createControl(Composite parent) {
		final Composite content = new Composite(parent, SWT.NONE);
		GridLayout l = Layouts.createMarginLayout();
		l.verticalSpacing = 15;
		content.setLayout(l);
		content.setLayoutData(Layouts.createFillGridData());
		createContents(content);
		setControl((Control) content);
	}

	@Override
	public ResourceHolder getHolder() {
		return getSyncContext();
	}
}

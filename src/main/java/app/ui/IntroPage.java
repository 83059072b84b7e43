/*
 * First page of the synchronization wizard, showing four wrapped paragraphs of text. It is marked
 * complete in its constructor so the user can move past it at once. Its description inserts the
 * portfolio name taken from the shared sync context.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Intro page for Synchronize wizard.
 */
public class IntroPage extends PortfolioSyncPage {

	protected IntroPage(PortfolioSyncContext l) {
		super(Messages.get("pfsync.intro.pagename"), l);
		setPageComplete(true);
	}

	@Override
	public String getTitle() {
		return Messages.get("pfsync.intro.title");
	}

	@Override
	public String getDescription() {
		// The name is read through the context's controller on every call, so the controller must
		// be set before the description is shown.
		return Messages.getFormatted("pfsync.intro.message", new String[] { getSyncContext().getPortfolioName() });
	}

	@Override
	public void createContents(Composite parent) {
		final Label l1 = new Label(parent, SWT.WRAP);
		l1.setText(Messages.get("pfsync.intro.text1"));
		l1.setLayoutData(Layouts.createFillGridData());
		final Label l2 = new Label(parent, SWT.WRAP);
		l2.setText(Messages.get("pfsync.intro.text2"));
		l2.setLayoutData(Layouts.createFillGridData());
		final Label l3 = new Label(parent, SWT.WRAP);
		l3.setText(Messages.get("pfsync.intro.text3"));
		l3.setLayoutData(Layouts.createFillGridData());
		final Label l4 = new Label(parent, SWT.WRAP);
		l4.setText(Messages.get("pfsync.intro.text4"));
		l4.setLayoutData(Layouts.createFillGridData());
	}

}

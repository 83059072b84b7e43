package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the feedback page and closes the dialog with return code 0.
 */
class AnonymousFeedbackListener extends SelectionAdapter {

	/** The dialog. */
	final FeedbackDialog dialog;

	/**
	 * Instantiates a new anonymous feedback listener.
	 *
	 * @param dialog the dialog
	 */
	AnonymousFeedbackListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The feedback page is opened before the dialog closes.
		HelpLinks.openFeedback();
		// Result 0 tells the caller feedback was chosen; dismissing gives 1.
		dialog.setReturnCode(0);
		dialog.close();
	}
}

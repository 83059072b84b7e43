/*
 * Hyperlink listener that ends an UpgradeWelcomeDialog with return code 4 and closes it when the
 * link is activated, so the dialog's return code records that choice.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class AlreadyPurchasedListener extends HyperlinkAdapter
	{
    final UpgradeWelcomeDialog dialog;

    AlreadyPurchasedListener(UpgradeWelcomeDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void linkActivated(HyperlinkEvent event)
	{
	dialog.setReturnCode(4);
	dialog.close();
	}
	}

package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

// Triggered on every change to the fees field
class FeesModifyListener implements ModifyListener {
	final BuySection section;
	FeesModifyListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		// Every keystroke; the section ignores it while its updating flag is cleared.
		section.onFeesModified();
	}
}

package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

// Triggered on every change to the commissions field
class CommissionsModifyListener implements ModifyListener {
	final BuySection section;
	CommissionsModifyListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		// Every keystroke; the section ignores it while its updating flag is cleared.
		section.onCommissionsModified();
	}
}

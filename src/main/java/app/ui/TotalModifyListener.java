package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

// Triggered on every change to the total field
class TotalModifyListener implements ModifyListener {
	final BuySection section;
	TotalModifyListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		// Every keystroke; parsed into the model only while updating is set, never recomputed.
		section.onTotalModified();
	}
}

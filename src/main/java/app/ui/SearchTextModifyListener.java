package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class SearchTextModifyListener implements ModifyListener {
	final SymbolSearchWidget owner;
	final Text text;

	SearchTextModifyListener(SymbolSearchWidget searcher, Text text) {
		this.owner = searcher;
		this.text = text;
	}

	/**
	 * Every text change calls search, which drops blank text and unchanged trimmed queries.
	 */
	public void modifyText(ModifyEvent e) {
		owner.search(text.getText());
	}
}

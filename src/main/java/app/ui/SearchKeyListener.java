/*
 * Runs a symbol search with the field's whole text on every key release through the parent page's
 * search controller, including releases of keys that leave the text unchanged.
 */
package app.ui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;

class SearchKeyListener extends KeyAdapter {
	
	final Text textField;
	final SymbolSearchPage2 parent;
	
	SearchKeyListener(SymbolSearchPage2 parent, Text textField) {
		this.parent = parent;
		this.textField = textField;
	}
	
	@Override
	public void keyReleased(KeyEvent event) {
		parent.searchController.search(textField.getText());
	}
}

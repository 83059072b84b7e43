/*
 * Turns a change-link selection into edit mode, copying the shown symbol into the text box.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChangeLinkListener extends SelectionAdapter
{
	final SymbolSearchField searchField;


	ChangeLinkListener(SymbolSearchField that)
	{
		this.searchField = that;
	}


	@Override
	public void widgetSelected(SelectionEvent e)
	{
		searchField.setSymbol(searchField.symbolLabel.getText());
		// forceFocus acts only while the edit panel is on top, so it must come after this call.
		searchField.setEditMode();
		searchField.forceFocus();
	}
}

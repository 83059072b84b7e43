/*
 * Opens the symbol search dialog prefilled with the field's current symbol. On a zero result with
 * a selection, it puts the symbol into the text box and notifies any listener.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SymbolSearchButtonListener extends SelectionAdapter
{
	final SymbolSearchField searchField;


	SymbolSearchButtonListener(SymbolSearchField that)
	{
		this.searchField = that;
	}


	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		SymbolSearchWidget dialog = new SymbolSearchWidget(searchField.getShell());
		dialog.setInitialQuery(searchField.getSymbol());
		if(dialog.open() == 0)
		{
			// The result is stored even when it is null, which clears an earlier selection.
			searchField.selectedSymbol = dialog.getSelected();
			if(searchField.selectedSymbol != null)
			{
				searchField.symbolText.setText(searchField.selectedSymbol.getSymbol());
				if(searchField.symbolListener != null)
				{
					searchField.symbolListener.onSymbolSelected(searchField.selectedSymbol);
				}
			}
		}
	}
}

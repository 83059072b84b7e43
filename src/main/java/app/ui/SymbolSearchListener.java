/*
 * Opens a symbol search dialog seeded with the pane's current symbol text. When the dialog returns
 * 0, the pick is stored in the pane and its symbol is put in the search field.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SymbolSearchListener
    extends SelectionAdapter
{
    final SymbolSearchPane owner ;

    SymbolSearchListener(final SymbolSearchPane owner)
    {
        this.owner = owner ;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // Let the user search for a symbol, starting from the current text
        SymbolSearchWidget search = new SymbolSearchWidget(this.owner.getShell());
        search.setInitialQuery(this.owner.getSymbolText());

        // Only return code 0 counts as accepted. A null pick still replaces selectedSymbol with
        // null but leaves the field text as it was.
        if (search.open() == 0)
        {
            this.owner.selectedSymbol = search.getSelected();
            if (this.owner.selectedSymbol != null)
                this.owner.searchText.setText(this.owner.selectedSymbol.getSymbol());
        }
    }
}

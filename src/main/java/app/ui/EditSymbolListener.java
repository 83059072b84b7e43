/*
 * When selected, switches its SymbolSearchPane from the symbol label to the search field, carrying
 * the label's text across.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditSymbolListener
    extends SelectionAdapter
{
    final SymbolSearchPane owner ;

    EditSymbolListener(final SymbolSearchPane owner)
    {
        this.owner = owner ;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        String sym = this.owner.symbolLabel.getText();
        this.owner.showSearchText(sym);
    }
}

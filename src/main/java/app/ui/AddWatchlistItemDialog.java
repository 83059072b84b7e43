/*
 * Adapts the watchlist item dialog to adding a symbol: the form is built in NEW mode, the date
 * starts from the last remembered one, and the symbol pane opens for searching. Its overrides
 * replace steps of the base save sequence, so a new item is appended without the base rename and
 * save.
 */
package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AddWatchlistItemDialog extends WatchlistItemDialog {

    public AddWatchlistItemDialog(Shell shell) {
        super(shell);
        // Must replace the superclass's DETAILS form before the dialog opens, since
        // createDialogArea builds whichever form is current.
        form = new WatchlistItemForm(DialogMode.NEW);
    }

    @Override
    protected Control createContents(Composite parent) {
        Control control = super.createContents(parent);
        setMessage("Add a new symbol to this Watchlist.");
        return control;
    }

    @Override
    protected void populateFields() {
        super.populateFields();
    	// Runs after the base fill-in, so the remembered date replaces the item's own.
    	UiUtils.pushLastDate(form, ServiceKey.DLG_WLITEM_CALENDAR);
    }
    
    @Override
    protected void getTitle() {
        // Shows the pane's search text instead of the base version's symbol label.
        final SymbolSearchPane ss = (SymbolSearchPane) form.getWidget(ServiceKey.DLG_WLITEM_SYMBOL);
        ss.showSearchText(null);
    }
    
    @Override
    protected void isPreviewEnabled() throws DisplayableException {
        SymbolSearchPane pane =
                (SymbolSearchPane) form.getWidget(ServiceKey.DLG_WLITEM_SYMBOL);
        watchlistItem.setSymbol(pane.getSymbolText());
        // A selected search result overrides the typed text set just above.
        SymbolSearchResult symbolResult = pane.getSelectedSymbol();
        if (symbolResult != null) {
            watchlistItem.setSymbol(symbolResult.getSymbol());
            watchlistItem.setSymbolName(symbolResult.getName());
            watchlistItem.setExchange(symbolResult.getExchange());
            watchlistItem.setProvider(symbolResult.getDataProvider());
        }
        if (watchlist.containsSymbol(watchlistItem.getSymbol3())) {
            //See if the user really wants to do this
            boolean replaceItem =
                    UiHelper.confirmYesNo(getShell(),
                    "The symbol, " + watchlistItem.getSymbol3() + ", is already in this watchlist.",
                    "Would you still like to add it?");
            if (!replaceItem) {
                // Declining throws a silent exception; getFile catches it and returns false, so
                // the dialog stays open.
                DisplayableException doh = new DisplayableException("Dummy");
                doh.setShowDialog(false);
                throw doh;
            }
        }
    }    

    @Override
    protected void makeResizable() {
        watchlist.addItem(watchlistItem);
    }

}

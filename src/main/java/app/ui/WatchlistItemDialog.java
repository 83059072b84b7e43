/*
 * Shows and edits one watchlist entry: the form supplies widgets by key, populateFields copies the
 * item into them, and OK runs a save sequence under a busy cursor. That sequence is saveSettings,
 * then saveItem, which calls isPreviewEnabled for symbol changes, fills price, date and comments,
 * and ends with makeResizable to persist the item. Any step may throw DisplayableException to stop
 * it; getFile then shows the message or stays silent and keeps the dialog open. setWatchlistItem
 * and setWatchlist must be called before opening.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class WatchlistItemDialog extends TitleAreaDialog {

    protected Lot watchlistItem;
    protected WatchlistPanel watchlist;
    protected WatchlistItemForm form;

    public WatchlistItemDialog(Shell shell) {
        super(shell);

        setShellStyle(getShellStyle() | SWT.RESIZE);

        // Subclasses may replace this form in their constructors; it is built later in
        // createDialogArea.
        form = new WatchlistItemForm(DialogMode.DETAILS);
    }

    public void setWatchlistItem(Lot watchlistItem) {
        this.watchlistItem = watchlistItem;
    }

    public void setWatchlist(WatchlistPanel watchlist) {
        this.watchlist = watchlist;
    }

    @Override
    protected void configureShell(final Shell shell) {
        super.configureShell(shell);
        shell.setText("Watchlist Symbol Details");
        shell.setImages(ThemeResources.getLogoImages());
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 450);
    }

    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        UiUtils.centerOnParent(getShell());
    }

    @Override
    protected Control createContents(final Composite parent) {
        Image img = ThemeResources.getImage("watchlistItemBig");
        setTitleImage(img);
        Control composite = super.createContents(parent);
        setTitle("Watchlist Symbol Details");
        setMessage("View and modify the details of the Watchlist symbol.");
        return composite;
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        Composite content = form.buildForm(container);

        final Text symbolText = (Text) form.getWidget(ServiceKey.DLG_WLITEM_PRICE);
        final Button getPriceButton = (Button)
              form.getWidget(ServiceKey.DLG_WLITEM_GET_PRICE_BTN);
        final DateChooser calendar = (DateChooser) form.getWidget(ServiceKey.DLG_WLITEM_CALENDAR);
        // The listener gets the price field and calendar, so a fetched price lands in the same
        // field saveItem later reads.
        getPriceButton.addSelectionListener(new PriceButtonListener(this, calendar, symbolText));
        // Filling runs only after the form widgets exist and dereferences watchlistItem, so the
        // item must already be set.
        populateFields();
        return content;
    }

    @Override
    protected Control createButtonBar(final Composite parent) {
        Composite composite = Layouts.createZeroColumnComposite(parent);
        createButtonsForButtonBar(composite);
        return composite;
    }

    @Override
    protected void okPressed() {
        final List results = new ArrayList();
        BusyIndicator.showWhile(Display.getDefault(), new ValidationTask(this, results));
        // OK closes the dialog only when getFile reported true; on failure the user can correct
        // the fields and retry.
        if (results.size() > 0 && (Boolean) results.get(0)) {
        	super.okPressed();
        }
    }

    /**
     * Returns true when both save steps finish; a DisplayableException yields false, after a
     * message dialog unless the exception was marked not to show one, with focus moved to the
     * control it names.
     */
    protected boolean getFile() {
        try {
            saveSettings();
            saveItem();
            return true;
        } catch (DisplayableException e) {
            if (e.isShowDialog()) {
                BaseDialog dialog =
                        new BaseDialog(getShell(), 1,
                                e.getLines());
                dialog.open();
                if (e.getControl() != null) {
                    e.getControl().forceFocus();
                }
            }
        }
        return false;
    }

    protected void populateFields() {
    	final Text symbolText = (Text) form.getWidget(ServiceKey.DLG_WLITEM_PRICE);
    	// A zero start price leaves the field blank, which saveItem treats as a request for the
    	// current price; either way the form's default text is replaced.
    	if( watchlistItem.getWatchStart().isNonZero() ) {
    		symbolText.setText(Formats.formatGeneral((Object) watchlistItem.getWatchStart()));
    	} else {
    		symbolText.setText("");
    	}
        symbolText.setFocus();

		DateChooser calendar = (DateChooser) form.getWidget(ServiceKey.DLG_WLITEM_CALENDAR);
		calendar.setDate(watchlistItem.getDateAdded());
		
        Text commentsText = ((Text) form.getWidget(ServiceKey.DLG_WLITEM_COMMENTS));
        setTextIfNotNull(commentsText, watchlistItem.getComment());
        
        // Last step, so subclasses overriding getTitle decide how the symbol pane is presented.
        getTitle();
    }

	protected void getTitle() {
        final SymbolSearchPane ss = (SymbolSearchPane) form.getWidget(ServiceKey.DLG_WLITEM_SYMBOL);
        ss.showSymbolLabel(watchlistItem.getSymbol3());
	}

    protected void saveSettings() throws DisplayableException {
        SymbolSearchPane pane =
                (SymbolSearchPane) form.getWidget(ServiceKey.DLG_WLITEM_SYMBOL);

        //Check empty symbol text.
        String symbol = pane.getSymbolText();
        // Only an exactly empty string is rejected; the pane is set to show its search text before
        // the message appears.
        if(symbol.equals("") ){
            List lines = new ArrayList();
            lines.add("Please enter a stock symbol in the 'Symbol' field.");
            lines.add("You can search for stock symbols using the 'Symbol Search' in the upper right corner.");
            pane.showSearchText(null);
            throw new DisplayableException(lines);
        }
    }
    
    private void saveItem() throws DisplayableException {

        // Symbol changes are applied first so the live-quote fallback below looks up the new
        // symbol.
        isPreviewEnabled();
        
        Money price = Money.zero;
        
		final Text symbolText = (Text) form.getWidget(ServiceKey.DLG_WLITEM_PRICE);
        
		// Parsed text wins; blank, unparseable or zero text falls back to the live quote's last
		// price, and with no quote to 10. For example "abc" throws ParseException, becomes zero,
		// and then takes the quote price.
		if( !symbolText.getText().isEmpty() ) {
			try {
				price = Money.parseFormatted(symbolText.getText());
			} catch( ParseException pe ) {
				price = Money.zero;
			}
		}
		if( price.equalTo(Money.zero)) {
			Quote quote = watchlist.getLiveQuote(watchlistItem.getSymbol3());
			if( quote != null ) {
				price = quote.getLastPrice();
			} else {
				price = Money.parse("10");
			}
		}

		watchlistItem.setWatchStart(price);

		DateChooser calendar = (DateChooser) form.getWidget(ServiceKey.DLG_WLITEM_CALENDAR);
		Date date = calendar.getDate();
		
		watchlistItem.setDateAdded(date);
    	// Pairs with the pushLastDate call in AddWatchlistItemDialog.populateFields, keyed by the
    	// same calendar widget.
    	UiUtils.pullLastDate(form, ServiceKey.DLG_WLITEM_CALENDAR);
        
        //process comments
        Text commentText
                = (Text) form.getWidget(ServiceKey.DLG_WLITEM_COMMENTS);
        String text = commentText.getText();
        // Comments over 2048 characters stop the save, with price and date already written to the
        // item by then. The exception names the comment field so getFile focuses it.
        if (text.length() > 2048) {
            List lines = new ArrayList();
            lines.add(Messages.get("trans.section.err.comments.toolong.1"));
            lines.add(Messages.getFormatted("trans.section.err.comments.toolong.2", new String[]{Integer.toString(text.length())}));
            lines.add(Messages.get("trans.section.err.comments.toolong.3"));
            DisplayableException e = new DisplayableException(lines);
            e.setControl(commentText);
            throw e;
        }
        watchlistItem.setComment(commentText.getText());
          
        makeResizable();
    }

    protected void isPreviewEnabled() throws DisplayableException {
        SymbolSearchPane pane =
                (SymbolSearchPane) form.getWidget(ServiceKey.DLG_WLITEM_SYMBOL);

        // An unchanged symbol needs no lookup, rename or alert prompt.
        if (watchlistItem.getSymbol3().equals(pane.getSymbolText())) {
            return;
        }

        String oldSymbol = watchlistItem.getSymbol3();
        String newSymbol = pane.getSymbolText();
            
        SymbolSearchResult symbolResult = pane.getSelectedSymbol();
        // A search result carries symbol, name, exchange and provider; otherwise the typed symbol
        // is checked against a live quote.
        if (symbolResult != null) {
            watchlistItem.setSymbol(symbolResult.getSymbol());
            watchlistItem.setSymbolName(symbolResult.getName());
            watchlistItem.setExchange(symbolResult.getExchange());
            watchlistItem.setProvider(symbolResult.getDataProvider());
        } else {
            Quote quote = watchlist.getLiveQuote(newSymbol);
            if (quote == null) {
                // A missing quote is treated as an invalid symbol by building a SimpleLiveQuote
                // marked invalid.
                quote = new SimpleLiveQuote();
                ((SimpleLiveQuote) quote).setValidSymbol(false);
                ((SimpleLiveQuote) quote).setSymbol(newSymbol);
            }
            boolean symbolOk = quote.isValidSymbol();
            if (!symbolOk) {
                // An answer of 1 cancels silently; any other answer keeps the invalid symbol and
                // continues.
                if (QuoteWarnings.askChangeSymbol(getShell(), newSymbol) == 1) {
                    DisplayableException doh =
                            new DisplayableException(
                            "Not adding invalid symbol by request of user.");
                    doh.setShowDialog(false);
                    throw doh;
                }
            } else {
                watchlistItem.setProvider(DataProvider.NONE);
                watchlistItem.setDisplayNameDirect((String) null);
            }
            watchlistItem.setSymbol(newSymbol);
            watchlistItem.applyLiveQuote(quote, true);
            watchlistItem.setSymbolName(null);
        }
        
        boolean updateAlertSymbol = false;
        // The alert prompt appears only when the old symbol has alerts; the rename runs either
        // way, passing whether alerts should follow.
        if (AppAccessor.getAlertManager().hasAlerts(oldSymbol)) {
            updateAlertSymbol = UiHelper.confirmYesNo(getShell(),
                    Messages.get("portfolio.dlg.symchange.changealerts"));
        }
        watchlist.renameSymbol(oldSymbol, watchlistItem.getSymbol3(), updateAlertSymbol);
    }

    protected void makeResizable() {
    	// Persists the item, refreshes totals, then adds it to the watchlist view;
    	// AddWatchlistItemDialog replaces this whole step.
    	watchlistItem.save();
    	watchlist.refreshTotals();
        watchlist.add((LedgerItem) watchlistItem);
    }
    
	private void setTextIfNotNull(Text control, String value) {
		if( value != null) {
			control.setText(value);
		}
	}
}

/*
 * Builds and drives a form section for cash distributions such as dividends, capital gains, return
 * of capital and interest, keeping per-share amount, shares affected and total consistent.
 * createPanel lays out the widgets once, onShow fills them from the editor's primary transaction,
 * and modify and focus listeners commit each field back as it changes. While the private updating
 * flag is false the change handlers return early, so text written by onShow or recalcMissingField
 * does not feed back into the transaction. Leaving a field lets recalcMissingField derive one
 * empty field from the other two. onImport commits every field, and onApply copies the total into
 * the amount.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Money;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This section offers a detailed user interface 
 * for reviewing and updating cash dividend transactions.
 *
 */
public class DividendCashSection 
                                    extends MoneyEquality 
                                        implements ImportPanelHost {

    /**
     * The nine types this section accepts, returned by getFileFilters.
     */
    private static final TransactionType2[] supportedTypes = {
        TransactionType2.DIVIDEND, TransactionType2.DIVIDEND_REINVEST,
        TransactionType2.CAPGAIN, TransactionType2.CAPGAIN_REINVEST,
        TransactionType2.RETURN_OF_CAPITAL, TransactionType2.RETURN_OF_CAPITAL_REINV,
        TransactionType2.INTEREST_IN, TransactionType2.INTEREST_IN_REINVEST,
        TransactionType2.INTEREST_OUT
    };
    /**
     * Five-entry subset of supportedTypes, checked by isAmountType and returned by getExtensions.
     */
    private static final TransactionType2[] amountTypes = {
        TransactionType2.DIVIDEND,
        TransactionType2.CAPGAIN,
        TransactionType2.RETURN_OF_CAPITAL,
        TransactionType2.INTEREST_IN,
        TransactionType2.INTEREST_OUT
    };
    
    /**
     * Used for known-symbol lookups in validateSymbol and for the trade note in resolveSymbol.
     */
    protected PortfolioView page;
    /**
     * Holds the primary and edited transactions; set by setFormat, which must run before onShow or
     * any commit.
     */
    protected TransactionDialog editor;
    
    protected Composite panel;
    protected SymbolSearchField symbolField;
    /**
     * Package-visible so that PerShareFocusListener can pass it to selectAllText.
     */
    Text perShareText;
    Text sharesText;
    protected Text totalText;
    
    /**
     * Gate for onPerShareChanged, onSharesChanged and onTotalChanged. It stays false until onShow
     * finishes and is cleared while recalcMissingField writes into the text fields.
     */
    private boolean updating = false;

    
    public DividendCashSection(PortfolioView page) {
        this.page = page;
    }
    
    public PortfolioView getPage() {
        return page;
    }
    
    @Override
    public void setFormat(TransactionDialog editor) {
        this.editor = editor;
    }
    
    @Override
    public String getTitle() {
        return Messages.get("trans.section.divcash.section.title");
    }
    
    @Override
    public String getDescription() {
        return Messages.get("trans.section.divcash.form.title");
    }
    
    @Override
    public boolean hasOptions() {
        return true;
    }
    
    @Override
    public boolean isEnabled() {
        return true;
    }
    
    public static boolean isAmountType(TransactionType2 type) {
        for (TransactionType2 amountType : amountTypes) {
            if (amountType == type) return true;
        }
        return false;
    }

    @Override
    public TransactionType2[] getFileFilters() {
        return supportedTypes;
    }

    @Override
    public TransactionType2[] getExtensions() {
        return amountTypes;
    }

    @Override
    public Composite createPanel(Composite parent, FormToolkit factory) {

        // The panel is built once and then reused until it is disposed.
        if (panel != null && !panel.isDisposed()) return panel;
        
        panel = new Composite(parent, SWT.NONE);
        factory.adapt(panel);
        factory.paintBordersFor(panel);
        // Two columns, with labels on the left and inputs on the right, spaced 3 pixels apart.
        GridLayout gl = new GridLayout(2, false);
        gl.horizontalSpacing = 3;
        panel.setLayout(gl);
        
        Label label;
        Composite sub;
        Control ctrl;

        // Symbol box
        label = factory.createLabel(panel, Messages.get("trans.section.general.symbol"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        
        symbolField = new SymbolSearchField(panel, factory, false);
        symbolField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Leaving the symbol text runs onSymbolBlur, which upper-cases and stores the symbol.
        symbolField.getSymbolText().addFocusListener(new DivCashSymbolFocusListener(this));
        
        // Per Share
        label = factory.createLabel(panel, Messages.get("trans.section.divcash.pershare"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        
        sub = new Composite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        factory.adapt(sub);
        factory.paintBordersFor(sub);
        GridLayout sgl = new GridLayout(2, false);
        sgl.marginWidth = 1;
        sgl.marginHeight = 0;
        sgl.horizontalSpacing = 2;
        sub.setLayout(sgl);
        
        perShareText = factory.createText(sub, "", SWT.LEFT);
        perShareText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Each edit commits the per-share value and recomputes the total; leaving the field also
        // fills in a missing value.
        perShareText.addModifyListener(new PerShareModifyListener(this));
        perShareText.addFocusListener(new PerShareFocusListener(this));
        
        Button searchDivButton = factory.createButton(sub, Messages.get("trans.section.divcash.searchdiv"), SWT.NONE);
        searchDivButton.setToolTipText(Messages.get("trans.section.divcash.searchdiv.tooltip"));
        // The search button gets this section through DividendSearchListener.
        searchDivButton.addSelectionListener(new DividendSearchListener(this));
        // Only the text is in the tab order, so tabbing skips the search button.
        sub.setTabList(new Control[] {perShareText});    
        
        // Shares affected
        label = factory.createLabel(panel, Messages.get("trans.section.divcash.sharesaffected"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

        sub = new Composite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        factory.adapt(sub);
        factory.paintBordersFor(sub);
        sgl = new GridLayout(1, false);
        sgl.marginWidth = 1;
        sgl.marginHeight = 2;
        sub.setLayout(sgl);

        sharesText = factory.createText(sub, "", SWT.LEFT);
        sharesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        sharesText.addModifyListener(new FormTextChangedListener(this));
        sharesText.addFocusListener(new FormFieldFocusListener(this));

        // An empty label takes the left column so that the separator lands under the input fields.
        new Label(panel, SWT.NONE); // skip

        // Total line
        ctrl = factory.createSeparator(panel, SWT.HORIZONTAL);
        ctrl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

        label = factory.createLabel(panel, Messages.get("trans.section.divcash.total"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        
        sub = new Composite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        factory.adapt(sub);
        factory.paintBordersFor(sub);
        sgl = new GridLayout(1, false);
        sgl.marginWidth = 1;
        sgl.marginHeight = 2;
        sub.setLayout(sgl);
        
        totalText = factory.createText(sub, "", SWT.LEFT);
        totalText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        totalText.addModifyListener(new FormTextChangedListener2(this));
        totalText.addFocusListener(new FormFocusListener(this));
        // Only the total text is tabbable within its sub-composite.
        sub.setTabList(new Control[] {totalText});
        
        return panel;

    } // end createPanel

    /**
     * BusyIndicator.showWhile runs DividendFetchTask on the calling thread under a busy cursor.
     * The task receives the list to fill, and the list is returned afterwards, empty if the task
     * added nothing.
     */
    final List<QuoteInfo> findDividends(final String ticker, final Date from, final Date to) {

        final List<QuoteInfo> infos = new ArrayList<QuoteInfo>();
        BusyIndicator.showWhile(
            Display.getDefault(),
            new DividendFetchTask(this, infos, ticker, from, to)
        );

        return infos;

    } // end findDividends
    
    /**
     * The single place where the total is written to the transaction; being protected, it can be
     * overridden by subclasses.
     */
    protected void storeTotal(Money total) { 
        editor.primaryTransaction.setTotal(total); 
    }
    
    protected void computeTotal() {
        String perShareStr = perShareText.getText().trim();
        String sharesStr = sharesText.getText().trim();
        
        // Only compute the total when both per-share and shares are given
        if (!perShareStr.isEmpty() && !sharesStr.isEmpty()) {
            TransactionModel trans = editor.primaryTransaction;
            Money money = 
                trans
                .getDivPerShare()
                .multiply(trans.getCurrency2().getMultiplier())
                .multiply(trans.getDivSharesAffected());

            storeTotal(money);
            totalText.setText(Formats.formatWithCurrencyCode(trans.getTotal2(), null));
        }
    }
    
    protected void recalcMissingField() {
        String perShareStr = perShareText.getText().trim();
        String sharesStr = sharesText.getText().trim();
        String totalStr = totalText.getText().trim();
        TransactionModel trans = editor.primaryTransaction;
        // Clearing updating keeps the setText calls below from re-entering the change handlers. It
        // is set to true again at the end, even if it was false on entry.
        updating = false;

        // Fill in the missing piece
        if (perShareStr.isEmpty() && !sharesStr.isEmpty() && !totalStr.isEmpty()) {
            trans.setDivPerShare(trans.getTotal2().divide(trans.getCurrency2().getMultiplier()).divide(trans.getDivSharesAffected()));
            perShareText.setText(Formats.formatMoney(trans.getDivPerShare()));
        } else if (!perShareStr.isEmpty() && sharesStr.isEmpty() && !totalStr.isEmpty()) {
            trans.setDivSharesAffected(trans.getTotal2().divide(trans.getCurrency2().getMultiplier()).divide(trans.getDivPerShare()));
            sharesText.setText(Formats.formatMoney(trans.getDivSharesAffected()));
        } else if (totalStr.isEmpty()) {
            computeTotal();
        }
        updating = true;
    }
    
    @Override
    public void setSelected(TransactionType2 type) {
    }

    @Override
    public void onShow() {
        // Held false while the fields are filled, so their modify events commit nothing.
        updating = false;

        symbolField.setSymbol(editor.primaryTransaction.getSymbol3());
        // A transaction that already has an id shows the symbol read-only; a new transaction lets
        // the user edit it.
        if (editor.editTransaction.hasId()) {
            symbolField.setViewMode();
        } else {
            symbolField.setEditMode();
        }
        // Zero values are shown as empty text, so recalcMissingField treats them as missing.
        if (editor.primaryTransaction.getDivPerShare().isNonZero()) {
            perShareText.setText(Formats.formatGeneral(editor.primaryTransaction.getDivPerShare()));
        } else {
            perShareText.setText(""); 
        }
        
        if (editor.primaryTransaction.getDivSharesAffected().isNonZero()) {
            sharesText.setText(Formats.formatGeneral(editor.primaryTransaction.getDivSharesAffected()));
        } else {
            sharesText.setText("");
        }
        
        if (editor.primaryTransaction.getTotal2().isNonZero()) {
            totalText.setText(Formats.formatWithCurrencyCode(editor.primaryTransaction.getTotal2(), null));
        } else {
            totalText.setText("");
        }
        updating = true;
    }
    
    @Override
    public void onHide() {
        // Focus returns to the symbol field while it is being edited and empty; otherwise it goes
        // to the total field.
        if (symbolField.isEditing() && symbolField.getSymbol().isEmpty()) {
            symbolField.forceFocus();
        } else {
            totalText.forceFocus();
        }
    }
    
    @Override
    public void onImport() throws DisplayableException {
        // The symbol is checked first, with the existence test, then per-share, shares and total
        // are committed; a throw from any step skips the later commits.
        validateSymbol(true);
        commitPerShare();
        commitShares();
        commitTotal();
    }
    
    @Override
    public void onApply() {
        // Sets the symbol name, copies the committed total into the transaction amount, and
        // records the type as the last distribution type.
        resolveSymbol();
        editor.primaryTransaction.setAmount(editor.primaryTransaction.getTotal2());
        UiUtils.setLastDistributionType(editor.primaryTransaction.getType());
    }
    
    @Override
    public void onReset() {
    }

    /* Checks if the specified symbol is valid
     * 
     * @return the confirmed symbol ID
     */
    protected String validateSymbol(boolean checkExists) throws DisplayableException {

        String symbol = symbolField.getSymbol().toUpperCase();
        symbolField.setSymbol(symbol);

        // An empty symbol passes only for INTEREST_IN, or for INTEREST_OUT when checkExists is
        // set, and only after the user confirms. Every other empty case puts the field in edit
        // mode and throws an error that carries both messages.
        if (symbol.isEmpty()) {
            if ((editor.primaryTransaction.getType() == TransactionType2.INTEREST_IN) ||
                ((editor.primaryTransaction.getType() == TransactionType2.INTEREST_OUT) && checkExists)) {
                List<String> questions = 
                                Messages.getAll(new String[] {
                                    "trans.section.err.symbol.no.1",
                                    "trans.section.err.symbol.no.2"});
                if (!editor.confirmWarnings(
                                questions, 
                                Messages.get("general.yes"), 
                                Messages.get("general.no"), SWT.ICON_QUESTION
                )) {
                    DisplayableException ex = new DisplayableException("Cancel save.");
                    ex.setShowDialog(false);
                    throw ex;
                }
                // After confirmation the existence check is skipped and both the symbol and its
                // name are cleared on the transaction.
                checkExists = false;
                editor.primaryTransaction.setSymbolName("");
                editor.primaryTransaction.setSymbol("");
            } else {
                symbolField.setEditMode();
                List<String> questions = Messages.getAll(new String[] {"trans.section.err.symbol.1", "trans.section.err.symbol.2"});
                throw new DisplayableException(questions);
            }
        }

        // Get confirmation before saving a symbol that isn't known
        if (checkExists) {
            // A symbol counts as unknown only when the portfolio finds no security for it and the
            // transaction index returns an empty list for it.
            List<?> sec1 = getPage().getPortfolio().findBySymbol(symbol);
            List<?> sec2 = getPage().getPortfolio().getTransactionIndex().getTransactionsOfTypes(symbol, (TransactionType2[]) null);
            if ((sec1 == null || sec1.size() < 1) && (sec2.size() < 1)) {
                List<String> questions = 
                                Messages.getAll(new String[] {
                                    "trans.section.err.symbol.unknown.1",
                                    "trans.section.err.symbol.unknown.2"});
                // Declining throws a DisplayableException marked not to show a dialog, which
                // aborts the caller.
                if (!editor.confirmWarnings(
                                questions, 
                                Messages.get("general.yes"), 
                                Messages.get("general.no"), SWT.ICON_QUESTION
                )) {
                    DisplayableException ex = new DisplayableException("Cancel save.");
                    ex.setShowDialog(false);
                    throw ex;
                }
            }
        }

        // The transaction changes only when the symbol changes; its currency is then resolved from
        // the symbol, with the portfolio currency passed in, and the editor is told that the
        // currency changed.
        if (!symbol.equals(editor.primaryTransaction.getSymbol3())) {
            editor.primaryTransaction.setSymbol(symbol);
            editor
            .primaryTransaction
            .setCurrency(
                CurrencyPairs.resolveCurrency(
                    symbol, 
                    editor.portfolio.getPortfolio().getCurrency())
            );
            editor.onCurrencyChanged();
        }

        return symbol;

    } // end validateSymbol

    /** Sets the transaction's symbol name and returns it */
    protected String resolveSymbol() {

        // Acts only on a nonempty symbol. The name from a search result whose symbol matches is
        // set first, and is then replaced by the page's formatted trade note for the symbol.
        if (!editor.primaryTransaction.getSymbol3().equals("")) {
            SymbolSearchResult result = symbolField.getSelectedSymbol();
            if (result != null && result.getSymbol().equals(editor.primaryTransaction.getSymbol3())) {
                editor.primaryTransaction.setSymbolName(symbolField.getSelectedSymbol().getName());
            }
            editor.primaryTransaction.setSymbolName(page.formatTradeNote(editor.primaryTransaction.getSymbol3(), editor.primaryTransaction, null, editor.quoteSource));
        }

        // Returns the transaction's getName5 value, whether or not a name was set here.
        return editor.primaryTransaction.getName5();

    } // end resolveSymbol

    protected void onSymbolBlur() {
        try {
            // Blur skips the existence check and swallows errors, though an empty INTEREST_IN
            // symbol still asks for confirmation.
            validateSymbol(false);
        } catch (DisplayableException ex) {
            // ignored
        } // end catch
    } // end onSymbolBlur

    // Per share

    protected Money commitPerShare() throws DisplayableException {
        // Starting from the stored value means a parse failure writes the old value back in the
        // finally block before the error is thrown.
        Money price = editor.primaryTransaction.getDivPerShare();
        try {
            String str = perShareText.getText().trim();
            // Empty text stores zero; otherwise the absolute value of the parsed amount is stored.
            if (str.isEmpty()) {
                price = Money.zero;
            } else {
                price = Money.parseFormatted(str);
                price = price.abs();
            }
        } catch (ParseException ex) {
            throw new DisplayableException(Messages.get("trans.section.divcash.err.pershare"));
        } finally {
            editor.primaryTransaction.setDivPerShare(price);
        }
        
        return price;
    }

    protected void onPerShareChanged() {
        // Returns at once while fields are being filled by code; errors are swallowed, so typing a
        // partial number raises no message.
        if (!updating) return;
        try {
            commitPerShare();
            computeTotal();
        } catch (DisplayableException ex) {
            // ignored
        } // end catch
    } // end onPerShareChanged

    protected void onPerShareBlur() {
        try {
            commitPerShare();
            // On success the missing field is filled; on a parse error the text is selected and
            // focus returns here.
            recalcMissingField();
        } catch (DisplayableException ex) {
            perShareText.selectAll();
            perShareText.setFocus();
        } // end catch
    } // end onPerShareBlur

    // Shares

    protected Money commitShares() throws DisplayableException {
        // Unparsable text raises no error here: the previous shares value is kept and written
        // back, and a parsed value is stored as its absolute value.
        Money shares = editor.primaryTransaction.getDivSharesAffected();
        try {
            shares = Money.parseFormatted(sharesText.getText().trim());
            shares = shares.abs();
        } catch (ParseException ex) {
            // Keep the previous shares if the text can't be parsed
            return shares;
        } finally  {
            editor.primaryTransaction.setDivSharesAffected(shares);
        }

        return shares;
    } // end commitShares

    protected void onSharesChanged() {
        // Uses the same gate as onPerShareChanged, so edits made by code are not committed.
        if (!updating) return;
        try {
            commitShares();
            computeTotal();
        } catch (DisplayableException ex) {
            // ignored
        } // end catch
    } // end onSharesChanged

    /**
     * Errors are ignored here, so focus is not pulled back to the shares field.
     */
    protected void onSharesBlur() {
        try {
            commitShares();
            recalcMissingField();
        } catch (DisplayableException ex) {
            // ignored
        } // end catch
    } // end onSharesBlur

    // Total
    
    protected Money commitTotal() throws DisplayableException {
        // Empty text stores zero; the parsed total keeps its sign, unlike per-share and shares,
        // which are made positive.
        Money total = editor.primaryTransaction.getTotal2();
        try {
           String str = totalText.getText().trim();
           if (str.isEmpty()) {
               total = Money.zero;
           } else {
               total = Money.parseFormatted(str);
           }
        } catch (ParseException ex) {
            throw new DisplayableException(Messages.get("trans.section.divcash.err.amount"));
        } finally {
            storeTotal(total);
        }
        return total;
    }
    
    /* 
     * Total may be edited directly in order to override the calculated total.
     */
    protected void onTotalChanged() {
        // Typing in the total overrides the computed value directly while updating is set.
        if (!updating) return;
        try {
            commitTotal();
        } catch (DisplayableException ex) {
            // ignored
        } // end catch
    } // end onTotalChanged
    
    protected void onTotalBlur() {
        try {
            // On success recalcMissingField may derive per-share or shares from the new total; on
            // a parse error focus returns here with the text selected.
            commitTotal();
            recalcMissingField();
        } catch (DisplayableException ex) {
            totalText.selectAll();
            totalText.setFocus();
        } //end catch
    } // end onTotalBlur

} // end class

/*
 * Builds and drives a form section for corporate-action transactions. createPanel lays out a
 * symbol search field and two numeric fields, onShow copies the editor's primary transaction into
 * them, and focus listeners and onImport write them back. The cost basis and shares fields show
 * the stored values multiplied by 100, and the commit methods divide by 100, so a stored 1 appears
 * as 100. setFormat must run before onShow, onHide or onImport, and createPanel must run before
 * them too, since those methods use the editor and the widgets createPanel makes. The symbol check
 * may ask the user to confirm an unknown symbol, and cancels by throwing a DisplayableException
 * marked not to show a dialog.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Money;

import java.text.ParseException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CorpActionSection extends MoneyEquality implements ImportPanelHost {

    /**
     * The only transaction type this section handles; supportsType, getFileFilters and
     * getExtensions all answer from this one-element array.
     */
    private final static TransactionType2[] actionTypes = {
                            TransactionType2.CORP_ACTION
    };
    
    /**
     * Portfolio view that validateSymbol uses to look up known symbols; when it is null the
     * unknown-symbol check is skipped.
     */
    private PortfolioView page;
    /**
     * Dialog whose primary transaction this section reads and writes; set by setFormat and
     * dereferenced by onShow, validateSymbol and the commit methods.
     */
    private TransactionDialog editor;
    
    private Composite panel;
    private SymbolSearchField symbolField;
    /**
     * Package-visible so the focus listeners in this package can pass it to selectAllText.
     */
    Text costBasisText;
    Text sharesText;
    
    
    public CorpActionSection(PortfolioView page) {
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
        return Messages.get("trans.section.corpact.section.title");
    }

    @Override
    public String getDescription() {
        return Messages.get("trans.section.corpact.form.title");
    }

    @Override
    public boolean hasOptions() {
        return false; 
    }
    
    @Override
    public boolean isEnabled() {
        return true;
    }
    
    /**
     * Compares by reference with ==; a null type never matches because the array holds no null.
     */
    public static boolean supportsType(TransactionType2 type) {
        for (TransactionType2 actionType : actionTypes) {
            if (actionType == type) return true;
        }
        return false;
    }
    
    @Override
    public TransactionType2[] getFileFilters() {
        return actionTypes;
    }

    @Override
    public TransactionType2[] getExtensions() {
        return actionTypes;
    }
    
    @Override
    public Composite createPanel(Composite parent, FormToolkit factory) {
        
        // The panel is built once and then reused until it is disposed, so repeated calls keep the
        // same widgets and listeners.
        if (panel != null && !panel.isDisposed()) return panel;

        panel = new Composite(parent, SWT.NONE);
        factory.adapt(panel);
        factory.paintBordersFor(panel);
        // Two columns, with labels on the left and inputs on the right; each row below adds
        // exactly two children so that the grid stays aligned.
        GridLayout gl = new GridLayout(2, false);
        panel.setLayout(gl);

        Label label;
        Composite sub;
        
        // Symbol box
        label = factory.createLabel(panel, Messages.get("trans.section.general.symbol"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        
        symbolField = new SymbolSearchField(panel, factory, false);
        symbolField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Leaving the symbol text runs onSymbolBlur, which upper-cases the symbol and may update
        // the transaction's symbol and currency.
        symbolField.getSymbolText().addFocusListener(new SymbolFocusListener2(this));
        
        // Cost basis label
        sub = factory.createComposite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        factory.paintBordersFor(sub);
        GridLayout sgl = new GridLayout(1, false);
        sgl.marginWidth = 0;
        sgl.marginHeight = 0;
        sgl.horizontalSpacing = 0;
        sub.setLayout(sgl);
        label = factory.createLabel(sub, Messages.get("trans.section.corpact.costbasis"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
        label = factory.createLabel(sub, "", SWT.NONE);
        label.setBounds(0, 0, 59, 14);
        
        sub = factory.createComposite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        factory.paintBordersFor(sub);
        sgl = new GridLayout(1, false);
        sgl.marginWidth = 1;
        sgl.marginHeight = 2;
        sgl.horizontalSpacing = 0;
        sub.setLayout(sgl);
        
        // Cost basis text
        costBasisText = factory.createText(sub, "100.0", SWT.NONE);
        costBasisText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // On focus loss validateCostBasis commits the text, and returns focus here with the text
        // selected if it does not parse.
        costBasisText.addFocusListener(new CostBasisFocusListener(this));
        
        label = factory.createLabel(sub, Messages.get("trans.section.corpact.costbasis.info"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        // Two empty labels fill both columns, which leaves a blank row between cost basis and
        // shares.
        new Label(panel, SWT.NONE); // skip
        new Label(panel, SWT.NONE); // skip
        
        // Shares label
        sub = factory.createComposite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        factory.paintBordersFor(sub);
        sgl = new GridLayout(1, false);
        sgl.marginWidth = 0;
        sgl.marginHeight = 0;
        sgl.horizontalSpacing = 0;
        sub.setLayout(sgl);
        
        label = factory.createLabel(sub, Messages.get("trans.section.corpact.shares"), SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
        label = factory.createLabel(sub, "", SWT.NONE);
        
        // Shares text
        sub = factory.createComposite(panel, SWT.NONE);
        sub.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        factory.paintBordersFor(sub);
        sgl = new GridLayout(1, false);
        sgl.marginWidth = 1;
        sgl.marginHeight = 2;
        sgl.horizontalSpacing = 0;
        sub.setLayout(sgl);

        // As with cost basis, the default 100.0 becomes a stored 1 after division by 100.
        sharesText = factory.createText(sub, "100.0", SWT.NONE);
        sharesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        sharesText.addFocusListener(new SharesFocusListener(this));
        
        label = factory.createLabel(sub, Messages.get("trans.section.corpact.shares.info"),
                        SWT.NONE);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        return panel;
    }

    @Override
    public void setSelected(TransactionType2 type) {
    }
    
    @Override
    public void onShow() {
        // Fields are filled only when the stored value is nonzero, so a zero leaves whatever text
        // the field already holds, such as the 100.0 default.
        TransactionModel trans = editor.primaryTransaction;
        symbolField.setSymbol(trans.getSymbol3());
        // A transaction that already has a symbol opens the field in view mode; an empty symbol
        // opens it for editing.
        if (!trans.getSymbol3().isEmpty()) {
            symbolField.setViewMode();
        } else {
            symbolField.setEditMode();
        }
        if (trans.getSharePrice2().isNonZero()) {
            // Stored values are scaled up for display: a stored 0.5 is shown as 50.
            Money price = trans.getSharePrice2().multiply(Money.hundred);
            costBasisText.setText(Formats.formatGeneral(price));
        }
        if (trans.getShares2().isNonZero()) {
            Money shares = trans.getShares2().multiply(Money.hundred);
            sharesText.setText(Formats.formatGeneral(shares));
        }
    }
    
    @Override
    public void onHide() {
        // Focus goes back to the symbol field while it is still being edited and empty; otherwise
        // it goes to the cost basis field.
        if (symbolField.isEditing() && symbolField.getSymbol().isEmpty()) {
            symbolField.forceFocus();
        } else {
            costBasisText.forceFocus();
        }
    }
    
    @Override
    public void onImport() throws DisplayableException {
        // Commit the components' values to the transaction
        validateSymbol(true);
        
        // If commitCostBasis throws, commitShares is skipped, even though the finally block of
        // commitCostBasis has already stored a price.
        commitCostBasis();
        commitShares();
    }
    
    @Override
    public void onApply() {
    }

    @Override
    public void onReset() {
    }

    protected void onSymbolBlur() {
        try {
            // Blur skips the existence check and ignores errors, so leaving the field never opens
            // the unknown-symbol confirmation.
            validateSymbol(false);
        } catch (DisplayableException ex) {
            // ignored
        }
    }

    protected String validateSymbol(boolean checkExists) throws DisplayableException {
        
        // The field is rewritten in upper case so that the user sees the same text that gets
        // stored.
        String symbol = symbolField.getSymbol().toUpperCase();
        symbolField.setSymbol(symbol);
        
        // Get confirmation before saving a symbol that isn't known
        if (checkExists && (getPage() != null)) {
            List<?> sec1 = getPage().getPortfolio().findBySymbol(symbol);
            List<?> sec2 = getPage().getPortfolio().getTransactionIndex().getTransactionsOfTypes(symbol, (TransactionType2[]) null);
            // A symbol counts as unknown only when the portfolio finds no security for it and the
            // transaction index returns an empty list for it.
            if ((sec1 == null || sec1.size() < 1) && (sec2.size() < 1)) {
                List<String> questions = Messages.getAll(new String[] {"trans.section.err.symbol.unknown.1", "trans.section.err.symbol.unknown.2"});
                // Declining throws a DisplayableException with showDialog set to false, which
                // aborts the caller.
                if (!editor.confirmWarnings(questions, Messages.get("general.yes"), Messages.get("general.no"), SWT.ICON_QUESTION)) {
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
    }

    protected Money commitCostBasis() throws DisplayableException {
        // Starting from the stored price means that, if parsing throws, the finally block writes
        // the previous value back unchanged.
        Money price = editor.primaryTransaction.getSharePrice2();
        try {
            String str = costBasisText.getText().trim();
            // Empty text stores 1.
            if (str.isEmpty()) {
                // Don't change the cost basis price unless it is provided and is positive
                price = Money.one;
            } else {
                price = Money.parseFormatted(str);
                // Negative input is made positive; a nonzero value is divided by 100, so entering
                // 250 stores 2.5, and a zero becomes 1.
                price = price.abs();
                if (price.isNonZero()) {
                    price = price.divide(Money.hundred);
                } else {
                    price = Money.one;
                }
            }
        } catch (ParseException ex) {
            // A parse failure becomes a user-facing error; the finally block still writes the
            // stored price first.
            throw new DisplayableException(Messages.get("trans.section.err.costbasis"));
        } finally {
            editor.primaryTransaction.setSharePrice(price);
        }
        return price;
    }

    /**
     * Called on focus loss: a parse failure selects the text and returns focus to the field so
     * that the user can correct it.
     */
    protected void validateCostBasis() {
        try {
            commitCostBasis();
        } catch (DisplayableException ex) {
            costBasisText.selectAll();
            costBasisText.setFocus();
        }
    }
    
    protected Money commitShares() throws DisplayableException {
        
        // Follows the same scheme as commitCostBasis: empty or zero text stores 1, and any other
        // value stores its absolute value divided by 100, so 300 stores 3. A parse failure writes
        // back the previous shares and throws.
        Money shares = editor.primaryTransaction.getShares2();
        try {
            String str = sharesText.getText().trim();
            if (str.isEmpty()) {
                // Don't change the shares unless requested
                shares = Money.one;
            } else {
                shares = Money.parseFormatted(str);
                shares = shares.abs();
                if (shares.isNonZero()) {
                    shares = shares.divide(Money.hundred);
                } else {
                    shares = Money.one;
                }
            }
            } catch (ParseException ex) {
            throw new DisplayableException(Messages.get("trans.section.err.shareschange"));
        } finally {
            editor.primaryTransaction.setShares(shares);
        }
        return shares;
    }

    /**
     * Focus-loss counterpart of validateCostBasis for the shares field.
     */
    protected void validateShares() {
        try {
            commitShares();
        } catch (DisplayableException ex) {
            sharesText.selectAll();
            sharesText.setFocus();
        }
    }

}

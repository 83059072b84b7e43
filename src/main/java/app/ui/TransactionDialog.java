package app.ui;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;

/**
 * Adds or edits a transaction of a portfolio. The type combo picks the section that edits the
 * type's own fields; the date, currency, exchange rate, cash option and comment are common to all
 * types. The batch form sells several holdings at once with one price and date.
 */
public class TransactionDialog extends TitleAreaDialog {

    /**
     * Combo item indexes of the cash balance option.
     */
    private static final int CASH_UNCHANGED = 0;
    private static final int CASH_UPDATED = 1;

    /**
     * The portfolio the transaction belongs to.
     */
    final PortfolioView portfolio;

    /**
     * The transaction as passed in; it has an id when an existing one is edited.
     */
    final TransactionModel editTransaction;

    /**
     * The transaction the sections read and write.
     */
    final TransactionModel primaryTransaction;

    /**
     * The holdings' transactions of the batch form, otherwise null.
     */
    final TransactionModel[] transactions;

    /**
     * Live quote of the transaction's symbol, set by the sections when they check the symbol.
     */
    Quote quoteSource;

    ImportPanelHost currentSection;

    /**
     * Start of the dividend search, or null.
     */
    Date asOfDate;

    Combo typeCombo;
    Combo cashBalanceCombo;
    Control commentsField;
    Control exchangeRateField;

    /**
     * Hides the protected field of the JFace dialog so the listeners of this package can reach
     * it.
     */
    Control dialogArea;

    private final ImportPanelHost[] sections;
    private final TransactionType2 initialType;

    private FormToolkit toolkit;
    private Composite sectionArea;
    private StackLayout sectionStack;
    private DateTime dateField;
    private Button currencyButton;
    private Text rateText;
    private Text commentsText;

    public TransactionDialog(Shell parentShell, PortfolioView portfolio, TransactionModel transaction,
            TransactionType2 type) {
        super(parentShell);
        this.portfolio = portfolio;
        this.editTransaction = transaction;
        // An existing transaction is edited on a copy, so cancel leaves it as it was.
        this.primaryTransaction = transaction.hasId() ? transaction.duplicate() : transaction;
        this.transactions = null;
        this.initialType = type;
        this.sections = createSections(portfolio);
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * Batch form: one sale for several holdings. The first transaction is the template the
     * sections edit, with the shares of all of them.
     */
    public TransactionDialog(Shell parentShell, PortfolioView portfolio, TransactionModel[] transactions) {
        super(parentShell);
        this.portfolio = portfolio;
        this.editTransaction = transactions[0];
        this.primaryTransaction = transactions[0].duplicate();
        this.transactions = transactions;
        this.initialType = transactions[0].getType();
        this.sections = createSections(portfolio);
        primaryTransaction.setShares(computeTotal());
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    private ImportPanelHost[] createSections(PortfolioView view) {
        // Order matters where two sections list a type: the first one wins.
        ImportPanelHost[] list = { new BuySection(view), new CashTransactionSection(view),
                new DividendCashSection(view), new DivReinvestForm(view), new SplitTransactionSection(view),
                new CorpActionSection(view) };
        for (ImportPanelHost section : list) {
            section.setFormat(this);
        }
        return list;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.get("trans.dialog.title"));
        shell.setImages(ThemeResources.getLogoImages());
    }

    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        UiUtils.centerOnParent(getShell());
    }

    @Override
    public boolean close() {
        boolean closed = super.close();
        if (closed && toolkit != null) {
            toolkit.dispose();
        }
        return closed;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        dialogArea = area;
        toolkit = new FormToolkit(area.getDisplay());

        Composite panel = new Composite(area, SWT.NONE);
        panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 10;
        panel.setLayout(layout);

        // Type
        new Label(panel, SWT.NONE).setText(Messages.get("trans.dialog.type"));
        typeCombo = new Combo(panel, SWT.READ_ONLY | SWT.DROP_DOWN);
        typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        typeCombo.setVisibleItemCount(12);
        typeCombo.addSelectionListener(new ItemSelectionListener(this));
        // The batch form sells each holding with its own type.
        typeCombo.setEnabled(transactions == null);

        // Date
        new Label(panel, SWT.NONE).setText(Messages.get("trans.dialog.date"));
        dateField = new DateTime(panel, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
        dateField.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                primaryTransaction.setDate(getSelectedDate());
                // The rate depends on the date.
                onCurrencyChanged();
            }
        });
        dateField.addTraverseListener(new EditorValidationListener(this));
        showDate(primaryTransaction.getDate());

        // Section of the type
        sectionArea = new Composite(panel, SWT.NONE);
        sectionArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        sectionStack = new StackLayout();
        sectionArea.setLayout(sectionStack);
        toolkit.adapt(sectionArea);

        // Cash balance
        new Label(panel, SWT.NONE).setText(Messages.get("trans.dialog.cash"));
        cashBalanceCombo = new Combo(panel, SWT.READ_ONLY | SWT.DROP_DOWN);
        cashBalanceCombo.setItems(new String[] { Messages.get("trans.dialog.cash.unchanged"),
                Messages.get("trans.dialog.cash.updated") });
        cashBalanceCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        cashBalanceCombo.select(Boolean.TRUE.equals(primaryTransaction.getCashAffected()) ? CASH_UPDATED : CASH_UNCHANGED);
        cashBalanceCombo.addTraverseListener(new DescriptionValidationListener(this));

        // Currency and exchange rate
        new Label(panel, SWT.NONE).setText(Messages.get("trans.dialog.currency"));
        Composite currencyPanel = new Composite(panel, SWT.NONE);
        currencyPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridLayout currencyLayout = new GridLayout(3, false);
        currencyLayout.marginWidth = 0;
        currencyLayout.marginHeight = 0;
        currencyPanel.setLayout(currencyLayout);
        currencyButton = new Button(currencyPanel, SWT.PUSH);
        currencyButton.addSelectionListener(new AddEntryListener(this));
        new Label(currencyPanel, SWT.NONE).setText(Messages.get("trans.dialog.rate"));
        rateText = new Text(currencyPanel, SWT.BORDER | SWT.SINGLE);
        rateText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        rateText.setData(ValidationListener.NUMERIC, Boolean.TRUE);
        rateText.addTraverseListener(new QuantityValidationListener(this));
        rateText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                parseRate();
            }
        });
        exchangeRateField = rateText;

        // Comments
        new Label(panel, SWT.NONE).setText(Messages.get("trans.dialog.comments"));
        commentsText = new Text(panel, SWT.BORDER | SWT.SINGLE);
        commentsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        commentsText.setText(primaryTransaction.getComment2());
        commentsField = commentsText;

        showCurrency();
        refreshExchangeRate();
        loadSection(initialType);
        return area;
    }

    /**
     * Shows the section for the type and lists the section's types in the type combo. A type no
     * section lists is edited in the first section.
     */
    void loadSection(TransactionType2 type) {
        ImportPanelHost section = sections[0];
        for (ImportPanelHost candidate : sections) {
            if (contains(candidate.getExtensions(), type)) {
                section = candidate;
                break;
            }
        }

        List<String> items = new ArrayList<String>();
        for (TransactionType2 t : section.getFileFilters()) {
            items.add(Messages.getTransactionTypeKey(t));
        }
        String typeItem = Messages.getTransactionTypeKey(type);
        if (!items.contains(typeItem)) {
            items.add(typeItem);
        }

        if (section != currentSection) {
            currentSection = section;
            sectionStack.topControl = section.createPanel(sectionArea, toolkit);
            sectionArea.layout();
            cashBalanceCombo.setEnabled(section.hasOptions());
            setTitle(section.getTitle());
            setMessage(section.getDescription());
            section.onShow();
        }
        typeCombo.setItems(items.toArray(new String[items.size()]));
        typeCombo.select(items.indexOf(typeItem));
        section.setSelected(type);
    }

    private static boolean contains(TransactionType2[] types, TransactionType2 type) {
        for (TransactionType2 t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the cash balance option: unchanged for true, updated for false.
     */
    void setCashSelection(boolean unchanged) {
        cashBalanceCombo.select(unchanged ? CASH_UNCHANGED : CASH_UPDATED);
    }

    /**
     * Shares the trade is for: those of the transaction, or of all holdings in the batch form.
     */
    Money computeTotal() {
        if (transactions == null) {
            return primaryTransaction.getShares2();
        }
        Money shares = Money.zero;
        for (TransactionModel t : transactions) {
            shares = shares.add(t.getShares2());
        }
        return shares;
    }

    /**
     * Shows the new currency and fetches its rate for the transaction's date in the background;
     * the portfolio's own currency has the rate one.
     */
    void onCurrencyChanged() {
        showCurrency();
        if (primaryTransaction.getCurrency2() == portfolio.getPortfolio().getCurrency()) {
            primaryTransaction.setRate(Money.one);
            refreshExchangeRate();
        } else {
            new Thread(new ComputeMoneyRunnable(this)).start();
        }
    }

    void refreshExchangeRate() {
        rateText.setText(Formats.formatGeneral(primaryTransaction.getRate2()));
    }

    private void showCurrency() {
        Currency currency = primaryTransaction.getCurrency2();
        currencyButton.setText(currency.getDisplayName());
        currencyButton.getParent().layout();
    }

    private void parseRate() {
        try {
            Money rate = Money.parseFormatted(rateText.getText().trim());
            if (rate.isAboveZero()) {
                primaryTransaction.setRate(rate);
            } else {
                refreshExchangeRate();
            }
        } catch (ParseException e) {
            refreshExchangeRate();
        }
    }

    /**
     * The transaction's date field, read by the sections' price lookups.
     */
    DateTime getDateField() {
        return dateField;
    }

    /**
     * Sets the date the dividend search starts from; null searches from the transaction's date.
     */
    public void setSelectedDate(Date date) {
        asOfDate = date;
    }

    private void showDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        dateField.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    private Date getSelectedDate() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(dateField.getYear(), dateField.getMonth(), dateField.getDay());
        return cal.getTime();
    }

    /**
     * Asks the user about the warnings; true when the first answer is chosen.
     */
    boolean confirmWarnings(List<String> msgs, String yes, String no, int swtIcon) {
        int kind = MessageDialog.INFORMATION;
        if (swtIcon == SWT.ICON_QUESTION) {
            kind = MessageDialog.QUESTION;
        } else if (swtIcon == SWT.ICON_WARNING) {
            kind = MessageDialog.WARNING;
        } else if (swtIcon == SWT.ICON_ERROR) {
            kind = MessageDialog.ERROR;
        }
        MessageDialog dialog = new MessageDialog(getShell(), getShell().getText(), null,
                String.join("\n\n", msgs), kind, 0, yes, no);
        return dialog.open() == 0;
    }

    @Override
    protected void okPressed() {
        // The save runs under a busy cursor; the runnable hands its result back in the list.
        List<Boolean> result = new ArrayList<Boolean>();
        BusyIndicator.showWhile(getShell().getDisplay(), new CollectFlagRunnable(this, result));
        if (!result.isEmpty() && result.get(0).booleanValue()) {
            super.okPressed();
        }
    }

    /**
     * Lets the section parse and check its fields, then adds the transaction to the portfolio, or
     * replaces the edited one. False keeps the dialog open.
     */
    boolean saveTransaction() {
        try {
            currentSection.onImport();
            primaryTransaction.setDate(getSelectedDate());
            parseRate();
            try {
                currentSection.onApply();
            } catch (MessageException me) {
                // A reported inconsistency may be accepted as entered.
                if (!me.isReported() || !confirmWarnings(me.getLines(), me.getHelpTitle(), me.getHelpText(), SWT.ICON_WARNING)) {
                    if (!me.isReported()) {
                        showError(me);
                    }
                    focus(me.getControl());
                    return false;
                }
            }
        } catch (DisplayableException e) {
            if (e.isShowDialog()) {
                showError(e);
            }
            focus(e.getControl());
            return false;
        }

        primaryTransaction.setComment(commentsText.getText().trim());
        primaryTransaction.setCashAffected(Boolean.valueOf(cashBalanceCombo.getSelectionIndex() == CASH_UPDATED));
        primaryTransaction.setDescription(TransactionModel.describe(primaryTransaction));

        if (transactions != null) {
            applyToBatch();
            portfolio.addTransactions(transactions);
        } else if (editTransaction.hasId()) {
            // The edited copy first and the stored one second, as the in-place editors pass them.
            return portfolio.updateTransaction(primaryTransaction, editTransaction);
        } else {
            portfolio.addTransactions(new TransactionModel[] { primaryTransaction });
        }
        return true;
    }

    /**
     * Copies the common fields to each holding's transaction and splits the money amounts by
     * its share of the quantity.
     */
    private void applyToBatch() {
        Money allShares = computeTotal();
        for (TransactionModel t : transactions) {
            Money part = allShares.isNonZero() ? t.getShares2().divide(allShares) : Money.zero;
            t.setDate(primaryTransaction.getDate());
            t.setSharePrice(primaryTransaction.getSharePrice2());
            t.setCurrency(primaryTransaction.getCurrency2());
            t.setRate(primaryTransaction.getRate2());
            t.setCosts(primaryTransaction.getCosts2().multiply(part));
            t.setFees(primaryTransaction.getFees().multiply(part));
            t.setTotal(primaryTransaction.getTotal2().multiply(part));
            t.setAmount(primaryTransaction.getAmount2().multiply(part));
            t.setComment(primaryTransaction.getComment2());
            t.setCashAffected(primaryTransaction.getCashAffected());
            t.setDescription(TransactionModel.describe(t));
        }
    }

    private void showError(DisplayableException e) {
        MessageDialog.openError(getShell(), getShell().getText(), String.join("\n\n", e.getLines()));
    }

    private static void focus(Control control) {
        if (control != null && !control.isDisposed()) {
            control.forceFocus();
        }
    }
}

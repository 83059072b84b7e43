/*
 * Collects a starting cash amount and date for a portfolio and records them as one cash-in
 * transaction. setPortfolio must be called before the content is built, because building it reads
 * the portfolio's name. The amount field starts at 10000 with its text selected. validateInput and
 * saveSettings both go through parseAmount, which treats blank text as zero and rejects text that
 * cannot be parsed or is negative. A zero amount saves nothing; a positive one becomes a
 * transaction that is passed to the portfolio view.
 */
package app.ui;

import com.norlanix.base.Money;

import java.text.ParseException;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Initial deposit dialog.
 * 
 */
public class InitialDepositDialog extends BaseTitleDialog
{
    /**
     * The view whose portfolio gets the deposit; assigned only through setPortfolio.
     */
    PortfolioView portfolio;
    DateChooser datePicker;
    Text amountText;

    public InitialDepositDialog(Shell shell, String infoTip)
    {
        super(shell);
        // Replaces the default style with just APPLICATION_MODAL and TITLE, so the shell has
        // neither a close button nor a resize border.
        setShellStyle(SWT.APPLICATION_MODAL | SWT.TITLE);
    }

    public void setPortfolio(PortfolioView portfolio)
    {
        this.portfolio = portfolio;
    }

    @Override
    protected Point getInitialSize()
    {
        return new Point(425, 450);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
        // Only an OK button is created, marked as the default button; no Cancel button is added.
        this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    protected void configureDefaults()
    {}

    @Override
    public String getTitle()
    {
        return "Initial Deposit";
    }

    @Override
    protected Composite createContentArea(Composite parent)
    {
        Composite contents = super.createContentArea(parent);

        final Composite content = new Composite(contents, SWT.NONE);
        content.setLayout(Layouts.createMarginLayout());
        content.setLayoutData(Layouts.createFullFillGridData());

        final Composite entryComposite = new Composite(content, SWT.NONE);
        // Two columns pair each label with its field, and a vertical spacing of 10 separates the
        // rows.
        final GridLayout layout = Layouts.createCompactLayout(2);
        layout.verticalSpacing = 10;
        entryComposite.setLayout(layout);
        entryComposite.setLayoutData(Layouts.createEndFillGridData());

        Label portfolioLabel = new Label(entryComposite, SWT.NONE);
        portfolioLabel.setText("Portfolio:");
        portfolioLabel.setLayoutData(Layouts.createRightGridData());
        Label portfolioNameLabel = new Label(entryComposite, SWT.NONE);
        // The portfolio is read here with no null check, so setPortfolio must come before the
        // content is created.
        portfolioNameLabel.setText(portfolio.getPortfolio().getName4());
        portfolioNameLabel.setFont(ThemeResources.getDefaultFont());

        final Label label01 = new Label(entryComposite, SWT.NONE);
        label01.setText("Deposit Amount:");
        label01.setLayoutData(Layouts.createRightGridData());
        amountText = new Text(entryComposite, SWT.BORDER);
        GridData gd02 = new GridData();
        gd02.widthHint = 150;
        amountText.setLayoutData(gd02);

        final Label label03 = new Label(entryComposite, SWT.NONE);
        label03.setText("Deposit Date:");
        label03.setLayoutData(Layouts.createBottomRightGridData());

        datePicker = new DateChooser(entryComposite);

        this.setTitleImage(ThemeResources.getImage("initialCashDialogIcon"));
        this.setTitle("Make an initial deposit in your new Portfolio");
        this.setMessage(
            "Enter the initial starting deposit amount. You can add more later using the menu: Portfolio -> Add Transaction...");

        // The default amount is fully selected and given focus, so typing replaces it at once.
        amountText.setText(Formats.formatGeneral(10000));
        amountText.setSelection(0, amountText.getText().length());
        amountText.setFocus();

        // The modify listener is added after the default text is set, so setting 10000 does not
        // fire it.
        amountText.addModifyListener(new DepositAmountListener(this));

        return contents;
    }

    @Override
    protected void validateInput()
        throws DisplayableException
    {
        // Supports no deposit
        Money amount = this.parseAmount(amountText);
        // Blank and zero both pass; only text that cannot be parsed or is negative is rejected.
        if (amount == null) throw new DisplayableException("Deposit Amount must be 0 or larger.");
    }

    @Override
    protected void saveSettings()
        throws DisplayableException
    {
        Money amount = this.parseAmount(amountText);
        if (amount == null) throw new DisplayableException("Deposit Amount must be 0 or larger.");
        // A zero amount, including a blank field, ends the save without adding a transaction.
        if (amount.isZero()) return; // No deposit

        // Get the date
        UiUtils.applyLastDate(datePicker);
        Date date = datePicker.getDate();
        // Add the transaction to the model
        TransactionModel trx = portfolio.getPortfolio().getDataSource().getCache().createTransactionModel();
        trx.setAmount(amount);
        trx.setCosts(Money.zero);
        // The total is read back from the amount just set, with costs already fixed at zero.
        trx.setTotal(trx.getAmount2());
        trx.setCashAffected(true);
        trx.setComment("Initial deposit");
        trx.setDate(date);
        trx.setType(TransactionType2.CASH_IN);
        trx.setSymbolName("");
        trx.setSymbol("");
        if (portfolio != null) {
            trx.setFolderId(portfolio.getPortfolio().getId());
            // The description is built last, after the folder id and every other field are set, so
            // it reflects the final transaction.
            trx.setDescription(TransactionModel.describe(trx));
            // The single transaction is wrapped in a one-element array, the form addTransactions
            // takes.
            portfolio.addTransactions(new TransactionModel[]{trx});
        }
    }

    /**
     * @param control
     * @return Money amount, 0 or larger, or null if the text is not a valid amount
     */
    Money parseAmount(Text control)
    {
        // Starting at zero means blank or whitespace-only text, for example "  ", gives zero
        // without any parsing.
        Money amt = Money.zero;
        String str = control.getText();

        if (!str.trim().equals("")) {
            try {
                amt = Money.parseFormatted(str);
            }
            catch (ParseException ex) {
                // Text that cannot be parsed yields null, the same result as a negative amount.
                return null;
            }
        }
        // A negative result such as -50 becomes null; zero and positive amounts are returned as
        // parsed.
        return amt.isNegative() ? null : amt;
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        // The dialog area is whatever createContentArea returns: the base content area with the
        // entry grid added.
        return createContentArea(parent);
    }
}

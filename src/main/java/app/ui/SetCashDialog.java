/*
 * A title dialog with two label rows: the formatted current balance, and a text field for the new
 * balance. On save it parses the field and, when the amount differs, asks the portfolio view to
 * build a cash adjustment transaction. It then describes that transaction and adds it.
 * validateInput and saveSettings each parse the field themselves through parseCash, so text that
 * doesn't parse throws a DisplayableException before any transaction is built.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.text.ParseException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Sets the cash balance of a portfolio. The difference to the current balance is booked as a
 * cash adjustment transaction.
 */
public class SetCashDialog extends BaseTitleDialog
{
    /**
     * Shown in the dialog and compared with the parsed entry to decide whether anything is booked.
     */
    final Money currentCash;
    /**
     * Read only to format the current balance label with its currency code.
     */
    final Currency currency;
    final PortfolioView view;
    /**
     * Created in createContentArea; parseCash reads it, so validation and saving need the content
     * area built first.
     */
    Text cashText;

    public SetCashDialog(Shell shell, Money currentCash, Currency currency, PortfolioView view)
    {
        super(shell);
        this.currentCash = currentCash;
        this.currency = currency;
        this.view = view;
    }

    @Override
    public String getTitle()
    {
        return "Set Cash Balance";
    }

    @Override
    protected Composite createContentArea(Composite parent)
    {
        Composite contents = super.createContentArea(parent);

        final Composite content = new Composite(contents, SWT.NONE);
        content.setLayout(Layouts.createMarginLayout());
        content.setLayoutData(Layouts.createFullFillGridData());

        final Composite entryComposite = new Composite(content, SWT.NONE);
        final GridLayout layout = Layouts.createCompactLayout(2);
        // Ten pixels between the current-balance row and the new-balance row.
        layout.verticalSpacing = 10;
        entryComposite.setLayout(layout);
        entryComposite.setLayoutData(Layouts.createEndFillGridData());

        Label currentLabel = new Label(entryComposite, SWT.NONE);
        currentLabel.setText("Current Balance:");
        currentLabel.setLayoutData(Layouts.createRightGridData());
        Label currentValue = new Label(entryComposite, SWT.NONE);
        currentValue.setText(Formats.formatWithCurrencyCode(currentCash, currency));

        Label newLabel = new Label(entryComposite, SWT.NONE);
        newLabel.setText("New Balance:");
        newLabel.setLayoutData(Layouts.createRightGridData());
        cashText = new Text(entryComposite, SWT.BORDER);
        GridData gd = new GridData();
        // A fixed 150-pixel width hint, so the field's width doesn't follow the length of the
        // formatted text.
        gd.widthHint = 150;
        cashText.setLayoutData(gd);

        setTitle("Set the cash balance of the portfolio");
        setMessage("The difference to the current balance is added as a cash adjustment transaction.");

        // Starts on the current balance, all selected so typing replaces it.
        cashText.setText(Formats.formatGeneral(currentCash));
        cashText.setSelection(0, cashText.getText().length());
        cashText.setFocus();

        return contents;
    }

    @Override
    protected void validateInput()
        throws DisplayableException
    {
        parseCash();
    }

    @Override
    protected void saveSettings()
        throws DisplayableException
    {
        // Parsed again here, because validateInput keeps no result.
        Money newCash = parseCash();
        // An unchanged balance books nothing.
        if (newCash.equalTo(currentCash)) return;
        // Called like the cash cell editor: the new balance first, then the current one.
        TransactionModel tx = view.createCashAdjustment(newCash, currentCash);
        // The description is derived from the built transaction, so it can only be set after
        // createCashAdjustment returns.
        tx.setDescription(TransactionModel.describe(tx));
        // Wrapped in a one-element array, the form addTransactions takes.
        view.addTransactions(new TransactionModel[] { tx });
    }

    private Money parseCash()
        throws DisplayableException
    {
        try {
            // Blanks around the text are trimmed first; a ParseException from Money.parseFormatted
            // becomes the message shown to the user.
            return Money.parseFormatted(cashText.getText().trim());
        }
        catch (ParseException ex) {
            throw new DisplayableException("Cash Balance must be a number.");
        }
    }
}

/*
 * Confirmation dialog shown before securities are deleted from a portfolio view. The dialog area
 * lists the items to be removed and, when there are any, the transactions passed with them. Each
 * list collapses to a single summary line once it has more than ten entries. A checkbox sets
 * whether the transactions are handled as undoable; its state is kept in undoSelected, which
 * UndoCheckboxListener updates on every click and callers read through isUndoSelected after the
 * dialog closes.
 */
package app.ui;

import com.norlanix.base.Money;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DeleteItemsDialog extends Dialog
{
    /**
     * Used only to look up the portfolio currency for the summary line shown when there are more
     * than ten transactions.
     */
    protected PortfolioView portfolio;
    protected Security[] items;
    protected TransactionModel[] transactions;
    /**
     * Starts true, so the checkbox opens checked; the field keeps its last value even when the
     * dialog is cancelled.
     */
    protected boolean undoSelected = true;

    public DeleteItemsDialog(Shell parentShell, PortfolioView portfolio, Security[] items,
            TransactionModel[] transactions)
    {
        super(UiHelper.resetIfDesignTime(parentShell));
        // RESIZE lets the wrapped labels reflow when the dialog is widened; SHEET asks the
        // platform to attach the dialog to its parent window where that is supported.
        setShellStyle(getShellStyle() | SWT.RESIZE | SWT.SHEET);
        this.portfolio = portfolio;
        this.items = items;
        this.transactions = transactions;

    }

    public boolean isUndoSelected()
    {
        return undoSelected;
    }

    /**
     * Each line is a wrapping label in the default theme font, indented 10 pixels so item and
     * transaction lines sit under their heading.
     */
    private void addInfoLabel(Composite parent, String text)
    {
        Label label = new Label(parent, SWT.WRAP);
        label.setText(text);
        label.setFont(ThemeResources.getDefaultFont());
        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd.horizontalIndent = 10;
        label.setLayoutData(gd);
    }

    protected void addItemInfo(Composite composite)
    {
        // Up to ten items get one line each, showing symbol, share count and date added; eleven or
        // more collapse to one line that carries only the count, so 25 items give a single line
        // built from "25".
        if (items.length <= 10)
        {
            for (Security sec : items)
            {
                addInfoLabel(composite,
                        Messages.getFormatted("portfolio.dlg.item.delete.iteminfo", new String[] {
                                sec.getSymbol3(), ColorUtils.formatGeneral((Object) sec.getShares()),
                                ColorUtils.formatDate(sec.getDateAdded()) }));
            }
        }
        else
        {
            addInfoLabel(
                    composite,
                    Messages.getFormatted("portfolio.dlg.item.delete.iteminfo.max", new String[] {
                            Integer.toString(items.length) }));
        }
    }

    /**
     * Adds the transaction lines and returns whether any transaction is marked as affecting cash;
     * a null flag counts as false through Boolean.TRUE.equals. Both branches collect the flag, so
     * the result does not depend on how many lines are shown.
     */
    protected boolean addTransactionInfo(Composite composite)
    {
        boolean cashAffected = false;
        if (transactions.length <= 10)
        {
            for (TransactionModel trans : transactions)
            {
                addInfoLabel(composite, Messages.getFormatted("portfolio.dlg.item.delete.transinfo",
                        new String[] { trans.getSymbol3(), trans.getType().name(),
                                ColorUtils.formatGeneral((Object) trans.getShares2()),
                                ColorUtils.formatDate(trans.getDate()),
                                ColorUtils.formatAmounts(trans.getTotal2(), trans.getSharePrice2()) }));
                cashAffected |= Boolean.TRUE.equals(trans.getCashAffected());
            }
        }
        else
        {
            // Past ten transactions the amounts are summed starting from Money.zero, so 12
            // transactions of 100 each give one line with a count of 12 and a total of 1200 in the
            // portfolio currency.
            Money total = Money.zero;
            for (TransactionModel trans : transactions)
            {
                total = total.add(trans.getTotal2());
                cashAffected |= Boolean.TRUE.equals(trans.getCashAffected());
            }
            addInfoLabel(
                    composite,
                    Messages.getFormatted("portfolio.dlg.item.delete.transinfo.max", new String[] {
                            Integer.toString(transactions.length),
                            ColorUtils.formatWithCurrencyCode(total, portfolio.getPortfolio().getCurrency()) }));
        }
        return cashAffected;
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        // The base dialog area already uses a GridLayout; two columns put the question icon on the
        // left and all the text in a single column on the right.
        Composite composite = (Composite) super.createDialogArea(parent);
        ((GridLayout) composite.getLayout()).numColumns = 2;

        // Info
        Label icon = new Label(composite, SWT.NONE);
        icon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
        icon.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_QUESTION));

        // Message
        Composite comp = new Composite(composite, SWT.NONE);
        comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        comp.setLayout(new GridLayout(1, false));

        Label message = new Label(comp, SWT.WRAP);
        message.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        message.setText(Messages.get("portfolio.dlg.item.delete.info1"));

        addItemInfo(comp);
        // Empty labels here and further down serve as blank spacer rows in the one-column layout.
        new Label(comp, SWT.NONE);

        // The transaction heading and list appear only when there are transactions, but the undo
        // checkbox below is shown in every case.
        if (transactions.length > 0)
        {
            message = new Label(comp, SWT.WRAP);
            message.setText(Messages.get("portfolio.dlg.item.delete.info2"));

            addTransactionInfo(comp);
            new Label(comp, SWT.NONE);
        }

        Composite buttonComp = new Composite(comp, SWT.NONE);
        GridLayout gl = new GridLayout(1, false);
        gl.marginWidth = 0;
        gl.horizontalSpacing = 0;
        buttonComp.setLayout(gl);
        buttonComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label txt = new Label(buttonComp, SWT.NONE);
        txt.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));

        Button button = new Button(buttonComp, SWT.CHECK | SWT.WRAP);
        button.setSelection(undoSelected);
        GridData gd = new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1);
        gd.horizontalIndent = 10;
        button.setLayoutData(gd);
        button.addSelectionListener(new UndoCheckboxListener(this, button));
        // Exactly one transaction selects the singular wording; zero or several transactions get
        // the plural texts.
        if (transactions.length == 1)
        {
            txt.setText(Messages.get("portfolio.dlg.item.delete.undo.one"));
            button.setText(Messages.get("portfolio.dlg.item.delete.undotext.one"));
        }
        else
        {
            txt.setText(Messages.get("portfolio.dlg.item.delete.undo.many"));
            button.setText(Messages.get("portfolio.dlg.item.delete.undotext.many"));
        }

        new Label(comp, SWT.NONE);

        Label sure = new Label(comp, SWT.NONE);
        // The closing question uses the plural form only when there are two or more items.
        if (items.length > 1)
        {
            sure.setText(Messages.get("portfolio.dlg.item.delete.areyoursure.multiple"));
        }
        else
        {
            sure.setText(Messages.get("portfolio.dlg.item.delete.areyoursure.single"));
        }
        sure.setFont(ThemeResources.getDefaultFont());

        Label undoinfo = new Label(comp, SWT.NONE);
        undoinfo.setText(Messages.get("portfolio.dlg.item.delete.undoinfo"));

        composite.layout();
        return composite;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
        // Ids 0 and 1 are JFace's OK and Cancel ids, so the base Dialog routes these clicks to its
        // okPressed and cancelPressed handling; OK is the default button.
        createButton(parent, 0, IDialogConstants.OK_LABEL, true);
        createButton(parent, 1, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText(Messages.get("portfolio.dlg.item.delete.title"));
        shell.setImages(ThemeResources.getLogoImages());
    }
}

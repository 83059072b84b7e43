/*
 * Wizard page that lists the session's accounts in a table, one row per AccountProfile2, with an
 * import check button, the account number and the account type. Each time the page is shown,
 * onEnter rebuilds the labels and rows from the shared ImportSession. AccountCheckBoxListener
 * writes each button's state back to its profile through the item data keys set there. On forward
 * exit the page runs AccountLoadTask in the wizard container to fetch the marked accounts, and it
 * vetoes the page change if that run throws.
 */
package app.ui;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfxAccountsPage extends WizardPageBase {

    static final Logger log = LoggerFactory.getLogger(OfxAccountsPage.class);

    /**
     * Session read by onEnter and by AccountLoadTask; the task writes the fetched settings back
     * onto its account profiles.
     */
    ImportSession importState;

    Label usernameLabel;

    Label brokerageLabel;

    private Table accountsTable;

    public OfxAccountsPage(ImportSession importState) {
        super("ofxImportAccountsPage");
        setTitle(Messages.get("import.ofx.page.accounts.title"));
        setMessage(Messages.get("import.ofx.page.accounts.message"));
        // The page stays incomplete until onEnter has filled the table.
        setPageComplete(false);
        this.importState = importState;
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, 0);
        setControl(composite);
        composite.setLayout(new GridLayout(1, false));

        Composite composite1 = new Composite(composite, 0);
        composite1.setLayoutData(new GridData(4, 4, true, false, 1, 1));
        composite1.setLayout(new GridLayout(2, false));

        Label label4 = new Label(composite1, 0);
        label4.setText(Messages.get("import.ofx.page.accounts.brokerage"));

        // onEnter overwrites the texts set here on brokerageLabel and usernameLabel with the
        // session's institution name and username.
        brokerageLabel = new Label(composite1, 0);
        brokerageLabel.setLayoutData(new GridData(4, 16777216, true, false, 1, 1));
        brokerageLabel.setText("ETrade");
        brokerageLabel.setFont(ThemeResources.getDefaultFont());

        Label label5 = new Label(composite1, 0);
        label5.setText(Messages.get("import.ofx.page.accounts.username"));

        usernameLabel = new Label(composite1, 0);
        usernameLabel.setLayoutData(new GridData(4, 16777216, true, false, 1, 1));
        usernameLabel.setText("mylogin");
        usernameLabel.setFont(ThemeResources.getDefaultFont());

        // Column 0 holds the per-row buttons that TableEditor places in onEnter; columns 1 and 2
        // hold the account number and type text.
        this.accountsTable = new Table(composite, 67584);
        this.accountsTable.setLayoutData(new GridData(4, 4, true, true, 1, 1));
        this.accountsTable.setHeaderVisible(true);
        this.accountsTable.setLinesVisible(true);

        TableColumn tableColumn = new TableColumn(this.accountsTable, 0);
        tableColumn.setWidth(100);
        tableColumn.setText(Messages.get("import.ofx.page.accounts.col.import"));

        TableColumn tableColumn2 = new TableColumn(this.accountsTable, 0);
        tableColumn2.setWidth(100);
        tableColumn2.setText(Messages.get("import.ofx.page.accounts.col.actnumber"));

        TableColumn tableColumn3 = new TableColumn(this.accountsTable, 0);
        tableColumn3.setWidth(100);
        tableColumn3.setText(Messages.get("import.ofx.page.accounts.col.acttype"));

        Label label = new Label(composite, 0);
        label.setText(Messages.get("import.ofx.page.accounts.info.1"));

        Label label2 = new Label(composite, 0);
        label2.setText(Messages.get("import.ofx.page.accounts.info.2"));
    }

    @Override
    public IWizardPage getNextPage() {
        // The next page is the wizard's resultsPage, whatever was chosen here.
        return getOfxWizard().resultsPage;
    }

    public OfxImportWizard2 getOfxWizard() {
        // This must call the superclass, because this class overrides getWizard to call
        // getOfxWizard, and calling it here would recurse without end.
        return (OfxImportWizard2) super.getWizard();
    }

    @Override
    protected void onEnter(PageChangingEvent event) {
        this.brokerageLabel.setText(
                this.importState.getInstitutionData().getName()
        );
        this.usernameLabel.setText(
                this.importState.getUsername()
        );

        // Buttons and editors are created with the table as parent, not the item, so removeAll
        // alone would leave the previous rows' buttons on the table; they are found through the
        // item data keys and released first.
        for (TableItem item : this.accountsTable.getItems()) {
            Object oldEditor = item.getData("importEditor");
            if (oldEditor instanceof TableEditor) {
                ((TableEditor) oldEditor).dispose();
            }
            Object oldBtn = item.getData("importBtn");
            if (oldBtn instanceof Button) {
                ((Button) oldBtn).dispose();
            }
        }
        this.accountsTable.removeAll();

        for (AccountProfile2 account : this.importState.getAccounts()) {
            TableItem ti = new TableItem(this.accountsTable, 0);
            ti.setData("accountInfo", account);

            // One button per account, with its state seeded from the profile's canImport flag.
            Button btn = new Button(this.accountsTable, 32);
            btn.setSelection(account.isCanImport());
            // pack runs before getSize below, so the editor's minimum width matches the button's
            // preferred width.
            btn.pack();
            btn.addSelectionListener(new AccountCheckBoxListener(this, ti));

            TableEditor editor = new TableEditor(this.accountsTable);
            editor.minimumWidth = btn.getSize().x;
            editor.horizontalAlignment = 16777216;
            editor.setEditor(btn, ti, 0);

            // AccountCheckBoxListener reads importBtn and accountInfo back from the item, and the
            // next onEnter reads importBtn and importEditor to dispose them.
            ti.setData("importBtn", btn);
            ti.setData("importEditor", editor);
            ti.setText(1, account.getAccountNumber());

            // The type text prefers the United States type, then the investment type, and uses the
            // localized unknown text when both are null.
            if (account.getUnitedStatesAccountType() != null) {
                ti.setText(2, account.getUnitedStatesAccountType());
            } else if (account.getInvestmentAccountType() != null) {
                ti.setText(2, account.getInvestmentAccountType());
            } else {
                ti.setText(
                        2,
                        Messages.get("import.ofx.page.accounts.unknown")
                );
            }
        }

        // Columns are packed after all rows exist so that each width fits its widest text.
        for (TableColumn column : this.accountsTable.getColumns()) {
            column.pack();
        }

        // The page counts as complete even when the session holds no accounts.
        setPageComplete(true);
    }

    @Override
    protected void onForwardExit(PageChangingEvent event) {
        try {
            // With fork true the container runs the task outside the UI thread, and cancelable
            // false gives the user no way to stop it; errors thrown inside the task arrive wrapped
            // in InvocationTargetException.
            getContainer().run(
                    true,
                    false,
                    new AccountLoadTask(this)
            );
        } catch (InvocationTargetException ex) {
            // The error text is shown only when the exception carries a message, but the page
            // change is vetoed either way.
            if (ex.getMessage() != null) {
                log.error("Invocation:" + ex.getMessage(), ex);
                setErrorMessage(
                        ex.getMessage()
                );
            }
            setPageComplete(false);
            // Clearing doit cancels the page change and keeps the wizard on this page.
            event.doit = false;
        } catch (InterruptedException ex) {
            log.error("Interupted:" + ex.getMessage(), ex);
            setPageComplete(false);
            setErrorMessage(ex.getMessage());
            event.doit = false;
        } catch (Throwable thrwbl) {
            log.error("Throwable:" + thrwbl.getMessage(), thrwbl);
            setPageComplete(false);
            setErrorMessage(thrwbl.getMessage());
            event.doit = false;
        }
    }

    @Override
    protected void onBackwardExit(PageChangingEvent event) {
    }

    /**
     * Returns the OfxImportWizard2 cast, so hosting this page in any other wizard fails here with
     * a ClassCastException.
     */
    @Override
    public Wizard getWizard() {
        return getOfxWizard();
    }
}

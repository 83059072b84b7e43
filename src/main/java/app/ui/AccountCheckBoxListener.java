/*
 * Copies the import check state of a table row into its AccountProfile2 whenever the user toggles
 * the button that OfxAccountsPage placed in that row.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TableItem;

class AccountCheckBoxListener extends SelectionAdapter {
    final OfxAccountsPage accountsPage;
    final TableItem item;

    AccountCheckBoxListener(OfxAccountsPage accountsPage, TableItem item) {
        this.accountsPage = accountsPage;
        this.item = item;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Button btn = (Button) this.item.getData("importBtn");
        AccountProfile2 data = (AccountProfile2) this.item.getData("accountInfo");
        // AccountLoadTask later fetches only the profiles whose canImport flag is set here.
        data.setCanImport(btn.getSelection());
    }
}

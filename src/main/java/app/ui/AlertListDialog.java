/*
 * Shows the alerts that AlertManager holds for one item's symbol in a single-selection table whose
 * rows match the alerts field index for index. The buttons reach the dialog through
 * AlertListButtonListener and the table through AlertTableListener. Each action calls the manager
 * and then refreshTable, which reloads the list, restores the selection and updates the buttons.
 * Widgets are looked up by key in the registry, so createDialogArea must register them before
 * refreshTable or updateButtons runs.
 */
package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lists the alerts of one symbol, with buttons to add, edit, delete and remove all of them. Each
 * change goes to the alert manager at once, so Close is the only button of the dialog itself.
 */
public class AlertListDialog extends Dialog {

    final AlertManager manager;
    final QuotedItemModel item;

    /**
     * The widgets, registered under the DLG_ALERTCONFIG keys.
     */
    final WidgetRegistry widgets = new WidgetRegistry();

    /**
     * The alerts in table row order.
     */
    private List<Alert> alerts;

    public AlertListDialog(Shell parent, AlertManager manager, QuotedItemModel item) {
        super(parent);
        // Adds resizing to the default shell style so the table can grow with the window.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.manager = manager;
        this.item = item;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Alerts");
        shell.setImages(ThemeResources.getLogoImages());
    }

    @Override
    protected Point getInitialSize() {
        return new Point(480, 340);
    }

    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        UiUtils.centerOnParent(getShell());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // There are two columns: the table on the left and the column of buttons on the right. The
        // name label spans both.
        area.setLayout(Layouts.createPlainLayout(2));

        Label name = new Label(area, SWT.NONE);
        name.setText("Alerts for " + item.getSymbol3());
        name.setFont(ThemeResources.getDefaultFont());
        name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        widgets.putWidget(ServiceKey.DLG_ALERTCONFIG_NAME_LBL, name);

        Table table = new Table(area, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
        table.setLayoutData(Layouts.createFullFillGridData());
        table.addSelectionListener(new AlertTableListener(this));
        widgets.putWidget(ServiceKey.DLG_ALERTCONFIG_TABLE, table);

        Composite buttons = new Composite(area, SWT.NONE);
        buttons.setLayout(Layouts.createNoMarginLayout());
        buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        addButton(buttons, "New...", ServiceKey.DLG_ALERTCONFIG_NEW_BTN);
        addButton(buttons, "Edit...", ServiceKey.DLG_ALERTCONFIG_EDIT_BTN);
        addButton(buttons, "Delete", ServiceKey.DLG_ALERTCONFIG_DELETE_BTN);
        addButton(buttons, "Remove All", ServiceKey.DLG_ALERTCONFIG_REMOVEALL_BTN);

        // This runs last because updateButtons looks up the buttons registered just above.
        refreshTable();
        return area;
    }

    private void addButton(Composite parent, String text, ServiceKey key) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.setLayoutData(Layouts.createFillGridData());
        button.addSelectionListener(new AlertListButtonListener(this, key));
        widgets.putWidget(key, button);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The button is mapped to OK_ID and made the default button, so Enter closes the dialog.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }

    /**
     * Fills the table from the manager and keeps the selected row where it was, if it still exists.
     */
    void refreshTable() {
        Table table = widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_TABLE);
        // The index is read before removeAll clears the selection. If the list shrank past it,
        // nothing is selected: deleting row 2 of three leaves two rows, so index 2 is dropped.
        int selected = table.getSelectionIndex();
        table.removeAll();
        // Row i shows alerts.get(i), and getSelectedAlert depends on that order. A null list from
        // the manager leaves the table empty.
        alerts = manager.getAlerts(item.getSymbol3());
        if (alerts != null) {
            for (Alert alert : alerts) {
                TableItem row = new TableItem(table, SWT.NONE);
                row.setText(AlertUtils.describeAlertValue(alert));
            }
        }
        if (selected >= 0 && selected < table.getItemCount()) {
            table.setSelection(selected);
        }
        updateButtons();
    }

    /**
     * Edit and Delete need a selected row, Remove All any row.
     */
    void updateButtons() {
        Table table = widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_TABLE);
        boolean selected = table.getSelectionIndex() >= 0;
        ((Button) widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_EDIT_BTN)).setEnabled(selected);
        ((Button) widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_DELETE_BTN)).setEnabled(selected);
        ((Button) widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_REMOVEALL_BTN))
                .setEnabled(table.getItemCount() > 0);
    }

    /**
     * The alert of the selected row, or null when no row is selected.
     */
    Alert getSelectedAlert() {
        Table table = widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_TABLE);
        int index = table.getSelectionIndex();
        // This relies on the alerts list matching the table rows, as refreshTable sets it.
        return index < 0 ? null : alerts.get(index);
    }

    void newAlert() {
        Alert alert = manager.createAlert(item);
        // open() returns 0, the JFace OK code, only when the user confirms. Only then is the alert
        // saved, added and shown.
        if (new AlertConfigDialog2(getShell(), alert, AlertColumn.values()).open() == 0) {
            manager.addAlert(alert, item);
            refreshTable();
        }
    }

    /**
     * The alert dialog works on a copy, so Cancel leaves the stored alert as it was.
     */
    void editAlert() {
        Alert alert = getSelectedAlert();
        if (alert == null) {
            return;
        }
        Alert copy = alert.copyAlert();
        if (new AlertConfigDialog2(getShell(), copy, AlertColumn.values()).open() == 0) {
            // Only column, comparator and value are copied back, so the stored alert keeps its
            // other fields. updateAlert then saves it and checks the item again.
            alert.setColumn(copy.getColumn());
            alert.setComparator(copy.getComparator());
            alert.setValue(copy.getValue());
            manager.updateAlert(alert, item);
            refreshTable();
        }
    }

    void deleteAlert() {
        Alert alert = getSelectedAlert();
        if (alert == null) {
            return;
        }
        // removeAlert also checks the item again, which may clear its mark if no remaining alert
        // holds.
        manager.removeAlert(alert, item);
        refreshTable();
    }

    void removeAllAlerts() {
        // Asks first, because every alert of the symbol is removed at once.
        if (UiHelper.confirmYesNo(getShell(),
                "Remove all alerts for " + item.getSymbol3() + "?")) {
            manager.removeAllAlerts(item);
            refreshTable();
        }
    }
}

/*
 * Shows a dialog in which the user picks the target portfolio for moving, copying or transferring
 * trades, and can also ask for the document to be updated. The caller sets operation, source,
 * symbol and the extra-notice flag before open, because createDialogArea and configureShell read
 * them to choose icons, message keys and which controls to build. Small listener classes share the
 * package-visible fields: table selection and the New button call updateButtons, which enables OK
 * and records selectedText, and the date picker writes date. After the dialog closes, the caller
 * reads getSelectedText, isUpdateDoc and getDate.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog offered to user for moving or copying
 * trades between portfolios. It asks for the target
 * portfolio using a list control.
 */
public class MoveCopyDialog extends Dialog {

    /** Widget helper. */
    private final FormToolkit helper = new FormToolkit(Display
        .getDefault());

    /** The portfolio list control. */
    Table table;

    /** The symbol to select by default. */
    String symbol;

    /** Selected portfolio full name. */
    private String selectedText;

    /** The operation type. */
    private TransferMode operation;

    /** Source of items. */
    private InvestmentType source = InvestmentType.PORTFOLIO;

    /** Flag indicating a request to also update the document. */
    boolean updateDoc = false;

    /** Flag indicating to show the 'extranotice' label. */
    private boolean showExtraNotice = false;

    /** A date of transfer of the trades. */
    DateTime dateTime;
    /**
     * Starts at the time this object is created; only the date picker's listener replaces it, so
     * for MOVE and COPY getDate returns that creation time.
     */
    Date date = new Date();

    public MoveCopyDialog(Shell parentShell) {
        super(UiHelper.resetIfDesignTime(parentShell));
        // Replacing the shell style gives a titled, resizable window; it is set in the constructor
        // because JFace reads the style when it creates the shell.
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
    }

    /**
     * Get the user-selected portfolio name.
     * @return the portfolio name or null if none was selected
     */
    public String getSelectedText() {
        // Set only by updateButtons when a row is selected, and not cleared when the selection is
        // later emptied.
        return selectedText;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setOperation(TransferMode operation) {
        this.operation = operation;
    }

    public void setSource(InvestmentType source) {
        this.source  = source;
    }

    public boolean isUpdateDoc() {
        return updateDoc;
    }

    public void setShowExtraNotice(boolean state) {
        this.showExtraNotice = state;
    }

    /**
     * Get the date to set for moved/copied trades.
     * @return the date to set
     */
    public Date getDate() {
        return date;
    }

    /**
     * Builds the dialog area with the target list and the options.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // super builds the standard dialog composite; adapting it applies the form toolkit's
        // colours to it.
        Composite composite = (Composite) super.createDialogArea(parent);
        helper.adapt(composite);

        Form panel = helper.createForm(composite);
        // operation must be set before open, because a switch on a null enum throws
        // NullPointerException; COPY gets the copy icon, while MOVE and TRANSFER share the move
        // icon.
        switch (operation) {
            case COPY :
                panel.setImage(ThemeResources.getImage("copyIcon")); //$NON-NLS-1$
                break;
            case MOVE :
            case TRANSFER :
                panel.setImage(ThemeResources.getImage("moveIcon")); //$NON-NLS-1$
                break;
            default :
                break;
        }
        panel
            .setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        helper.paintBordersFor(panel);
        // Message keys are built from enum names: operation COPY with source PORTFOLIO reads
        // movecopy.title.COPY.PORTFOLIO, so each operation and source pair needs its own entry.
        panel.setText(Messages.get("movecopy.title." + operation.name() //$NON-NLS-1$
            + '.' + source.name()));
        final GridLayout gl_panel = new GridLayout(1, false);
        gl_panel.verticalSpacing = 15;
        panel.getBody().setLayout(gl_panel);

        // the instruction label
        final Label label = helper.createLabel(panel.getBody(), Messages
            .get("movecopy.message." + operation.name() + '.' + source.name()), //$NON-NLS-1$
            SWT.WRAP);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1,
            1));

        // the portfolio list area
        Composite listArea = new Composite(panel.getBody(), SWT.NONE);
        listArea
            .setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, true, 1, 1));
        helper.adapt(listArea);
        helper.paintBordersFor(listArea);

        // the portfolios list
        listArea.setLayout(new GridLayout(1, false));
        // FULL_SELECTION lets a click anywhere on a row select it; the listener added next
        // re-evaluates the OK button on each selection.
        table = helper.createTable(listArea, SWT.FULL_SELECTION | SWT.BORDER);
        GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        gd_table.widthHint = 200;
        table.setLayoutData(gd_table);
        helper.paintBordersFor(table);
        table.setHeaderVisible(true);
        table.addSelectionListener(new TableSelectionListener2(this));
        TableColumn tblclmncurrency = new TableColumn(table, SWT.NONE);
        // The single column is titled with the source's toString and packed to the header width
        // before any rows are added.
        tblclmncurrency.setText(source.toString());
        tblclmncurrency.pack();
        // The last argument is false here and true when NewButtonListener refills the table after
        // a portfolio is created.
        UiHelper.fillTable(table, getItems(), symbol,false);

        // the New button
        Button newButton = helper.createButton(listArea, Messages.get("movecopy.button.new." //$NON-NLS-1$
            + source.name()), SWT.NONE);
        // The New button opens a portfolio creation dialog and then refills this table, so the new
        // portfolio can be picked at once.
        newButton.addSelectionListener(new NewButtonListener(this));
        newButton.setImage(ThemeResources.getImage("portfolioIcon")); //$NON-NLS-1$

        // the date picker
        if (operation == TransferMode.TRANSFER) {
            final Composite dtlistArea2 = helper.createComposite(panel
                .getBody(), SWT.NONE);
            dtlistArea2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false, 1, 1));
            helper.paintBordersFor(dtlistArea2);
            final GridLayout dlistLayout = new GridLayout(1, false);
            dlistLayout.marginWidth = 0;
            dlistLayout.marginHeight = 0;
            dtlistArea2.setLayout(dlistLayout);

            final Label lblDate1 = new Label(dtlistArea2, SWT.NONE);
            lblDate1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
                true, false, 1, 1));
            lblDate1.setBounds(0, 0, 59, 14);
            helper.adapt(lblDate1, true, true);
            // The date label always uses the PORTFOLIO key variant whatever the source is, e.g.
            // movecopy.doc.TRANSFER.PORTFOLIO.date.
            lblDate1.setText(Messages.get("movecopy.doc." //$NON-NLS-1$
                + operation.name() + '.' + InvestmentType.PORTFOLIO.name()
                + ".date")); //$NON-NLS-1$

            dateTime = new DateTime(dtlistArea2, SWT.DATE | SWT.DROP_DOWN
                | SWT.BORDER);
            GridData gd_dateTime = new GridData(SWT.LEFT, SWT.CENTER,
                true, false, 1, 1);
            gd_dateTime.horizontalIndent = 10;
            dateTime.setLayoutData(gd_dateTime);
            dateTime.setBounds(0, 0, 92, 27);
            helper.adapt(dateTime);
            helper.paintBordersFor(dateTime);
            // The picker is seeded with the current date, but the date field changes only when the
            // user changes the picker's selection.
            Layouts.setDate(new org.joda.time.DateTime(), dateTime);
            dateTime.addSelectionListener(new DateSelectionListener(this));
        }

        // the checkbox
        final Composite dtlistArea = helper.createComposite(panel.getBody(),
            SWT.NONE);
        dtlistArea
            .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        helper.paintBordersFor(dtlistArea);
        final GridLayout dlistLayout = new GridLayout(1, false);
        dlistLayout.marginWidth = 0;
        dlistLayout.marginHeight = 0;
        dtlistArea.setLayout(dlistLayout);

        // The label key adds an .update suffix to the operation and source, e.g.
        // movecopy.doc.MOVE.PORTFOLIO.update.
        helper.createLabel(dtlistArea, Messages
            .get("movecopy.doc." + operation.name() + '.' + source.name() //$NON-NLS-1$
                + ".update"), SWT.NONE);

        final Composite dbxlistArea = helper.createComposite(dtlistArea,
            SWT.NONE);
        final GridLayout dboxLayout = new GridLayout(1, false);
        dboxLayout.horizontalSpacing = 0;
        dboxLayout.marginHeight = 0;
        dboxLayout.marginWidth = 0;
        dbxlistArea.setLayout(dboxLayout);
        GridData gd_dbxlistArea = new GridData(SWT.FILL, SWT.CENTER, true,
            false, 1, 1);
        // The indent sets the checkbox 10 pixels in from the label above it.
        gd_dbxlistArea.horizontalIndent = 10;
        dbxlistArea.setLayoutData(gd_dbxlistArea);
        helper.paintBordersFor(dbxlistArea);

        final Button checkButton = new Button(dbxlistArea, SWT.CHECK
            | SWT.WRAP);
        checkButton.setText(Messages.get("movecopy.doc." + operation.name() //$NON-NLS-1$
            + '.' + source.name() + ".check")); //$NON-NLS-1$
        checkButton.setToolTipText(Messages.get("movecopy.doc." + operation //$NON-NLS-1$
            .name()
            + '.' + source.name() + ".check.tt")); //$NON-NLS-1$
        // The checkbox starts from updateDoc, which is false unless it was set before open; its
        // listener is given the button so it can read the button's state.
        checkButton.setSelection(updateDoc);
        checkButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true,
            false, 1, 1));
        helper.adapt(checkButton, true, true);

        checkButton.addSelectionListener(new CheckboxSelectionListener(this, checkButton));

        // extra notice, if required
        if (showExtraNotice) {
            final Label b3 = helper.createLabel(panel.getBody(), Messages
                .get("movecopy.doc." + operation.name() + '.' //$NON-NLS-1$
                    + source.name() + ".extranotice"), SWT.WRAP); //$NON-NLS-1$
            b3.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true,
                false, 1, 1));
            b3.setFont(ThemeResources.getDefaultFont());
        }

        // dummy separator
        new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL)
            .setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return composite;
    }

    /**
     * Update button states based on UI
     * readiness to acquire the selection.
     */
    protected void updateButtons() {
        // Button id 0 is the OK button made in createButtonsForButtonBar, which calls this after
        // createDialogArea, so the table already exists by then.
        Button ok = getButton(0);
        TableItem[] selectedRows = table.getSelection();
        if (selectedRows.length > 0) {
            ok.setEnabled(true);
            // Column 0 holds the portfolio name as displayed; since the table has no MULTI style,
            // at most one row is selected.
            selectedText = selectedRows[0].getText(0);
        } else {
            ok.setEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse
     * .swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, 0,
            IDialogConstants.OK_LABEL, true);
        createButton(parent, 1,
            IDialogConstants.CANCEL_LABEL, false);
        // Runs once the buttons exist, so OK starts disabled unless the table already has a
        // selected row at this point.
        updateButtons();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.dialogs.Dialog#getInitialSize()
     */
    @Override
    protected Point getInitialSize() {
        // Fixed starting size of 375 by 500 pixels; the RESIZE style lets the user change it.
        return new Point(375, 500);
    }

    /**
     * Sets the window title and icons.
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The title key uses only the operation, e.g. movecopy.window.title.MOVE.
        newShell.setText(Messages.get("movecopy.window.title." //$NON-NLS-1$
            + operation.name()));
        newShell.setImages(ThemeResources.getLogoImages());
    }


    /**
     * Closes the dialog and releases the widget helper.
     */
    @Override
    public boolean close() {
        // The toolkit is disposed only if the close went ahead, so a dialog that stays open keeps
        // its colours.
        boolean closed = super.close();
        if (closed) {
            helper.dispose();
        }
        return closed;
    }

    protected List<?> getItems() {
        // With no main window controller, an empty list is returned and the table has no rows to
        // select.
        if(AppAccessor.getMainWindowController() != null) {
            return AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();
        }
        return new ArrayList<>();
    }
}

/*
 * Shows a resizable dialog that lists dividend declarations in a three-column table and records
 * which one the user picks. The constructor only stores the list. createDialogArea builds one row
 * per entry and attaches each QuoteInfo to its row. okPressed runs from the Ok button or from a
 * default selection on a row. It reads the selected row's object into selectedDividend, which
 * callers read through getSelectedDividend once the dialog has closed.
 */
package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class DividendSelectionDialog extends TitleAreaDialog
{

    // === Other ====================
    private List<QuoteInfo> dividends;
    /**
     * Null until Ok is pressed with a row selected. It stays null after Cancel or when Ok is
     * pressed with nothing selected.
     */
    private QuoteInfo selectedDividend;

    // === UI Elements ====================
    private Table dividendTable;

    // === Constructors ====================
    public DividendSelectionDialog(Shell shell, List<QuoteInfo> dividends)
    {
        super(shell);
        // Adds SWT.RESIZE to the inherited style bits instead of replacing them, so the default
        // dialog style is kept.
        this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
        this.dividends = dividends;
    }

    // === Getters / Setters ====================
    public QuoteInfo getSelectedDividend()
    {
        return selectedDividend;
    }

    // === Dialog Setup ====================
    @Override
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);
        newShell.setText("Select Dividend Declaration");
        newShell.setImages(ThemeResources.getLogoImages());
    }

    @Override
    protected Point getInitialSize()
    {
        return new Point(325, 300);
    }

    @Override
    protected void initializeBounds()
    {
        super.initializeBounds();
        // Centering runs after super.initializeBounds(), so it is applied last.
        UiUtils.centerOnParent(getShell());
    }

    @Override
    protected Control createContents(Composite parent)
    {
        // The title and message are set after super.createContents, which builds the title area
        // they are shown in.
        setTitleImage(ThemeResources.getImage("portfolioDivAddItemBig"));
        Control contents = super.createContents(parent);
        setTitle("Select a dividend declaration");
        setMessage("Select the dividend you wish to add from the list below and click Ok.");
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        final Composite content = new Composite(parent, SWT.NONE);
        content.setLayout(Layouts.createMarginLayout());
        content.setLayoutData(Layouts.createFullFillGridData());

        dividendTable = new Table(content, SWT.BORDER | SWT.FULL_SELECTION);
        dividendTable.setLayoutData(Layouts.createFullFillGridData());
        dividendTable.setLinesVisible(true);
        dividendTable.setHeaderVisible(true);

        for (String headerName : new String[] { "Symbol", "Date", "Dividend" }) {
            TableColumn col = new TableColumn(dividendTable, SWT.NONE);
            col.setText(headerName);
            col.setAlignment(SWT.CENTER);
            col.setWidth(100);
        }

        // The listener only handles default selection, so a single click just highlights a row and
        // a double-click confirms it.
        dividendTable.addSelectionListener(new DividendDefaultSelectionListener(this));

        for (QuoteInfo quoteInfo : dividends) {
            final TableItem item = new TableItem(dividendTable, SWT.NONE);
            item.setText(0, quoteInfo.getSymbol());

            // Entries with no timestamp fall back to their date for the Date column.
            if (quoteInfo.getTimestamp() == null) {
                item.setText(1, Formats.formatDate(quoteInfo.getDate()));
            }
            else {
                item.setText(1, Formats.formatDate(quoteInfo.getTimestamp()));
            }

            item.setText(2, Formats.formatGeneral((Object)quoteInfo.getPrice()));
            // The QuoteInfo is attached to the row so okPressed can hand back the object itself
            // rather than parse the cell text.
            item.setData(quoteInfo);
        }

        return content;
    }

    @Override
    protected Control createButtonBar(Composite parent)
    {
        // The standard buttons are built into a composite from Layouts.createZeroColumnComposite
        // instead of the base class's own bar.
        Composite bar = Layouts.createZeroColumnComposite(parent);
        createButtonsForButtonBar(bar);
        return bar;
    }

    @Override
    protected void okPressed()
    {
        // With no selection the result is reset to null, so a value from an earlier press is not
        // kept. The dialog still closes.
        if (dividendTable.getSelectionCount() < 1) {
            selectedDividend = null;
        }
        else {
            // The table lacks SWT.MULTI, so at most one row is selected and index 0 is that row.
            final TableItem tableItem = dividendTable.getSelection()[0];
            selectedDividend = (QuoteInfo)tableItem.getData();
        }
        super.okPressed();
    }
}

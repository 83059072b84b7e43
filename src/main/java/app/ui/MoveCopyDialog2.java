/*
 * Modal dialog in which the user picks a target watchlist for a move or copy. The caller must set
 * the action, and usually the current watchlist name, before opening, because configureShell and
 * createDialogArea build message keys from action.name(). The table is filled from the main
 * window's quote set. Selecting a row calls updateButtons through TableSelectionListener3, which
 * enables OK and records the row's text in selectedSymbol. The create button lets
 * WatchlistCreateListener refill the table and update the buttons.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

import java.util.ArrayList;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class MoveCopyDialog2 extends Dialog {

    /**
     * Owned by this dialog and disposed in close once the shell has actually closed.
     */
    private final FormToolkit factory = new FormToolkit(Display.getDefault());
    Table table;

    private String selectedSymbol;
    /**
     * Passed to UiHelper.fillTable both when the table is first filled and when
     * WatchlistCreateListener refills it.
     */
    String watchlistName;
    private ActionType action;
    private InvestmentType listType;

    public MoveCopyDialog2(Shell parentShell) {
        super(UiHelper.resetIfDesignTime(parentShell));
        setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE);
        // Fixed to WATCHLIST; its name is part of the title, message and new-button message keys.
        this.listType = InvestmentType.WATCHLIST;
    }

    public String getSelectedSymbol() {
        return selectedSymbol;
    }

    public void setWatchlistName(String watchlistName) {
        this.watchlistName = watchlistName;
    }

    public void setAction(ActionType action) {
        this.action = action;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite contents = (Composite) super.createDialogArea(parent);
        factory.adapt(contents);

        Form panel = factory.createForm(contents);
        // Switching on a null action throws NullPointerException, so setAction must be called
        // before the dialog area is built.
        switch (action) {
            case COPY:
                panel.setImage(ThemeResources.getImage("copyIcon"));
                break;
            case MOVE:
                panel.setImage(ThemeResources.getImage("moveIcon"));
                break;
            default:
                // do nothing
                break;
        }
        panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        factory.paintBordersFor(panel);
        // Example: action COPY with listType WATCHLIST reads the key
        // "movecopy.title.COPY.WATCHLIST".
        panel.setText(Messages.get("movecopy.title." + this.action.name() + "." + listType.name()));

        GridLayout lo = new GridLayout(1, false);
        lo.verticalSpacing = 15;
        panel.getBody().setLayout(lo);

        factory.createLabel(panel.getBody(), Messages.get("movecopy.message." + this.action.name() + "." + listType.name()), SWT.NONE).setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

        // Table of lists with a button to create a new one
        Composite watchlist = new Composite(panel.getBody(), SWT.NONE);
        watchlist.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, true, 1, 1));
        factory.adapt(watchlist);
        factory.paintBordersFor(watchlist);

        GridLayout gl = new GridLayout(1, false);
        watchlist.setLayout(gl);
        table = factory.createTable(watchlist, SWT.FULL_SELECTION | SWT.BORDER);
        GridData tableGd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        tableGd.widthHint = 200;
        table.setLayoutData(tableGd);

        factory.paintBordersFor(table);

        table.setHeaderVisible(true);
        table.addSelectionListener(new TableSelectionListener3(this));

        TableColumn listCol = new TableColumn(table, SWT.NONE);
        listCol.setText(listType.toString());
        listCol.pack();

        UiHelper.fillTable(table, getWatchlistItems(), watchlistName, false);

        Button createButton = factory.createButton(watchlist, Messages.get("movecopy.button.new." + listType.name()), SWT.NONE);
        createButton.addSelectionListener(new WatchlistCreateListener(this));
        createButton.setImage(ThemeResources.getImage("watchlistIcon"));

        // Horizontal separator above the button bar
        new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return contents;
    }

    /**
     * Enables OK (button id 0) only while a row is selected and stores that row's first column.
     * With no selection, selectedSymbol keeps its earlier value.
     */
    protected void updateButtons() {
        Button add = getButton(0);
        TableItem[] items = table.getSelection();
        // Only one item can be selected in the table
        if (items.length > 0) {
            add.setEnabled(true);
            selectedSymbol = items[0].getText(0);
        } else {
            add.setEnabled(false);
        }
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, 0, IDialogConstants.OK_LABEL, true);
        createButton(parent, 1, IDialogConstants.CANCEL_LABEL, false);
        // Runs after both buttons exist, because updateButtons looks up button 0. OK starts
        // disabled unless the table already has a selection.
        updateButtons();
    }

    @Override
    public boolean close() {
        // super.close may refuse to close; the toolkit is disposed only when it did close, so a
        // refused close leaves the form widgets' toolkit intact.
        boolean closed = super.close();
        if (closed) {
            factory.dispose();
        }
        return closed;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(375, 400);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.get("movecopy.window.title." + this.action.name()));
        newShell.setImages(ThemeResources.getLogoImages());
    }

    /**
     * Returns the main window's watchlists, or an empty list when no main window controller
     * exists, which leaves the table with no rows.
     */
    protected List<?> getWatchlistItems() {
        if (AppAccessor.getMainWindowController() != null) {
            return AppAccessor.getMainWindowController().getQuoteSet().getWatchlists();
        } else {
            return new ArrayList<>();
        }
    }
}

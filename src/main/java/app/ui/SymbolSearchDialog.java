/*
 * Shows a resizable JFace dialog whose content is built with an Eclipse Forms toolkit: a form
 * titled from Messages holds a search field and a results section containing a table. The table's
 * columns come from SymbolSearchView.configureColumns, and once both widgets exist the
 * SymbolSearchWidget passed in is told to bind through bindTextField. getSearchText and
 * getResultsTable expose the widgets, and pressOk lets outside code finish the dialog as if OK
 * were pressed.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class SymbolSearchDialog extends Dialog {

    /**
     * Styles every forms widget in this dialog and is released by the dispose listener set up in
     * createDialogArea.
     */
    private final FormToolkit toolkit = new FormToolkit(Display.getDefault());

    private Text searchText;
    private Table resultsTable;
    private SymbolSearchWidget controller;
    private Form searchSection;

    public SymbolSearchDialog(final Shell shell, SymbolSearchWidget controller) {
        super(shell);
        // Adds RESIZE to the default shell style so the user can enlarge the results table.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.controller = controller;
    }

    @Override
    protected Control createDialogArea(final Composite parent) {

        final Composite main = (Composite) super.createDialogArea(parent);
        final GridLayout mainLayout = (GridLayout) main.getLayout();
        // Zeroing the base dialog area's spacing and margins lets the form fill the area edge to
        // edge.
        mainLayout.horizontalSpacing = 0;
        mainLayout.verticalSpacing = 0;
        mainLayout.marginWidth = 0;
        mainLayout.marginHeight = 0;

        main.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(final DisposeEvent e) {
                // Disposing the toolkit together with the dialog area frees the resources it
                // allocated for styling.
                toolkit.dispose();
            }
        });
        searchSection = toolkit.createForm(main);
        searchSection.setImage(ThemeResources.getImage("symbolSearchIcon"));
        searchSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

        toolkit.paintBordersFor(searchSection);
        searchSection.setText(Messages.get("ssearch.dialog.form.title"));

        // create a layout for the body of the section
        final GridLayout sectionLayout = new GridLayout(1, false);
        sectionLayout.marginWidth = 10;
        sectionLayout.verticalSpacing = 10;
        searchSection.getBody().setLayout(sectionLayout);

        // Must come after the body layout is set, since showContent adds its widgets to that body.
        showContent();

        // Added to parent after main, so the rule sits between the dialog area and the button bar.
        new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL)
            .setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        return main;
    }

    /**
     * Show the content section
     */
    private void showContent() {

        searchText = new Text(searchSection.getBody(), SWT.BORDER | SWT.SEARCH | SWT.ICON_SEARCH);
        searchText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        searchText.setMessage(Messages.get("ssearch.query.message"));
        toolkit.adapt(searchText, true, true);

        // build the results section (256 = section style bits)
        final Section resultsSection = toolkit.createSection(searchSection.getBody(),
            256);
        resultsSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        toolkit.paintBordersFor(resultsSection);
        resultsSection.setText(Messages.get("ssearch.query.results"));

        // build the expanded content of the results section
        final Composite resultsComposite = new Composite(resultsSection, SWT.NONE);
        toolkit.adapt(resultsComposite);
        toolkit.paintBordersFor(resultsComposite);
        resultsSection.setClient(resultsComposite);
        GridLayout ggrid2 = new GridLayout(1, false);
        ggrid2.marginHeight = 1;
        ggrid2.marginBottom = 7;
        ggrid2.marginWidth = 1;
        resultsComposite.setLayout(ggrid2);

        resultsTable = new Table(resultsComposite, SWT.FULL_SELECTION | SWT.BORDER);
        resultsTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        resultsTable.setHeaderVisible(true);
        toolkit.adapt(resultsTable);
        toolkit.paintBordersFor(resultsTable);
        SymbolSearchView.configureColumns(resultsTable);

        // Called only after searchText and resultsTable are assigned, so from here on the getters
        // return live widgets; before the dialog area is built they return null.
        controller.bindTextField();
    }

    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        // Ids 0 and 1 equal IDialogConstants.OK_ID and CANCEL_ID, so the base Dialog routes them
        // to okPressed and cancelPressed; OK is the default button.
        createButton(parent, 0, IDialogConstants.OK_LABEL, true);
        createButton(parent, 1, IDialogConstants.CANCEL_LABEL, false);

    }

    @Override
    protected Point getInitialSize() {
        // Fixed starting size of 420 by 400 pixels, used instead of the computed preferred size.
        return new Point(420, 400);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.get("ssearch.dialog.title"));
    }

    public void pressOk() {
        // Same path as clicking OK: buttonPressed(0) runs okPressed, which closes the dialog with
        // the OK return code.
        buttonPressed(0);
    }

    public Table getResultsTable() {
        return resultsTable;
    }

    public Text getSearchText() {
        return searchText;
    }
}

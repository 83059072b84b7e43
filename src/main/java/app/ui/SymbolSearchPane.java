package app.ui;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * A composite that contains a symbol search widget that allows the user
 * to edit/display a symbol.
 */
public class SymbolSearchPane
    extends Composite
{
    /**
     * The main body of the pane.
     */
    private Composite body ;

    /**
     * The stack layout for the body.
     */
    private StackLayout stack ;

    /**
     * The composite that displays the actual symbol.
     */
    private Composite symbolPane ;

    /**
     * The label that displays the symbol.
     */
    Label symbolLabel ;

    /**
     * The composite that displays a search textfield.
     */
    private Composite searchPane ;

    /**
     * The text field where a user enters a search query.
     */
    Text searchText ;

    /**
     * The link for prompting the user to edit the symbol.
     */
    private Link editLink ;

    /**
     * The currently selected symbol.
     */
    SymbolSearchResult selectedSymbol ;

    /**
     * Standard constructor.
     *
     * @param parent The parent composite.
     * @param editable Boolean flag that indicates whether or not the
     *     name/symbol information should be editable.
     */
    public SymbolSearchPane(Composite parent, boolean editable)
    {
        super(parent,SWT.NULL);
        this.setLayout(Layouts.createPlainLayout());

        // Content
        Group container = new Group(this,SWT.NULL);
        container.setText("Symbol");
        container.setFont(ThemeResources.getDefaultFont());
        GridLayout layout = Layouts.createPlainLayout();
        layout.marginWidth = 10;
        layout.marginHeight = 10;
        container.setLayout(layout);
        container.setLayoutData(Layouts.createFillBottomGridData());

        // The main body
        this.body = new Composite(container,SWT.NULL);
        // StackLayout shows only topControl. The two panes below are swapped solely through
        // showPane.
        this.stack = new StackLayout();
        this.body.setLayout(this.stack);
        this.body.setLayoutData(Layouts.createFillGridData());

        // The compositie wrapper for the symbol/label display
        this.symbolPane = new Composite(this.body,SWT.NULL);
        // When editable, there are two columns to fit the symbol label and the change link.
        // Otherwise a single column holds the label alone.
        if (editable)
            this.symbolPane.setLayout(Layouts.createNoMarginLayout(2));
        else
            this.symbolPane.setLayout(Layouts.createNoMarginLayout());
        this.symbolPane.setLayoutData(Layouts.createFillGridData());

        // The label that contains the symbol display
        this.symbolLabel = new Label(this.symbolPane,SWT.NULL);
        this.symbolLabel.setText("SYM");
        this.symbolLabel.setFont(ThemeResources.getDefaultFont());
        this.symbolLabel.setLayoutData(Layouts.createEndFillGridData());

        // Link to switch to the text search
        if (editable)
        {
            this.editLink = new Link(this.symbolPane,SWT.NULL);
            this.editLink.setText(Messages.get("widget.editsym.link.change"));
            this.editLink.setToolTipText(Messages.get("widget.editsym.link.change.tooltip"));
            GridData data = Layouts.createRightGridData();
            // The link keeps its natural width, so the label takes the spare horizontal space.
            data.grabExcessHorizontalSpace = false;
            this.editLink.setLayoutData(data);
            this.editLink.addSelectionListener(new EditSymbolListener(this));
            this.symbolPane.forceFocus();
        }

        // The compositie wrapper for the text search field
        this.searchPane = new Composite(this.body,SWT.NULL);
        // Two columns with a 2 px gap: the search text first, then the search button.
        layout = Layouts.createNoMarginLayout(2);
        layout.horizontalSpacing = 2;
        this.searchPane.setLayout(layout);
        this.searchPane.setLayoutData(Layouts.createFillGridData());

        // The text search field
        this.searchText = new Text(this.searchPane,SWT.SINGLE | SWT.CENTER | SWT.BORDER);
        GridData data = Layouts.createEndFillGridData();
        data.widthHint = 120;
        this.searchText.setLayoutData(data);

        // Search button
        Button searchButton = new Button(this.searchPane,SWT.FLAT);
        searchButton.setText(Messages.get("ssearch.button"));
        searchButton.addSelectionListener(new SymbolSearchListener(this));

        // Starting with the symbol pane on top means getSymbolText reads the label and
        // getSelectedSymbol returns null.
        showSymbolLabel("");
    }

    /**
     * Gets the stock symbol from the widget, taken from the symbol label or,
     * when the search field is shown, from the search text.
     *
     * @return The stock symbol.
     */
    public String getSymbolText()
    {
        // Reads whichever pane is on top. The result is trimmed and upper-cased, so " abc "
        // becomes "ABC".
        if (this.stack.topControl == this.symbolPane)
            return this.symbolLabel.getText().trim().toUpperCase() ;
        else
            return this.searchText.getText().trim().toUpperCase() ;
    }

    /**
     * Gets the selected symbol, if we are currently hilighting/displaying one.
     *
     * @return The selected symbol.
     */
    public SymbolSearchResult getSelectedSymbol()
    {
        // A selection counts only while the search pane is on top. Showing the label hides an
        // earlier selection but does not clear it.
        if (this.stack.topControl == this.symbolPane)
                return null ;
        else
            return this.selectedSymbol;
    }

    /**
     * Shows the currently selected symbol.
     *
     * @param sym The symbol to display.
     */
    public void showSymbolLabel(String sym)
    {
        // A null symbol keeps the current label text but still switches to the symbol pane.
        if (sym != null)
            this.symbolLabel.setText(sym.trim().toUpperCase());
        showPane(this.symbolPane);
    }

    /**
     * Shows the text search.
     *
     * @param sym The symbol to display in the search text field.
     */
    public void showSearchText(String sym)
    {
        // A null symbol keeps the current search text. The text is selected and focused
        // afterwards, so typing replaces it.
        if (sym != null)
            this.searchText.setText(sym.trim().toUpperCase());
        showPane(this.searchPane);
        this.searchText.selectAll();
        this.searchText.setFocus();
    }

    /**
     * Shows the specified control in the body.
     *
     * @param control The control to show to the user.
     */
    private void showPane(Composite control)
    {
        // layout() must follow the topControl change, or the body keeps showing the previous pane.
        this.stack.topControl = control;
        this.body.layout();
    }
}

/*
 * Dialog where the user pastes many watchlist symbols at once and chooses whether to skip symbols
 * that already exist. TextModifyListener copies the text area into text on each edit, and
 * CheckboxListener copies the checkbox into skipExisting, so both fields still hold the last input
 * after the widgets are gone. getSymbols parses the stored text afresh on every call.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BulkAddDialog extends BaseTitleDialog {

    Text textArea;
    /**
     * Starts empty, so getSymbols returns an empty list if nothing was typed.
     */
    String text = "";
    boolean skipExisting = true;

    public BulkAddDialog(Shell parentShell) {
        super(UiHelper.resetIfDesignTime(parentShell));
        makeResizable();
    }

    public List<String> getSymbols() {
        return parseSymbols(text);
    }

    public boolean isSkipExisting() {
        return skipExisting;
    }

    /**
     * Splits text into lines on runs of CR or LF, then splits each line on any single whitespace,
     * comma or semicolon, drops empty pieces and upper-cases the rest. Example: "aapl,
     * msft\n\ngoog;ibm" gives AAPL, MSFT, GOOG, IBM; the empty field between ',' and ' ' is
     * skipped. Duplicates are kept, and empty or blank input gives an empty list.
     */
    public static List<String> parseSymbols(String text) {
        List<String> symbols = new ArrayList<>();

        // Split into lines first
        String[] lines = text.trim().split("[\\r\\n]+");

        for (String line : lines) {
            String l = line.trim();

            if (l.length() == 0) {
                continue;
            }

            String[] fields = l.split("[\\s,;]");

            for (String f : fields) {
                String field = f.trim();

                if (field.length() == 0) {
                    continue;
                }
                symbols.add(field.toUpperCase());
            }
        }

        return symbols;
    }

    @Override
    public String getTitle() {
        return Messages.get("watchlist.bulk.title");
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 300);
    }

    @Override
    protected Composite createContentArea(Composite parent) {
        Composite root = super.createContentArea(parent);

        Composite composite = Layouts.createPaddedComposite(root);

        textArea = new Text(composite, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);

        GridData gd = Layouts.createFullFillGridData();
        // Makes the text area about ten lines of its font tall.
        gd.heightHint = 10 * textArea.getLineHeight();
        textArea.setLayoutData(gd);
        textArea.addModifyListener(new TextModifyListener(this));

        Button skipButton = new Button(composite, SWT.CHECK);
        skipButton.setSelection(skipExisting);
        skipButton.setText("Do not add a symbol if it already exists in this Watchlist.");
        skipButton.addSelectionListener(new CheckboxListener(this, skipButton));

        configureHeader();

        return root;
    }

    protected void configureHeader() {
        setTitleImage(ThemeResources.getImage(Messages.get("watchlist.bulk.header.image")));
        setTitle(Messages.get("watchlist.bulk.header.title"));
        setMessage(Messages.get("watchlist.bulk.header.message"));
    }

    @Override
    protected void validateInput() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        return createContentArea(parent);
    }
}

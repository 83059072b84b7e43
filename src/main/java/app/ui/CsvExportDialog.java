/*
 * Gathers a CSV export target in a resizable title dialog: a file picker, an optional view group
 * that subclasses fill, and a button for advanced options. OK starts disabled and is turned on by
 * CsvFileBrowseHandler once a file is chosen. validateInput rejects a blank path and passes the
 * file to UiUtils.confirmOverwrite, while saveSettings does nothing here. The title, header texts
 * and their keys are built from getDataType().name(), so a subclass overriding getDataType gets
 * matching message keys.
 */
package app.ui;

import java.beans.Beans;
import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CsvExportDialog extends BaseTitleDialog implements ExportSource {
    protected String header;

    /**
     * Empty until a file is chosen or setFilePath is called; getFile treats empty or
     * whitespace-only text as no file.
     */
    protected String filePath = "";

    protected ColumnGroup exportType = ColumnGroup.PRICES;

    /**
     * Options model handed to the advanced options dialog; isEnabled reports its
     * currency-and-percent flag.
     */
    protected CsvOptions model = new CsvOptions();

    public CsvExportDialog(Shell shell) {
        // prepareShell is static because it runs inside the super call, before any instance method
        // may be used.
        super(prepareShell(shell));
        makeResizable();
        // OK stays disabled until CsvFileBrowseHandler.setFile calls setOkEnabled(true).
        okEnabled = false;
    }

    /**
     * At design time, initializes the resources that are normally set up by
     * the application.
     */
    protected static Shell prepareShell(Shell shell) {
        // Returns the same shell unchanged in both cases; only the design-time branch initializes
        // themes and messages.
        if (Beans.isDesignTime()) {
            ThemeResources.initialize();
            Messages.initialize();
        }
        return shell;
    }

    public InvestmentType getDataType() {
        // Its name feeds message keys; with WATCHLIST the title key is
        // "export.csv.title.WATCHLIST".
        return InvestmentType.WATCHLIST;
    }

    /**
     * Called with the view group's content area, and only when isExportViewEnabled returns true.
     */
    protected void addExtraControls(Composite body) {
        /* nothing in base impl */
    }

    protected boolean isExportViewEnabled() {
        return true;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public File getFile() {
        // A null path or one such as "  " yields null, which validateInput turns into the no-file
        // error.
        if (filePath == null || filePath.trim().equals("")) {
            return null;
        }
        return new File(filePath);
    }

    @Override
    public ColumnGroup getSettings() {
        return exportType;
    }

    @Override
    public BaseOptions getModel() {
        return model;
    }

    @Override
    public boolean isEnabled() {
        // Reports the options model's currency-and-percent setting, not any widget state.
        return model.getCurrencyAndPercent();
    }

    @Override
    public String getTitle() {
        return Messages.get("export.csv.title." + getDataType().name());
    }

    @Override
    protected void validateInput() throws DisplayableException {
        File file = getFile();
        if (file == null) {
            throw new DisplayableException(
                    Messages.get("export.csv.export.error.nofile"));
        }
        // Reached only after the null check, so confirmOverwrite always gets a file.
        UiUtils.confirmOverwrite(getShell(), file);
    }

    @Override
    protected void saveSettings() {
        /* nothing in base impl */
    }

    @Override
    protected Composite createContentArea(Composite parent) {
        Composite composite = super.createContentArea(parent);

        /* body */
        Composite body = new Composite(composite, SWT.NONE);
        // The body fills and grabs space in both directions so it takes the whole content area.
        body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        GridLayout bodyLayout = new GridLayout(1, false);
        // Eight pixels of side margin inside the body.
        bodyLayout.marginWidth = 8;
        body.setLayout(bodyLayout);

        /* populate */
        FilePicker filepicker = new FilePicker(body, SWT.NONE,
                new CsvFileBrowseHandler(this));
        // The picker spans the row; its browse handler supplies texts and writes the chosen path
        // back here.
        filepicker.setLayoutData(Layouts.createFillGridData());

        // The view group and its extra controls exist only when isExportViewEnabled returns true.
        if (isExportViewEnabled()) {
            /* view group */
            TitledGroup viewGroup = new TitledGroup(body, SWT.NONE);
            viewGroup.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true,
                    false, 1, 1));

            GridLayout viewLayout = (GridLayout) viewGroup.getLayout();
            // Zero vertical spacing keeps the group's rows tight.
            viewLayout.verticalSpacing = 0;

            viewGroup.setTitle(Messages.get("export.csv.view.export.txt"));

            addExtraControls(viewGroup.getContentArea());
        }

        /* spacer */
        Label spacer = new Label(body, SWT.NONE);
        spacer.setText("");
        // An empty label with fill layout data takes up space between the groups and the button.
        spacer.setLayoutData(Layouts.createFillGridData());

        /* advance options button */
        Button btOptions = new Button(body, SWT.PUSH);
        // SWT.BOTTOM with vertical grab places the advanced button at the bottom-left of the body.
        GridData bgd = new GridData(SWT.LEFT, SWT.BOTTOM, false, true, 1, 1);
        btOptions.setLayoutData(bgd);
        btOptions.setText(Messages.get("export.csv.advanced"));
        btOptions.addSelectionListener(new CsvAdvancedListener(this));

        // The image is found by a message key whose value names the theme image.
        setTitleImage(ThemeResources.getImage(Messages
                .get("export.csv.header.image")));
        setTitle(Messages.get("export.csv.header.title."
                + getDataType().name()));
        setMessage(Messages.get("export.csv.header.message."
                + getDataType().name()));

        return composite;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 400);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The dialog area is the content area built above.
        return createContentArea(parent);
    }
}

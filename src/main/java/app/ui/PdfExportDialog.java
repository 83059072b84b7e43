/*
 * Gathers a PDF export target in a resizable title dialog: a file picker, an optional preview
 * group that subclasses fill, and a read-only page size combo. OK starts disabled and is turned on
 * by PdfFileBrowseHandler once a file is chosen. validateInput rejects a blank path and passes the
 * file to UiUtils.confirmOverwrite, while saveSettings does nothing here. The title, header texts
 * and keys are built from getDataType().name(), and the page size choice is kept in pageSize by
 * PageSizeSelectionListener.
 */
package app.ui;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PdfExportDialog extends BaseTitleDialog {
    protected String header;

    /**
     * Empty until a file is chosen or setFilePath is called; getFile treats empty or
     * whitespace-only text as no file.
     */
    protected String filePath = "";

    protected ColumnGroup exportType = ColumnGroup.PRICES;

    /**
     * Preselected in the combo when it is built and updated by PageSizeSelectionListener; LETTER
     * unless setPageSize ran first.
     */
    protected PageSize pageSize = PageSize.LETTER;

    public PdfExportDialog(Shell shell) {
        // The shell passes through UiHelper.resetIfDesignTime inside the super call, where only
        // static calls are possible.
        super(UiHelper.resetIfDesignTime(shell));
        makeResizable();
        // OK stays disabled until PdfFileBrowseHandler.setFile calls setOkEnabled(true).
        okEnabled = false;
    }

    public InvestmentType getDataType() {
        // Its name feeds message keys; with WATCHLIST the title key is
        // "export.pdf.title.WATCHLIST".
        return InvestmentType.WATCHLIST;
    }

    /**
     * Called with the preview group's content area, and only when isPreviewEnabled returns true.
     */
    protected void addExtraControls(Composite body) {
        /* nothing in base impl */
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public File getFile() {
        // A null path or one such as "  " yields null, which validateInput turns into the no-file
        // error.
        if (filePath == null || filePath.trim().equals("")) {
            return null;
        }
        return new File(filePath);
    }

    public ColumnGroup getExportType() {
        return exportType;
    }

    public PageSize getPageSize() {
        return pageSize;
    }

    public void setPageSize(PageSize pageSize) {
        this.pageSize = pageSize;
    }

    protected boolean isPreviewEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return Messages.get("export.pdf.title." + getDataType().name());
    }

    @Override
    protected void validateInput() throws DisplayableException {
        File file = getFile();
        if (file == null) {
            throw new DisplayableException(
                    Messages.get("export.pdf.export.error.nofile"));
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
        body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        GridLayout bodyLayout = new GridLayout(1, false);
        bodyLayout.marginWidth = 8;
        body.setLayout(bodyLayout);

        /* populate */
        FilePicker filepicker = new FilePicker(body, SWT.NONE,
                new PdfFileBrowseHandler(this));
        filepicker.setLayoutData(Layouts.createFillGridData());

        // The preview group and its extra controls exist only when isPreviewEnabled returns true.
        if (isPreviewEnabled()) {
            /* view group */
            TitledGroup viewGroup = new TitledGroup(body, SWT.NONE);
            viewGroup.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true,
                    false, 1, 1));

            GridLayout viewLayout = (GridLayout) viewGroup.getLayout();
            viewLayout.verticalSpacing = 0;

            viewGroup.setTitle(Messages.get("export.pdf.view.export.txt"));
            addExtraControls(viewGroup.getContentArea());
        }

        /* page size group */
        TitledGroup pageSizeGroup = new TitledGroup(body, SWT.NONE);
        GridLayout pageSizeLayout = (GridLayout) pageSizeGroup.getLayout();
        pageSizeLayout.verticalSpacing = 0;
        pageSizeGroup.setTitle(Messages.get("export.pdf.view.pagesize.txt"));
        Composite pageSizeContent = pageSizeGroup.getContentArea();
        // READ_ONLY lets the user pick only listed labels, never type free text.
        Combo pageSizeCombo = new Combo(pageSizeContent, SWT.READ_ONLY);
        GridData cgd = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        pageSizeCombo.setLayoutData(cgd);

        /* populate from enum */
        PageSize[] sizes = PageSize.values();
        // One item per PageSize constant, in the enum's declaration order as returned by values().
        for (PageSize size : sizes) {
            pageSizeCombo.add(size.getLabel());
        }
        // Preselects the label of the current pageSize.
        pageSizeCombo
                .select(pageSizeCombo.indexOf(pageSize.getLabel()));
        // Attached after the initial select, so from here on user choices update pageSize.
        pageSizeCombo.addSelectionListener(new PageSizeSelectionListener(this,
                pageSizeCombo));

        setTitleImage(ThemeResources.getImage(Messages
                .get("export.pdf.header.image")));
        setTitle(Messages.get("export.pdf.header.title."
                + getDataType().name()));
        setMessage(Messages.get("export.pdf.header.message."
                + getDataType().name()));

        return composite;
    }

    @Override
    protected Point getInitialSize() {
        // Fixed 450 by 400 starting size; the dialog is resizable.
        return new Point(450, 400);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        return createContentArea(parent);
    }
}

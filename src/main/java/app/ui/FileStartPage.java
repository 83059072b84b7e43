package app.ui;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * First wizard page. The user picks a file, and leaving the page validates it and parses it into
 * the shared import result.
 */
public abstract class FileStartPage<E> extends ImportWizardPage<E> implements IPageChangingListener {
    /**
     * The logger to use.
     */
    private static final Logger log = LoggerFactory.getLogger(FileStartPage.class);

    protected String filePath;

    /**
     * @param pageContext the import context
     */
    public FileStartPage(final ImportPageContext<E> pageContext) {
        super("Start Page", pageContext);
    }

    public abstract String getFileFilterName();

    public abstract String getFileTypeLabel();

    public abstract String[] getFileExtensions();

    public abstract String getFileFilter();

    public abstract void onFileLoaded();

    public abstract String getEntityName();

    public abstract void onFileReady() throws InvocationTargetException, InterruptedException;

    @Override
    public void createControl(final Composite container) {
        // set the composite as the control for this page
        final Composite composite = new Composite(container, SWT.NONE);
        composite.setLayout(Layouts.createMarginLayout());
        composite.setLayoutData(Layouts.createFillGridData());

        // The picker calls back through FileSelectionHandler, which sets filePath and revalidates
        // at once.
        final FilePicker filePicker = new FilePicker(composite, SWT.NONE, new FileSelectionHandler(this));
        filePicker.setLayoutData(Layouts.createFillGridData());

        // Subclass controls are created after the picker and before setControl.
        createExtras(composite);

        setControl(composite);
    }

    protected void createExtras(final Composite composite) {
        // Do nothing
    }

    /**
     * Validate the file selection.
     * 
     * @param showError true if we want to show an error message
     * @return true if the file is valid
     */
    boolean validateFile(final boolean showError) {
        // initialize
        boolean valid = false;

        // No file chosen yet. This counts as invalid, but the error message and completion state
        // are left as they were.
        if (filePath == null) {
            return false;
        }
        final File file = new File(filePath);

        // validate the file path
        if (file.exists() && file.isFile()) {
            // valid
            valid = true;
            setErrorMessage(null);
            setPageComplete(true);
        } else {
            // invalid
            if (showError) {
                // With showError false, the page is still marked incomplete and only the message
                // is withheld.
                setErrorMessage("Selected " + getFileTypeLabel() + " file does not exist.");
            }
            setPageComplete(false);
        }
        return valid;
    }

    protected void prepareParse() {
        // Do nothing here
    }

    /**
     * Validates and parses the selected file when leaving this page.
     */
    @Override
    public void handlePageChanging(final PageChangingEvent event) {
        // Only act when event.getCurrentPage() returns this page.
        if (event.getCurrentPage() != this) {
            return;
        }

        log.debug("Leaving start page.");
        // Every failure path below clears event.doit before returning.
        if (!validateFile(true)) {
            event.doit = false;
            return;
        }

        // read in the file
        final String filePath = this.filePath;
        final File file = new File(filePath);

        // Path and name are stored before parsing, because the parser receives this same holder.
        getContext().getHolder().setFilePath(filePath);
        getContext().getHolder().setFileName(file.getName());

        prepareParse();

        log.debug("Parsing file: {}", filePath);

        try {
            // FileLoadTask wraps file-not-found, read and parse failures in
            // InvocationTargetException with a readable message.
            getContainer().run(true, true, new FileLoadTask(this, filePath));

            // A null or empty record list is a failure even when parsing threw nothing.
            if (getContext().getHolder().getItems() == null
                || getContext().getHolder().getItems().size() < 1) {

                // show an error
                setErrorMessage("We could not find any " + getEntityName()
                    + " in the selected " + getFileTypeLabel()
                    + " file. Please choose a different file.");
                setPageComplete(false);
                event.doit = false;
            } else {
                onFileReady();
            }
        } catch (final InvocationTargetException e) {
            log.error(e.getMessage(), e);
            // This is the message FileLoadTask built, for example "Problem parsing <type> file."
            setErrorMessage(e.getMessage());
            setPageComplete(false);
            event.doit = false;
        } catch (final InterruptedException e) {
            // On interruption, no error message is shown.
            event.doit = false;
        }
    }
}

package app.ui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Reads in the file for the import operation.
 */
class FileLoadTask implements IRunnableWithProgress {
    final String path;
    final FileStartPage page;

    /**
     * @param startPage The start page
     * @param aPath The path to the file
     */
    FileLoadTask(final FileStartPage startPage, final String aPath) {
        page = startPage;
        path = aPath;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException {
        // The amount of work is unknown, so the monitor shows indeterminate progress.
        monitor.beginTask("Loading " + page.getFileTypeLabel() + " File", IProgressMonitor.UNKNOWN);

        try (final FileInputStream stream = new FileInputStream(path)) {

            // The parser is given the path as its source name before parse is called.
            page.getContext().getContext().setEncoding(path);

            // The parser receives the shared holder and its return value becomes the result.
            // onFileLoaded runs only if parse completes without an exception.
            page.getContext().getHolder().setItems(
                page.getContext().getContext().parse(stream, page.getContext().getHolder()));

            page.onFileLoaded();
        } catch (final FileNotFoundException e) {
            throw new InvocationTargetException(e, "Can't find specified "
                + page.getFileTypeLabel() + " File.");
        } catch (final IOException e) {
            throw new InvocationTargetException(e, "Problem loading " + page.getFileTypeLabel()
                + " file.");
        } catch (final ParseException e) {
            throw new InvocationTargetException(e, "Problem parsing " + page.getFileTypeLabel()
                + " file.");
        }

        monitor.done();
    }
}

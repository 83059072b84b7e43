/*
 * Opens real dialogs, a wizard and a context menu on a new parent Shell for each test, after
 * TestApp.openApp has started the program once for the class. Windows open without blocking, so
 * each test sets widget values, fires SWT events by hand and presses buttons by label through
 * TestApp, then reads return codes and fields. The parent is disposed after every test, and
 * disposing a shell also disposes any child shell still open.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static app.ui.TestApp.find;

import java.util.Arrays;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives a few of the program's dialogs, wizards and menus through their JFace bases, without
 * blocking: each window is opened with setBlockOnOpen(false) and its widgets are driven directly.
 */
class DialogBasesTest {

    private Shell parent;

    @BeforeAll
    static void startApp() throws Exception {
        TestApp.openApp();
    }

    @BeforeEach
    void createParent() {
        parent = new Shell(Display.getDefault());
    }

    @AfterEach
    void disposeParent() {
        parent.dispose();
    }

    @Test
    void taskDialogTakesTheEditedPeriodsOnOk() {
        MacdPage page = new MacdPage(parent);
        page.setBlockOnOpen(false);
        page.open();

        // find returns the first Spinner in the shell. setSelection fires no listener, so the
        // Selection event is sent by hand, as a user's change would send it.
        Spinner fast = find(page.getShell(), Spinner.class);
        fast.setSelection(20);
        fast.notifyListeners(SWT.Selection, new Event());
        TestApp.press(page.getShell(), "OK");

        assertEquals(Window.OK, page.getReturnCode());
        assertEquals(20, page.fastPeriod);
        // After OK the shell is either gone or disposed.
        assertTrue(page.getShell() == null || page.getShell().isDisposed());
    }

    @Test
    void confirmDialogAnswersZeroForYesAndOneForNo() {
        // Each answer needs its own dialog because pressing a button closes it: return code 0
        // means the yes button and 1 the no button.
        ConfirmDialog yes = confirm();
        TestApp.press(yes.getShell(), "Yes, delete them");
        assertEquals(0, yes.getReturnCode());

        ConfirmDialog no = confirm();
        TestApp.press(no.getShell(), "No, keep them");
        assertEquals(1, no.getReturnCode());
    }

    @Test
    void progressWindowIgnoresTheCloseBoxUntilItIsClosed() {
        BaseProgressDialog dialog = new BaseProgressDialog(parent, SWT.SMOOTH);
        dialog.open();

        assertNotNull(dialog.getProgressBar());
        // Closing the shell directly leaves it undisposed; only dialog.close disposes it.
        // Afterwards the progress bar object is still returned, but it is disposed.
        dialog.getShell().close();
        assertFalse(dialog.getShell().isDisposed());

        assertTrue(dialog.close());
        assertNotNull(dialog.getProgressBar());
        assertTrue(dialog.getProgressBar().isDisposed());
    }

    @Test
    void watchlistImportWizardStartsOnTheFilePageAndCancels() {
        WizardDialog dialog = new ImportWatchlistWizard(new ImportWatchlistCsvAction(), parent,
            new WatchlistImportAction());
        dialog.setBlockOnOpen(false);
        dialog.open();

        assertInstanceOf(WatchlistCsvImportPage.class, dialog.getCurrentPage());
        // Closing the wizard's shell counts as a cancel.
        dialog.getShell().close();

        assertEquals(Window.CANCEL, dialog.getReturnCode());
    }

    @Test
    void reportMenuIsRefilledEachTimeItShows() {
        ReportController controller = new ReportController();
        MenuManager manager = controller.getTable();
        Menu menu = manager.createContextMenu(parent);

        // The Show, Hide, Show sequence checks that the items are rebuilt on each show rather than
        // added again, which leaves exactly two ids.
        menu.notifyListeners(SWT.Show, new Event());
        menu.notifyListeners(SWT.Hide, new Event());
        menu.notifyListeners(SWT.Show, new Event());

        assertEquals(Arrays.asList("exportcsv", "printpdf"),
            Arrays.stream(manager.getItems()).map(IContributionItem::getId).toList());
    }

    /**
     * The custom labels are set before open so that TestApp.press can find the buttons by their
     * text.
     */
    private ConfirmDialog confirm() {
        ConfirmDialog dialog = new ConfirmDialog(parent, SWT.ICON_QUESTION, "Delete them too?");
        dialog.setYesButtonLabel("Yes, delete them");
        dialog.setNoButtonLabel("No, keep them");
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }
}

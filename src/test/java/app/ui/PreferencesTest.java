package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.SMEv3App;

/**
 * Preferences, backup and restore, and password protection, each through the listener or action
 * the dialogs call, with a display timer answering the dialogs that open.
 */
class PreferencesTest {

    /** What the dialogs showed, in order: their labels, and each password typed. */
    final List<String> seen = new ArrayList<>();
    final List<String> passwords = new ArrayList<>();
    int restarts;
    boolean hintAsked;
    boolean finished;

    @AfterEach
    void stopAnswering() {
        finished = true;
    }

    /** O3: a size picked in the combo is stored and the open tables show it after OK. */
    @Test
    void tableFontSizeReachesTheOpenTables() throws Exception {
        SMEv3App app = TestApp.openApp();
        Display.getDefault().timerExec(200, this::answerDialogs);
        PreferencesDialog preferences = new PreferencesDialog(app.getShell());
        preferences.setBlockOnOpen(false);
        preferences.open();
        Combo sizes = (Combo) preferences.controls.getWidget(ServiceKey.DLG_PREF_FONT_SELECT_CMB);
        sizes.select(8);
        sizes.notifyListeners(SWT.Selection, new Event());
        preferences.okPressed();
        pump(() -> false, 1000);

        assertEquals(14, PrefUtil.getPrefOrDefault(ServiceKey.UI_FONT_SIZE_TABLETREES, false).getValue());
        List<Control> controls = new ArrayList<>();
        TestApp.collect(app.getShell(), controls);
        Table table = (Table) controls.stream().filter(c -> c instanceof Table && c.isVisible()).findFirst().get();
        assertEquals(14, table.getItem(0).getFont(0).getFontData()[0].getHeight());
        assertEquals(List.of(), loggedExceptions());
    }

    /**
     * P2: a file that is not a backup is refused with the error notice; a backup is restored, the
     * progress dialog closes, a restart is offered, and the start after it sees the backed-up data.
     */
    @Test
    void restoreBringsBackTheBackupAfterTheRestart() throws Exception {
        SMEv3App app = TestApp.openApp();
        recordRestarts();
        File configDir = new File(System.getProperty("sme.config.dir"));
        File backup = new File(configDir, "backup.zip");
        File[] chosen = { new File(configDir, "log/sme.log") };
        BackupRestoreManager manager = new BackupRestoreManager(AppAccessor.getDbUtil()) {
            @Override
            public File chooseRestoreFile(Shell shell) {
                // In place of the system's file chooser.
                return chosen[0];
            }
        };
        RuntimeSettings.setRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER, manager);
        manager.backupToFile(backup.getPath());
        UiUtils.setSavedValue(FeedSetting.PF_CURRENCY, "CHF");
        Display.getDefault().timerExec(200, this::answerDialogs);
        // The start's quote scheduler is let run first, as a user's restore comes after it.
        pump(() -> false, 3000);

        new RestoreAction().run();
        pump(() -> seen.contains("An unexpected problem arose while restoring your StockMarketEye data."), 20000);
        chosen[0] = backup;
        new RestoreAction().run();
        pump(() -> restarts > 0, 20000);
        assertEquals(1, restarts);
        assertEquals(List.of(app.getShell()), visibleShells());

        app.close();
        AppAccessor.getDbUtil().getDataSource().getConnection().createStatement().execute("SHUTDOWN");
        TestApp.startServices();
        assertEquals("USD", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());
        // The refused file's error is the only one logged.
        List<String> exceptions = loggedExceptions();
        assertTrue(exceptions.stream().anyMatch(line -> line.contains("ZipException")), exceptions.toString());
        assertTrue(exceptions.stream().allMatch(line -> line.contains("ZipException") || line.contains("ScriptException")), exceptions.toString());
    }

    /**
     * Q1 to Q3: the password is enabled in the preferences, the next start encrypts the database
     * and asks for the password until it is right, and disabling it decrypts the database at the
     * start after.
     */
    @Test
    void enableEncryptAskDisableDecrypt() throws Exception {
        File configDir = TestApp.startEnvironment();
        Database database = TestApp.startServices();
        File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
        recordRestarts();
        UiUtils.setSavedValue(FeedSetting.PF_CURRENCY, "CHF");
        Display.getDefault().timerExec(200, this::answerDialogs);

        passwords.add("secret1");
        pressInPreferences(ServiceKey.DLG_PREF_PWD_ENABLE_BTN);
        assertEquals(1, restarts);
        String restart = Files.readString(new File(configDir, "restart.properties").toPath());
        assertTrue(restart.contains("sme.startup.action.encrypt=true"), restart);
        assertEquals("my hint", Files.readString(new File(dbDir, "sme-pwd-hint").toPath()));

        // The next start: the restart file, the encrypt step, then the password until it is right.
        passwords.addAll(List.of("wrong12", "secret1"));
        database = nextStart(database, dbDir);
        assertTrue(((PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR)).isEncrypted());
        // Both passwords were asked for, the wrong one first, and the hint was shown.
        assertEquals(List.of(), passwords);
        assertTrue(seen.contains("my hint"), seen.toString());
        assertEquals("CHF", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());

        passwords.add("secret1");
        pressInPreferences(ServiceKey.DLG_PREF_PWD_DISABLE_BTN);
        assertEquals(2, restarts);
        database = nextStart(database, dbDir);
        assertFalse(((PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR)).isEncrypted());
        assertEquals("CHF", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());
        // The only exceptions logged are the two wrong-password connections.
        List<String> exceptions = loggedExceptions();
        assertEquals(2, exceptions.stream().filter(line -> line.contains("[90049-")).count(), exceptions.toString());
        assertEquals(2, exceptions.size(), exceptions.toString());
    }

    void recordRestarts() {
        RuntimeSettings.setRuntime(ServiceKey.APP_RESTARTER, new RestartController(null, "none.jar") {
            @Override
            public boolean restart() {
                restarts++;
                return true;
            }

            @Override
            public boolean restart(java.util.List<String> options, java.util.List<String> args) {
                return restart();
            }
        });
    }

    static List<String> loggedExceptions() throws Exception {
        return Files.readAllLines(new File(System.getProperty("sme.config.dir"), "log/sme.log").toPath()).stream()
                .filter(line -> line.contains("Exception")).toList();
    }

    static List<Shell> visibleShells() {
        return Arrays.stream(Display.getDefault().getShells()).filter(s -> !s.isDisposed() && s.isVisible()).toList();
    }

    /** Runs the event loop until the condition holds or the time is up. */
    static void pump(BooleanSupplier done, long millis) throws Exception {
        Display display = Display.getDefault();
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                Thread.sleep(20);
            }
        }
    }

    /** Shuts the database down as the program's exit does, then runs the start's restart-file, encrypt/decrypt and connect steps. */
    Database nextStart(Database database, File dbDir) throws Exception {
        database.getDataSource().getConnection().createStatement().execute("SHUTDOWN");
        database.getDataSource().close();
        ApplicationBootstrap.loadRestartProperties();
        Database next = new Database();
        PasswordManager pwdManager = new PasswordManager(next);
        RuntimeSettings.setRuntime(FeedSetting.APP_DBUTIL, next);
        RuntimeSettings.setRuntime(ServiceKey.APP_PWD_MGR, pwdManager);
        if (Boolean.getBoolean("sme.startup.action.encrypt")) {
            pwdManager.encryptFile(dbDir);
        } else if (Boolean.getBoolean("sme.startup.action.decrypt")) {
            pwdManager.decryptFile(dbDir);
        }
        ApplicationBootstrap.connectDatabase(next, new H2DataSource(dbDir), dbDir, null);
        return next;
    }

    void pressInPreferences(ServiceKey button) {
        PreferencesDialog preferences = new PreferencesDialog(new Shell());
        preferences.setBlockOnOpen(false);
        preferences.open();
        preferences.controls.getWidget(button).notifyListeners(SWT.Selection, new Event());
        preferences.close();
    }

    /** Fills the password dialogs, asks once for the hint, and confirms the restart notices. */
    void answerDialogs() {
        Display display = Display.getDefault();
        if (finished) {
            return;
        }
        display.timerExec(200, this::answerDialogs);
        for (Shell shell : display.getShells()) {
            if (shell.isDisposed() || !shell.isVisible() || shell.getData() == null || shell.getData() instanceof PreferencesDialog
                    || shell.getShells().length > 0) {
                continue;
            }
            List<Control> controls = new ArrayList<>();
            TestApp.collect(shell, controls);
            List<Text> fields = new ArrayList<>();
            for (Control c : controls) {
                if (c instanceof Label) {
                    seen.add(((Label) c).getText());
                } else if (c instanceof Text) {
                    fields.add((Text) c);
                }
            }
            if (fields.isEmpty()) {
                for (String label : List.of("Restart now", "Restart", "&Yes", "OK", "Close")) {
                    if (TestApp.press(controls, label)) {
                        break;
                    }
                }
                continue;
            }
            if (!hintAsked && TestApp.press(controls, "Get Hint")) {
                hintAsked = true;
                continue;
            }
            if (passwords.isEmpty()) {
                TestApp.press(controls, "Cancel");
                continue;
            }
            String password = passwords.remove(0);
            for (Text field : fields) {
                field.setText((field.getStyle() & SWT.PASSWORD) != 0 ? password : "my hint");
            }
            TestApp.press(controls, "OK");
        }
    }
}

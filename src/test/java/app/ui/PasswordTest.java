package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.brirarex.ui.main.RestartController;

/**
 * Q1 to Q3: the password is enabled in the preferences, the next start encrypts the database and
 * asks for the password until it is right, and disabling it decrypts the database at the start
 * after.
 */
class PasswordTest {

    /** What the dialogs showed, in order: their labels, and each password typed. */
    final List<String> seen = new ArrayList<>();
    final List<String> passwords = new ArrayList<>();
    int restarts;
    boolean hintAsked;

    @Test
    void enableEncryptAskDisableDecrypt() throws Exception {
        File configDir = TestApp.startEnvironment();
        Database database = TestApp.startServices();
        File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
        RuntimeSettings.setRuntime(ServiceKey.APP_RESTARTER, new RestartController(null, "none.jar") {
            @Override
            public boolean restart(java.util.List<String> options, java.util.List<String> args) {
                restarts++;
                return true;
            }
        });
        UiUtils.setSavedValue(FeedSetting.PF_CURRENCY, "CHF");
        Display display = Display.getDefault();
        display.timerExec(200, this::answerDialogs);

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
        List<String> exceptions = Files.readAllLines(new File(configDir, "log/sme.log").toPath()).stream()
                .filter(line -> line.contains("Exception")).toList();
        assertEquals(2, exceptions.stream().filter(line -> line.contains("[90049-")).count(), exceptions.toString());
        assertEquals(2, exceptions.size(), exceptions.toString());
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
        display.timerExec(200, this::answerDialogs);
        for (Shell shell : display.getShells()) {
            if (shell.isDisposed() || !shell.isVisible() || shell.getData() == null || shell.getData() instanceof PreferencesDialog
                    || shell.getShells().length > 0) {
                continue;
            }
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            List<Text> fields = new ArrayList<>();
            for (Control c : controls) {
                if (c instanceof Label) {
                    seen.add(((Label) c).getText());
                } else if (c instanceof Text) {
                    fields.add((Text) c);
                }
            }
            if (fields.isEmpty()) {
                press(controls, "Restart now");
                press(controls, "OK");
                continue;
            }
            if (!hintAsked && press(controls, "Get Hint")) {
                continue;
            }
            if (passwords.isEmpty()) {
                press(controls, "Cancel");
                continue;
            }
            String password = passwords.remove(0);
            for (Text field : fields) {
                field.setText((field.getStyle() & SWT.PASSWORD) != 0 ? password : "my hint");
            }
            press(controls, "OK");
        }
    }

    boolean press(List<Control> controls, String label) {
        for (Control c : controls) {
            if (c instanceof Button && !c.isDisposed() && label.equals(((Button) c).getText())) {
                hintAsked |= label.equals("Get Hint");
                c.notifyListeners(SWT.Selection, new Event());
                return true;
            }
        }
        return false;
    }

    static void collect(Control control, List<Control> into) {
        into.add(control);
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collect(child, into);
            }
        }
    }
}

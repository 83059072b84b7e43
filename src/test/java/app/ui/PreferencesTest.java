/*
 * Drives the preferences dialog, the backup and restore actions, the overrides files and the
 * password switch of the running program, then checks the stored settings, files, database and
 * log. Tests that open dialogs start answerDialogs on a 200 ms display timer, and it re-arms
 * itself on each run. On each run it records the labels of each top dialog in seen, fills password
 * fields from the passwords queue and presses a button. Restarts are replaced by a counter through
 * recordRestarts, and most tests end by checking which log lines mention an exception.
 */
package app.ui;

import static app.ui.TestApp.pump;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;

import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.DefaultStartupListener;
import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.SMEv3App;

/**
 * Preferences, backup and restore, and password protection, each through the listener or action
 * the dialogs call, with a display timer answering the dialogs that open.
 */
class PreferencesTest {

    /** What the dialogs showed, in order: their labels, and each password typed. */
    final List<String> seen = new ArrayList<>();
    /**
     * Passwords still to type, taken from the front by answerDialogs. When a password dialog opens
     * and this list is empty, the dialog is cancelled.
     */
    final List<String> passwords = new ArrayList<>();
    /**
     * Counts calls to the recording restarter; tests assert the exact count after each step that
     * should offer a restart.
     */
    int restarts;
    /**
     * Set once Get Hint has been pressed, so later password dialogs get passwords instead of a
     * second hint request.
     */
    boolean hintAsked;
    /**
     * Set after each test; answerDialogs then returns without re-arming its timer.
     */
    boolean finished;

    /**
     * JUnit makes a new instance for each test, but the timer chain lives on the shared Display.
     * Without this flag, the previous test's answerDialogs would keep pressing buttons in the next
     * test's dialogs.
     */
    @AfterEach
    void stopAnswering() {
        finished = true;
    }

    /** A size picked in the combo is stored and the open tables show it after OK. */
    @Test
    void tableFontSizeReachesTheOpenTables() throws Exception {
        SMEv3App app = TestApp.openApp();
        // Started before the dialog opens, so any dialog the OK path shows is answered.
        Display.getDefault().timerExec(200, this::answerDialogs);
        PreferencesDialog preferences = new PreferencesDialog(app.getShell());
        // Without blocking, open returns at once and the test can work the dialog's controls
        // itself.
        preferences.setBlockOnOpen(false);
        preferences.open();
        Combo sizes = (Combo) preferences.controls.getWidget(ServiceKey.DLG_PREF_FONT_SELECT_CMB);
        // Index 8 is the entry that the assertion below expects to be stored as 14.
        sizes.select(8);
        // A programmatic select sends no Selection event, so the listener that takes the new size
        // is fired by hand.
        sizes.notifyListeners(SWT.Selection, new Event());
        preferences.okPressed();
        // Gives the display 1000 ms to apply the new font; the condition never ends the wait
        // early.
        pump(() -> false, 1000);

        assertEquals(14, PrefUtil.getPrefOrDefault(ServiceKey.UI_FONT_SIZE_TABLETREES, false).getValue());
        List<Control> controls = new ArrayList<>();
        TestApp.collect(app.getShell(), controls);
        // The first visible table under the main shell stands in for the open tables, and the font
        // of its first row is checked.
        Table table = (Table) controls.stream().filter(c -> c instanceof Table && c.isVisible()).findFirst().get();
        assertEquals(14, table.getItem(0).getFont(0).getFontData()[0].getHeight());
        assertEquals(List.of(), loggedExceptions());
    }

    /**
     * The formats, interface switches, currencies,
     * sorting, offline charts, history updates, update check and debug logging chosen in the dialog
     * are stored on OK and take effect.
     */
    @Test
    void preferencesStoreAndApplyEachChoice() throws Exception {
        SMEv3App app = TestApp.openApp();
        Display.getDefault().timerExec(200, this::answerDialogs);
        PreferencesDialog preferences = openPreferences(app.getShell());
        // Each currency button opens a dialog whose list answerDialogs sets to Euro. The two EUR
        // assertions below check the display currency and the portfolio currency.
        preferences.controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_BTN).notifyListeners(SWT.Selection, new Event());
        preferences.controls.getWidget(ServiceKey.DLG_PREF_CURRENCY_PF_BTN).notifyListeners(SWT.Selection, new Event());
        ((Combo) preferences.controls.getWidget(ServiceKey.DLG_PREF_DATE_FORMAT_COMBO)).select(2);
        ((Combo) preferences.controls.getWidget(ServiceKey.DLG_PREF_DECIMAL_FORMAT_COMBO)).select(3);
        // Every box is flipped from its current state without an event, since okPressed reads the
        // selections. The assertions then expect seven of them stored as false, and continuous
        // sorting and offline charts stored as true.
        for (ServiceKey box : List.of(ServiceKey.DLG_PREF_ENABLE_THOUSANDS_SEP_BTN, ServiceKey.DLG_PREF_SHOW_FOLDERS_CHANGE_COLS_BTN,
                ServiceKey.DLG_PREF_SHOW_TOOLBAR_TEXT_BTN, ServiceKey.DLG_PREF_ENABLE_TOOLTIP_WL_PF_BTN, ServiceKey.DLG_PREF_ENABLE_NOTIFICATIONS_BTN,
                ServiceKey.DLG_PREF_ENABLE_CONTINUOUS_SORTING_BTN, ServiceKey.DLG_PREF_ENABLE_CHART_NO_CONNECTION_BTN,
                ServiceKey.DLG_PREF_UPDATE_HIST_ALL_ON_START_BTN, ServiceKey.DLG_PREF_UPDATE_HIST_IMPORT_SYMS_BTN,
                ServiceKey.DLG_PREF_UPDATE_CHECK_BTN, ServiceKey.DLG_PREF_ENABLE_DEBUG_BTN)) {
            Button button = (Button) preferences.controls.getWidget(box);
            button.setSelection(!button.getSelection());
        }
        preferences.okPressed();
        pump(() -> false, 1000);

        assertEquals(com.norlanix.base.Currency.EUR, FontSettings.getCurrency());
        assertEquals("EUR", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());
        // 1234.5 shows as "1,234.500": a thousands separator from the flipped box and three
        // decimals from the chosen decimal format.
        assertEquals("1,234.500", Formats.formatGeneral(new com.norlanix.base.Money(1234.5)));
        // The whole format settings string is saved, so it must match the live settings exactly.
        assertEquals(Formats.getSettings().toSettingsString(), UiUtils.getSavedValue(FeedSetting.UI_VALUES_FORMAT).getValue());
        for (FeedSetting off : List.of(FeedSetting.UI_SHOW_FOLDERS_CHANGE_COLS, FeedSetting.UI_SHOW_TOOLBAR_TEXT,
                FeedSetting.UI_ENABLE_TOOLTIPS_WL_PF, FeedSetting.UI_ENABLE_NOTIFICATIONS, FeedSetting.PREF_ENSURE_HISTS_ON_START,
                FeedSetting.PREF_ENSURE_HISTS_IMPORT_SYMS, FeedSetting.PREF_UPDATE_CHECK)) {
            assertEquals(false, UiUtils.getSavedValue(off).getValue(), off.name());
        }
        assertEquals(true, UiUtils.getSavedValue(FeedSetting.UI_ENABLE_CONTINUOUS_SORTING).getValue());
        assertEquals(true, UiUtils.getSavedValue(FeedSetting.CHART_DISPLAY_WITHOUT_CONNECTION).getValue());
        // Debug logging is not checked as a saved value; it must appear in the overrides file in
        // the config folder.
        String overrides = Files.readString(new File(System.getProperty("sme.config.dir"), "sme_overrides.properties").toPath());
        assertTrue(overrides.contains("sme.log.logback.debug=true"), overrides);
        assertEquals(List.of(), loggedExceptions());
    }

    /**
     * A manual proxy set in the dialog carries the "update all now" downloads from the
     * stand-in server; purging the unknowns and all price data then empties the history.
     */
    @Test
    void proxyCarriesTheHistoryUpdateAndPurgeEmptiesIt() throws Exception {
        // The port is whatever the server got from start(0), so the test always reads it back
        // through getPort.
        StubServer server = new StubServer().start(0);
        SMEv3App app = TestApp.openApp();
        PreferencesDialog preferences = openPreferences(app.getShell());
        Button direct = (Button) preferences.controls.getWidget(ServiceKey.DLG_PREF_INT_DIRECT_BTN);
        direct.setSelection(false);
        ((Button) preferences.controls.getWidget(ServiceKey.DLG_PREF_INT_MANUAL_BTN)).setSelection(true);
        // Both radio states are set by hand and then only direct's Selection event is sent. Its
        // listener enables the proxy fields, which the next assertion checks.
        direct.notifyListeners(SWT.Selection, new Event());
        ((Text) preferences.controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_URL)).setText("localhost");
        ((Text) preferences.controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_PORT)).setText(" " + server.getPort() + " ");
        assertTrue(((Text) preferences.controls.getWidget(ServiceKey.DLG_PREF_INT_PROXY_URL)).getEnabled());
        preferences.okPressed();
        assertEquals(server.getPort(), UiUtils.getSavedValue(FeedSetting.PREF_PROXY_PORT).getValue());
        // The start's own history update runs 30 s on, through the proxy too; its timer ends with it.
        pump(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MWC-OneOffsTimer")), 120000);

        preferences = openPreferences(app.getShell());
        // The update-all button runs the downloads on a thread named EnsurerAllQuotes. The wait
        // ends when no thread of that name is left, or after 60 s.
        preferences.controls.getWidget(ServiceKey.DLG_PREF_UPDATE_HIST_ALL_SYMS_BTN).notifyListeners(SWT.Selection, new Event());
        pump(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("EnsurerAllQuotes")), 60000);
        // More than ten price history tables show that the downloads stored data.
        assertTrue(historyTables() > 10);
        preferences.controls.getWidget(ServiceKey.DLG_PREF_REMOVE_UNKNOWN_DATA_BTN).notifyListeners(SWT.Selection, new Event());
        // Both purge buttons run within these calls. The server is stopped only afterwards, and
        // the table count is then expected to be zero.
        preferences.controls.getWidget(ServiceKey.DLG_PREF_REMOVE_PRICE_DATA_BTN).notifyListeners(SWT.Selection, new Event());
        server.stop();
        assertEquals(0, historyTables());
        assertEquals(List.of(), loggedExceptions());
    }

    /** Automatic backups are turned on in the dialog and the exit keeps the chosen number; File > Backup writes an encrypted zip. */
    @Test
    void backupsAtExitAreKeptToTheChosenNumberAndBackupEncrypts() throws Exception {
        SMEv3App app = TestApp.openApp();
        // The exit writes automatic backups to this folder. Five empty files are seeded, named 01
        // to 05 by their time stamps, so the exit has to drop one.
        File autoDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_AUTOBKUP_DIR);
        for (int i = 1; i <= 5; i++) {
            Files.write(new File(autoDir, "auto-sme-backup-2020010100000" + i + ".zip").toPath(), new byte[0]);
        }
        PreferencesDialog preferences = openPreferences(app.getShell());
        Button auto = (Button) preferences.controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_BTN);
        // Unticking the box and firing its event must disable the count combo, and ticking it
        // again must enable it, because the state changes only through the listener.
        auto.setSelection(false);
        auto.notifyListeners(SWT.Selection, new Event());
        Combo max = (Combo) preferences.controls.getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_COMBO);
        assertFalse(max.getEnabled());
        auto.setSelection(true);
        auto.notifyListeners(SWT.Selection, new Event());
        assertTrue(max.getEnabled());
        // The entry is picked by its text rather than by index, so the test does not depend on the
        // combo's list order.
        max.select(max.indexOf("5"));
        preferences.okPressed();

        File folder = Files.createTempDirectory("pm-backups").toFile();
        // BackupAction writes its zip to the saved filter path, so the new temp folder should end
        // up with exactly one file.
        UiUtils.setSavedValue(ServiceKey.APP_BACKUPRESTORE_FILTERPATH, folder.getPath());
        // The answerer ticks the backup dialog's encrypt box and then presses its button.
        Display.getDefault().timerExec(200, this::answerDialogs);
        new BackupAction().run();
        pump(() -> seen.contains("Your StockMarketEye data has been backed up."), 20000);
        File[] zips = folder.listFiles();
        assertEquals(1, zips.length);
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zips[0])) {
            // The manifest must record encryption, and the SQL script inside must not show plain
            // INSERT statements.
            assertTrue(new String(zip.getInputStream(zip.getEntry("backup.properties")).readAllBytes()).contains("encrypted=true"));
            assertFalse(new String(zip.getInputStream(zip.getEntry("script.sql")).readAllBytes()).contains("INSERT INTO"));
        }

        // Exit with automatic backup: five seeded files plus one new one make six, and the limit
        // is five, so the oldest (01) goes. Sorted by name, 02 comes first and the fifth file is
        // the new backup, the only one with content because the seeded files are empty.
        app.onClose2(true);
        List<String> kept = Arrays.stream(autoDir.list()).sorted().toList();
        assertEquals(5, kept.size(), kept.toString());
        assertEquals("auto-sme-backup-20200101000002.zip", kept.get(0));
        assertTrue(new File(autoDir, kept.get(4)).length() > 0);
        assertEquals(List.of(), loggedExceptions());
    }

    /**
     * The hand-edited overrides files set the locale, move the database folder, set JVM
     * properties and add the sme.db settings to the database URL.
     */
    @Test
    void overridesFilesSetLocaleDatabaseFolderAndUrl() throws Exception {
        // The default locale is saved here and put back in the finally block, because loading the
        // overrides changes it for the whole JVM.
        java.util.Locale locale = java.util.Locale.getDefault();
        File configDir = TestApp.startEnvironment();
        File dbDir = new File(configDir, "elsewhere");
        Files.writeString(new File(configDir, "sme_overrides.properties").toPath(),
                "user.language=en\nuser.region=NZ\nsme.db.dir=" + dbDir.getPath() + "\nsme.test.flag=on\n");
        // The database override is expected to reach the URL, and it is seen below as the
        // CACHE_SIZE setting.
        Files.writeString(new File(configDir, "db_overrides.properties").toPath(), "sme.dbcache=CACHE_SIZE=4096\n");
        try {
            // As the start does, before the services.
            ApplicationBootstrap.loadOverrides();
            Database database = TestApp.startServices();

            assertEquals(java.util.Locale.forLanguageTag("en-NZ"), java.util.Locale.getDefault());
            assertEquals("on", System.getProperty("sme.test.flag"));
            assertTrue(new File(dbDir, "sme.h2.db").exists());
            assertEquals("4096", database.getTransaction().queryForObject(
                    "SELECT VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE NAME = 'CACHE_SIZE'", (rs, row) -> rs.getString(1)));
        } finally {
            // The load leaves sme.dbcache as a system property, so it is cleared here to keep
            // later starts from picking it up.
            System.clearProperty("sme.dbcache");
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * A file that is not a backup is refused with the error notice; a backup is restored, the
     * progress dialog closes, a restart is offered, and the start after it sees the backed-up data.
     */
    @Test
    void restoreBringsBackTheBackupAfterTheRestart() throws Exception {
        SMEv3App app = TestApp.openApp();
        recordRestarts();
        File configDir = new File(System.getProperty("sme.config.dir"));
        File backup = new File(configDir, "backup.zip");
        // A one-element array lets the anonymous manager read a file that the test changes later.
        // It starts as the log file, which is not a zip.
        File[] chosen = { new File(configDir, "log/sme.log") };
        BackupRestoreManager manager = new BackupRestoreManager(AppAccessor.getDbUtil()) {
            @Override
            public File chooseRestoreFile(Shell shell) {
                // In place of the system's file chooser.
                return chosen[0];
            }
        };
        // Registered so that RestoreAction uses this manager and its fixed chooser.
        RuntimeSettings.setRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER, manager);
        manager.backupToFile(backup.getPath());
        // Changed after the backup, so finding USD again after the restart shows that the backup's
        // data came back.
        UiUtils.setSavedValue(FeedSetting.PF_CURRENCY, "CHF");
        Display.getDefault().timerExec(200, this::answerDialogs);
        // The start's quote scheduler is let run first, as a user's restore comes after it.
        pump(() -> false, 3000);

        // The first run picks the log file and must end in the error notice, which the answerer
        // collects into seen.
        new RestoreAction().run();
        pump(() -> seen.contains("An unexpected problem arose while restoring your StockMarketEye data."), 20000);
        chosen[0] = backup;
        // The second run picks the real backup. The wait ends once the restart offer has been
        // accepted and counted.
        new RestoreAction().run();
        pump(() -> restarts > 0, 20000);
        assertEquals(1, restarts);
        // Only the main shell is still visible, so the progress dialog has closed.
        assertEquals(List.of(app.getShell()), visibleShells());

        app.close();
        // Shuts the database down as the exit would, so that startServices opens it again from the
        // restored files.
        AppAccessor.getDbUtil().getDataSource().getConnection().createStatement().execute("SHUTDOWN");
        TestApp.startServices();
        assertEquals("USD", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());
        // The refused file's error is the only one logged.
        List<String> exceptions = loggedExceptions();
        assertTrue(exceptions.stream().anyMatch(line -> line.contains("ZipException")), exceptions.toString());
        // Besides the zip error, only ScriptException lines are allowed; any other exception fails
        // the test.
        assertTrue(exceptions.stream().allMatch(line -> line.contains("ZipException") || line.contains("ScriptException")), exceptions.toString());
    }

    /**
     * The password is enabled in the preferences, the next start encrypts the database
     * and asks for the password until it is right, and disabling it decrypts the database at the
     * start after.
     */
    @Test
    void enableEncryptAskDisableDecrypt() throws Exception {
        // Starts the services without the main window, so pressInPreferences gives the dialog a
        // bare shell.
        File configDir = TestApp.startEnvironment();
        Database database = TestApp.startServices();
        File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
        recordRestarts();
        // CHF marks the data; it is checked after each encrypt or decrypt start to show that
        // nothing was lost.
        UiUtils.setSavedValue(FeedSetting.PF_CURRENCY, "CHF");
        Display.getDefault().timerExec(200, this::answerDialogs);

        passwords.add("secret1");
        // The answerer types secret1 into the password fields and "my hint" into the plain one,
        // then accepts the restart, which the counter records.
        pressInPreferences(ServiceKey.DLG_PREF_PWD_ENABLE_BTN);
        assertEquals(1, restarts);
        String restart = Files.readString(new File(configDir, "restart.properties").toPath());
        assertTrue(restart.contains("sme.startup.action.encrypt=true"), restart);
        // The hint typed in the dialog is stored in the database folder.
        assertEquals("my hint", Files.readString(new File(dbDir, "sme-pwd-hint").toPath()));

        // The next start: the restart file, the encrypt step, then the password until it is right.
        passwords.addAll(List.of("wrong12", "secret1"));
        // nextStart runs the encrypt step and the password prompts, which the answerer fills from
        // the queue in order.
        database = nextStart(database);
        assertTrue(((PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR)).isEncrypted());
        // Both passwords were asked for, the wrong one first, and the hint was shown.
        assertEquals(List.of(), passwords);
        assertTrue(seen.contains("my hint"), seen.toString());
        assertEquals("CHF", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());

        passwords.add("secret1");
        // One password is queued for the dialogs that the disable button opens.
        pressInPreferences(ServiceKey.DLG_PREF_PWD_DISABLE_BTN);
        assertEquals(2, restarts);
        database = nextStart(database);
        assertFalse(((PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR)).isEncrypted());
        assertEquals("CHF", UiUtils.getSavedValue(FeedSetting.PF_CURRENCY).getValue());
        // The only exceptions logged are the two wrong-password connections and each start's licence refusal.
        List<String> exceptions = loggedExceptions();
        // Two lines must match "[90049-" and two the licence message. The total of four leaves
        // room for no other exception.
        assertEquals(2, exceptions.stream().filter(line -> line.contains("[90049-")).count(), exceptions.toString());
        assertEquals(2, exceptions.stream().filter(line -> line.contains("No key could decrypt the data.")).count(), exceptions.toString());
        assertEquals(4, exceptions.size(), exceptions.toString());
    }

    /** A start's decrypt step with a wrong password shows its error and keeps the password hint. */
    @Test
    void aFailedDecryptKeepsTheHint() throws Exception {
        TestApp.startEnvironment();
        Database database = TestApp.startServices();
        File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
        PasswordManager manager = (PasswordManager) RuntimeSettings.getRuntime(ServiceKey.APP_PWD_MGR);
        // The database is shut down and its pool closed before its files are encrypted in place.
        database.getDataSource().getConnection().createStatement().execute("SHUTDOWN");
        database.getDataSource().close();
        // The encrypt step takes its password from this system property.
        System.setProperty("sme.startup.action.encrypt.pwd", "secret1");
        manager.encryptFile(dbDir);
        File hint = new File(dbDir, "sme-pwd-hint");
        Files.writeString(hint.toPath(), "my hint");
        Display.getDefault().timerExec(200, this::answerDialogs);

        // The decrypt step with a wrong password must fail, show the notice that answerDialogs
        // records, and leave the hint file in place.
        System.setProperty("sme.startup.action.decrypt.pwd", "wrong12");
        manager.decryptFile(dbDir);
        assertTrue(seen.contains(Messages.get("app.info.pwd.nodisabled.1")), seen.toString());
        assertTrue(hint.exists());
        // Clears the restart settings that the two steps left, so they do not carry into later
        // starts.
        manager.clearRestartProperties();
    }

    void recordRestarts() {
        // Replaces the program's restarter with one that only counts. The overload taking options
        // and arguments delegates to the same counter, so both paths are recorded.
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

    /**
     * Returns the lines of the config folder's sme.log that contain "Exception". Stack-trace lines
     * without that word are not included.
     */
    static List<String> loggedExceptions() throws Exception {
        return Files.readAllLines(new File(System.getProperty("sme.config.dir"), "log/sme.log").toPath()).stream()
                .filter(line -> line.contains("Exception")).toList();
    }

    /**
     * Lists the shells still open and shown, so a test can check that no dialog was left behind.
     */
    static List<Shell> visibleShells() {
        return Arrays.stream(Display.getDefault().getShells()).filter(s -> !s.isDisposed() && s.isVisible()).toList();
    }

    /**
     * Shuts the database down as the program's exit does, then reads the restart file and starts
     * as the program does: the encrypt/decrypt and connect steps run, and the start ends at the
     * licence, which the missing keystore refuses.
     */
    Database nextStart(Database database) throws Exception {
        // SHUTDOWN closes the database files before the pool is closed, as happens at exit.
        database.getDataSource().getConnection().createStatement().execute("SHUTDOWN");
        database.getDataSource().close();
        // Loads the encrypt or decrypt request that the preferences wrote to restart.properties.
        ApplicationBootstrap.loadRestartProperties();
        // The start must throw at the licence step, after the database steps have run.
        assertThrows(RuntimeException.class, () -> ApplicationBootstrap.startApplication(new DefaultStartupListener()));
        // The start set its own restarter.
        recordRestarts();
        // Returns the database the start connected to, for the caller's next nextStart.
        return AppAccessor.getDbUtil();
    }

    /**
     * Opens without blocking, so the caller keeps control and works the controls directly.
     */
    static PreferencesDialog openPreferences(Shell shell) {
        PreferencesDialog preferences = new PreferencesDialog(shell);
        preferences.setBlockOnOpen(false);
        preferences.open();
        return preferences;
    }

    /**
     * Counts the price history tables by their name prefix.
     */
    static int historyTables() {
        return AppAccessor.getDbUtil().getTransaction().queryForObject(
                "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME LIKE 'HISTORICAL_QUOTES_%'", (rs, row) -> rs.getInt(1));
    }

    void pressInPreferences(ServiceKey button) {
        // A new bare shell serves as the parent, since these callers start no main window.
        PreferencesDialog preferences = new PreferencesDialog(new Shell());
        preferences.setBlockOnOpen(false);
        preferences.open();
        // The callers assert the restart count as soon as this returns, so the button's work,
        // including the dialogs it opens, has to finish within this call.
        preferences.controls.getWidget(button).notifyListeners(SWT.Selection, new Event());
        preferences.close();
    }

    /** Fills the password dialogs, asks once for the hint, and confirms the restart notices. */
    void answerDialogs() {
        Display display = Display.getDefault();
        if (finished) {
            return;
        }
        // Re-armed before the work, so the chain goes on even when a button pressed below opens a
        // modal loop that does not return until its dialog closes.
        display.timerExec(200, this::answerDialogs);
        for (Shell shell : display.getShells()) {
            // Only the topmost dialog is answered. Shells with no data are skipped, as are the
            // preferences dialog the test works itself and any shell that has child shells.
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
                } else if (c instanceof org.eclipse.swt.widgets.List) {
                    // The currency list: Euro is picked.
                    org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) c;
                    list.setSelection(Arrays.asList(list.getItems()).indexOf("Euro (EUR)"));
                    list.notifyListeners(SWT.Selection, new Event());
                }
            }
            // The backup dialog only needs its encrypt box. Clearing its text fields sends it on
            // to the button presses below.
            if (shell.getData() instanceof BackupDialog) {
                Button encrypt = ((BackupDialog) shell.getData()).encryptButton;
                encrypt.setSelection(true);
                encrypt.notifyListeners(SWT.Selection, new Event());
                fields.clear();
            }
            if (fields.isEmpty()) {
                // Presses the first of these labels that is found, in this order of preference;
                // "&" marks the mnemonic.
                for (String label : List.of("Restart now", "Restart", "&Yes", "OK", "Close")) {
                    if (TestApp.press(controls, label)) {
                        break;
                    }
                }
                continue;
            }
            // The first password dialog that offers Get Hint gets that button pressed once, and it
            // is answered again on the next tick.
            if (!hintAsked && TestApp.press(controls, "Get Hint")) {
                hintAsked = true;
                continue;
            }
            // With no password left, the dialog is cancelled rather than left open.
            if (passwords.isEmpty()) {
                TestApp.press(controls, "Cancel");
                continue;
            }
            String password = passwords.remove(0);
            for (Text field : fields) {
                // Password-style fields get the password and every other text field gets the hint,
                // which covers the enable dialog's hint field.
                field.setText((field.getStyle() & SWT.PASSWORD) != 0 ? password : "my hint");
            }
            TestApp.press(controls, "OK");
        }
    }
}

package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.SMEv3App;

/**
 * Update download, feedback, the trial nag, help and about, each through the action, dialog or
 * listener the program calls, against the stand-in server; a display timer presses the button
 * named for each dialog that opens.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServicesTest {

    static StubServer server;
    static SMEv3App app;
    /** Label texts of the dialogs seen, then the button pressed on each. */
    final List<String> seen = new ArrayList<>();
    final List<String> buttons = new ArrayList<>();
    int restarts;
    boolean finished;
    /** A check box to untick in the next dialog. */
    String untick;

    @BeforeAll
    static void start() throws Exception {
        server = new StubServer().start(0);
        app = TestApp.openApp();
        // The vendor hosts of /about.properties, pointed at this test's stand-in server.
        Field field = AppInfo.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties about = (Properties) field.get(null);
        for (String key : List.of("sme.server.port", "sme.update.port", "sme.backend.port", "sme.sync.port")) {
            about.setProperty(key, String.valueOf(server.getPort()));
        }
    }

    @BeforeEach
    void answer() {
        RuntimeSettings.setRuntime(ServiceKey.APP_RESTARTER, new RestartController(null, "none.jar") {
            @Override
            public void runAfterEnsurer(Runnable runnable) {
                restarts++;
            }
        });
        Display.getDefault().timerExec(200, this::answerDialogs);
    }

    /** Closes what the test left open, and the log so far is left to the next test. */
    @AfterEach
    void closeDialogs() throws Exception {
        finished = true;
        for (Shell shell : Display.getDefault().getShells()) {
            if (shell != app.getShell()) {
                shell.dispose();
            }
        }
        Files.write(new File(System.getProperty("sme.config.dir"), "log/sme.log").toPath(), new byte[0]);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** S4: the update dialog's Download And Install fetches each component, checks it and offers the restart. */
    @Test
    void updateDownloadsAndChecksTheComponents() throws Exception {
        Properties reply = new Properties();
        reply.setProperty("com.norlanix.version.current", "3.0.1");
        String[] components = { "/lib/StockMarketEye.jar", "/lib/sme-updater.jar" };
        for (int i = 1; i <= components.length; i++) {
            byte[] body = component("/downloads/3.0.1/update/" + RuntimeSettings.getRuntime(FeedSetting.APP_OS) + "/" + components[i - 1]);
            reply.setProperty("com.norlanix.update.component." + i, components[i - 1]);
            reply.setProperty("com.norlanix.update.component." + i + ".size", String.valueOf(body.length));
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                md5.append(String.format("%02x", b));
            }
            reply.setProperty("com.norlanix.update.component." + i + ".md5", md5.toString());
        }
        buttons.add("   Download And Install   ");
        buttons.add("Restart");

        new UpdateManager2(reply).open(app.getShell());
        pump(() -> restarts > 0, 20000);

        assertEquals(1, restarts);
        assertTrue(seen.contains("New Version: 3.0.1"), seen.toString());
        File updates = new UpdateManager(reply).getUpdateDir();
        assertEquals(List.of("StockMarketEye.jar", "sme-updater.jar"),
                List.of(new File(updates, "lib").list()).stream().sorted().toList());
        assertTrue(Files.readString(new File(updates, "lib/StockMarketEye.jar").toPath()).startsWith("Portfolio Manager update component"));
    }

    /** T2 and T1: a trial's first exit invites feedback, which opens the feedback page, once. Last, as it closes. */
    @Test
    @Order(Integer.MAX_VALUE)
    void aTrialIsInvitedToGiveFeedbackOnExit() throws Exception {
        RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, new License("002",
                "com.norlanix.license.uuid=00000000-0000-0000-0000-000000000002\n"
                + "com.norlanix.license.features_type=TRIAL\n"
                + "com.norlanix.license.product_type=STANDARD\n"
                + "com.norlanix.license.allowed_version=.*\n"
                + "com.norlanix.license.expires_at=NEVER\n"));
        buttons.add("Give Feedback Anonymously");

        app.onClose2(true);

        assertEquals(true, UiUtils.getSavedValue(ServiceKey.APP_FEEDBACK_SEEN).getValue());
        assertEquals(List.of("http://localhost:" + server.getPort() + "/feedback"), opened());
    }

    /** V1, V3, U6: the help menu's pages reach the browser at the vendor's addresses. */
    @Test
    void helpActionsOpenTheVendorPages() throws Exception {
        new HelpUsersGuideAction().run();
        new HelpWebsiteAction().run();
        new HelpPurchaseAction().run();

        String host = "http://localhost:" + server.getPort();
        assertEquals(List.of(host + "/users-guide/", host + "/", host + "/purchase?uuid=" + LicenseManager.getUuid()), opened());
    }

    /** V5: About's View Log Contents and Open Containing Folder hand the log file and its folder to the desktop. */
    @Test
    void aboutOpensTheLogAndItsFolder() throws Exception {
        AboutDialog about = new AboutDialog(app.getShell());
        about.setBlockOnOpen(false);
        about.open();
        List<Control> controls = new ArrayList<>();
        TestApp.collect(about.getShell(), controls);
        TestApp.press(controls, "View Log Contents");
        TestApp.press(controls, "Open Containing Folder");

        File log = new File(System.getProperty("sme.config.dir"), "log/sme.log");
        assertEquals(List.of(log.getAbsolutePath(), log.getParentFile().getAbsolutePath()), opened());
    }

    /** U8: the trial nag asks the stand-in whether a nag exists, shows its page and moves to the next. */
    @Test
    void theTrialNagShowsTheStandInPage() throws Exception {
        UiUtils.setSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER, 1);

        new TrialNag().checkNag(new java.util.Date());

        assertEquals(2, UiUtils.getSavedValue(FeedSetting.APP_TRIAL_NAG_NUMBER).getValue());
        Browser browser = null;
        for (Shell shell : Display.getDefault().getShells()) {
            if (shell.getChildren().length > 0 && shell.getChildren()[0] instanceof Browser) {
                browser = (Browser) shell.getChildren()[0];
            }
        }
        Browser nag = browser;
        pump(() -> nag.getText().contains("action:close"), 20000);
        assertTrue(nag.getUrl().startsWith("http://localhost:" + server.getPort() + "/doclet/get/1?uuid="), nag.getUrl());
    }

    /** S1: without the keystore the check stops at the program's own encryption error and says it is up to date. */
    @Test
    void updateCheckStopsAtTheEncryptionError() throws Exception {
        buttons.add("OK");

        new CheckForUpdateAction().run();
        pump(() -> seen.contains("StockMarketEye is up to date."), 20000);

        assertTrue(seen.contains("StockMarketEye is up to date."), seen.toString());
        assertTrue(Files.readString(new File(System.getProperty("sme.config.dir"), "log/sme.log").toPath())
                .contains("at app.ui.KeyMaterial.encrypt"));
    }

    /** R5: unticking Synchronizable in a watchlist's settings keeps the watchlist out of the sync. */
    @Test
    void watchlistSettingsStoreTheSynchronizableChoice() throws Exception {
        WatchlistPanel watchlist = (WatchlistPanel) AppAccessor.getMainWindowController().getControllerRegistry().getPages()
                .stream().filter(page -> page instanceof WatchlistPanel).findFirst().get();
        untick = "Synchronizable";
        buttons.add("OK");

        WatchlistSettings action = new WatchlistSettings();
        action.setTarget(watchlist);
        action.run();

        assertEquals(List.of(), buttons);
        assertEquals(Boolean.TRUE, AppAccessor.getDbUtil().getTransaction().queryForObject(
                "SELECT sync_ignore FROM watchlists WHERE name = ?", (rs, row) -> rs.getBoolean(1), watchlist.getModel().getFolderName()));
    }

    /** The bytes the stand-in server serves for an update component's path. */
    static byte[] component(String path) {
        byte[] line = ("Portfolio Manager update component " + path + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[line.length * 16];
        for (int i = 0; i < 16; i++) {
            System.arraycopy(line, 0, body, i * line.length, line.length);
        }
        return body;
    }

    /** What the program handed to Browser2, in order, as its log tells with no desktop programs here. */
    static List<String> opened() throws Exception {
        String prefix = "No program could open ";
        return Files.readAllLines(new File(System.getProperty("sme.config.dir"), "log/sme.log").toPath()).stream()
                .filter(line -> line.contains(prefix)).map(line -> line.substring(line.indexOf(prefix) + prefix.length())).toList();
    }

    /** Presses the next expected button of each dialog; the welcome window is closed. */
    void answerDialogs() {
        if (finished) {
            return;
        }
        Display display = Display.getDefault();
        display.timerExec(200, this::answerDialogs);
        for (Shell shell : display.getShells()) {
            if (shell == app.getShell() || shell.isDisposed() || !shell.isVisible() || shell.getShells().length > 0
                    || !(shell.getData() instanceof org.eclipse.jface.window.Window)) {
                continue;
            }
            List<Control> controls = new ArrayList<>();
            TestApp.collect(shell, controls);
            for (Control c : controls) {
                if (c instanceof Label) {
                    seen.add(((Label) c).getText());
                } else if (c instanceof Button && ((Button) c).getText().equals(untick)) {
                    ((Button) c).setSelection(false);
                }
            }
            if (!buttons.isEmpty() && TestApp.press(controls, buttons.get(0))) {
                buttons.remove(0);
            } else if (TestApp.press(controls, "Close")) {
                continue;
            }
        }
    }

    static void pump(BooleanSupplier done, long millis) throws Exception {
        Display display = Display.getDefault();
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                Thread.sleep(20);
            }
        }
    }
}

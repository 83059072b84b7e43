package app.ui;

import static app.ui.TestApp.pump;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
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
    /** Text to type into the next dialog's field. */
    String typed;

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

    /** The update dialog's Download And Install fetches each component, checks it and offers the restart. */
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

    /** A trial's first exit invites feedback, which opens the feedback page, once. Last, as it closes. */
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

    /** The help menu's pages reach the browser at the vendor's addresses. */
    @Test
    void helpActionsOpenTheVendorPages() throws Exception {
        new HelpUsersGuideAction().run();
        new HelpWebsiteAction().run();
        new HelpPurchaseAction().run();
        new HelpContactAction().run();

        String host = "http://localhost:" + server.getPort();
        assertEquals(List.of(host + "/users-guide/", host + "/", host + "/purchase?uuid=" + LicenseManager.getUuid()), opened().subList(0, 3));
        assertTrue(opened().get(3).startsWith("mailto:support@vendor.example?subject=Help%20with%20StockMarketEye%203.0.0&body="), opened().get(3));
    }

    /** About's View Log Contents and Open Containing Folder hand the log file and its folder to the desktop. */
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

    /** The trial nag asks the stand-in whether a nag exists, shows its page and moves to the next. */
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

    /** Without the keystore the check stops at the program's own encryption error and says it is up to date. */
    @Test
    void updateCheckStopsAtTheEncryptionError() throws Exception {
        buttons.add("OK");

        new CheckForUpdateAction().run();
        pump(() -> seen.contains("StockMarketEye is up to date."), 20000);

        assertTrue(seen.contains("StockMarketEye is up to date."), seen.toString());
        assertTrue(Files.readString(new File(System.getProperty("sme.config.dir"), "log/sme.log").toPath())
                .contains("at app.ui.KeyMaterial.encrypt"));
    }

    /** Unticking Synchronizable in a watchlist's settings keeps the watchlist out of the sync. */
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

    /**
     * A new account is registered, synced, pushed, and pulled back over a local rename;
     * after a logout a wrong password is refused and the right one logs in.
     */
    @Test
    void onlineSyncRegistersSyncsPullsAndLogsOut() throws Exception {
        SyncLoginDialog sync = openSync();
        TestApp.press(controls(sync.getShell()), "Create a free account >> ");
        sync.registerEmail.setText("pm@example.org");
        sync.registerPassword.setText("secret1");
        sync.registerConfirmPassword.setText("secret2");
        sync.registerButton.notifyListeners(SWT.Selection, new Event());
        assertEquals("Passwords do not match.", sync.getErrorMessage());
        sync.registerConfirmPassword.setText("secret1");
        sync.registerButton.notifyListeners(SWT.Selection, new Event());
        pump(() -> sync.getShell().getText().startsWith("Ready"), 20000);
        assertTrue(UiUtils.getSavedValue(ServiceKey.APP_SYNC_AUTH_TOKEN) != null);

        syncAndWait(sync, "   Start synchronization now   ");
        assertTrue(UiUtils.getSavedValue(ServiceKey.APP_SYNC_LAST_DATE) != null);
        syncAndWait(openSync(), "   Push To Account   ");
        AppAccessor.getDbUtil().getTransaction().update("UPDATE watchlists SET name = ? WHERE name = ?", "Renamed", "Indexes");
        syncAndWait(openSync(), "   Pull From Account   ");
        assertEquals(List.of("Indexes"), AppAccessor.getDbUtil().getTransaction().queryForList(
                "SELECT name FROM watchlists WHERE name IN ('Indexes', 'Renamed')", (rs, row) -> rs.getString(1)));

        SyncLoginDialog login = openSync();
        TestApp.press(controls(login.getShell()), "Logout");
        assertEquals(null, UiUtils.getSavedValue(ServiceKey.APP_SYNC_AUTH_TOKEN));
        login.loginEmail.setText("pm@example.org");
        login.loginPassword.setText("wrong99");
        login.loginButton.notifyListeners(SWT.Selection, new Event());
        pump(() -> login.getErrorMessage() != null, 20000);
        assertEquals("The email or password you entered were not correct. Please try again.", login.getErrorMessage());
        login.loginPassword.setText("secret1");
        login.loginButton.notifyListeners(SWT.Selection, new Event());
        pump(() -> login.getShell().getText().startsWith("Ready"), 20000);
        assertEquals("Ready to synchronize StockMarketEye", login.getShell().getText());
        // The one exception logged is the refused password's.
        assertEquals(List.of("app.ui.HttpStatusException: Call to /api/client/login returned status code = 401"),
                List.of(logText().split("\\R")).stream().filter(line -> line.contains("Exception") && !line.contains("loginDidEndWithException")).toList());
    }

    /** With update checks on, the check that runs after a start stops at the encryption error without a word to the user. First, as an update's restart ends the scheduling. */
    @Test
    @Order(1)
    void updateCheckAfterTheStartIsQuiet() throws Exception {
        RuntimeSettings.setRuntime(ServiceKey.APP_IS_FIRST_RUN, false);
        UiUtils.setSavedValue(FeedSetting.PREF_UPDATE_CHECK, true);
        com.brirarex.ui.main.BackgroundTaskScheduler scheduler = new com.brirarex.ui.main.BackgroundTaskScheduler(AppAccessor.getMainWindowController());

        scheduler.start();
        pump(() -> logText().contains("at app.ui.KeyMaterial.encrypt"), 20000);
        pump(() -> false, 1000);
        scheduler.stop();

        assertTrue(logText().contains("at app.ui.KeyMaterial.encrypt"));
        assertFalse(seen.contains("StockMarketEye is up to date."), seen.toString());
    }

    /** The consent dialog stores the answer as the update check preference. */
    @Test
    void consentAnswerIsStored() throws Exception {
        UiUtils.setSavedValue(FeedSetting.PREF_UPDATE_CHECK, true);
        TestApp.whenShown("SWT Dialog", shell -> TestApp.press(controls(shell), "No, Thank You"));
        java.lang.reflect.Constructor<?> task = Class.forName("com.brirarex.ui.main.UpdateCheckTask")
                .getDeclaredConstructor(com.brirarex.ui.main.BackgroundTaskScheduler.class);
        task.setAccessible(true);

        ((Runnable) task.newInstance(new Object[] { null })).run();

        assertEquals(false, UiUtils.getSavedValue(FeedSetting.PREF_UPDATE_CHECK).getValue());
    }

    /** A reply naming a major version offers it, and "Update now!" opens its page for this installation. */
    @Test
    void majorUpdateOpensItsPage() throws Exception {
        String host = "http://localhost:" + server.getPort();
        buttons.add("Update now!");

        new UpdateNotifier().onRefresh(new VersionInfo("com.norlanix.version.current=4.0.0\ncom.norlanix.info.url1=" + host
                + "/major-info\ncom.norlanix.info.url2=" + host + "/blog\n"));
        pump(() -> buttons.isEmpty(), 20000);

        assertTrue(seen.contains("A new, major version of Finora is now available."), seen.toString());
        assertEquals(List.of(host + "/major-info?uuid=" + LicenseManager.getUuid()), opened());
    }

    /** About's key entry and unregistering reach the licence service, which refuses both; the licence stays. */
    @Test
    void licenceKeyAndUnregisterAreRefused() throws Exception {
        String uuid = LicenseManager.getUuid();
        String licenseKey = String.valueOf(UiUtils.getSavedValue(FeedSetting.PREF_LICENSE_KEY).getValue());
        typed = "12345678-abcd-4bcd-8bcd-123456789abc";
        buttons.addAll(List.of("OK", "OK", "&Yes", "OK"));

        for (String button : List.of("Enter New License Key", "Unregister License Key")) {
            AboutDialog about = new AboutDialog(app.getShell());
            about.setBlockOnOpen(false);
            about.open();
            TestApp.press(controls(about.getShell()), button);
        }

        assertEquals(List.of(), buttons);
        assertTrue(seen.contains("We could not validate your Installation ID.\n"), seen.toString());
        assertTrue(seen.contains("Sorry, we could not unregister your license key at this time.\n"), seen.toString());
        assertEquals(uuid, LicenseManager.getUuid());
        assertEquals(licenseKey, String.valueOf(UiUtils.getSavedValue(FeedSetting.PREF_LICENSE_KEY).getValue()));
    }

    /**
     * A licence for an older version gets the upgrade welcome; its links open
     * what is new and the upgrade page, the refused upgrade check falls back to the upgrade trial.
     */
    @Test
    void olderLicenceUpgradeFallsBackToTheTrial() throws Exception {
        String host = "http://localhost:" + server.getPort();
        buttons.addAll(List.of(Messages.get("license.upgrade.whatsnew"), Messages.get("license.upgrade.upgradenow"),
                Messages.get("license.upgrade.validateupgrade"), Messages.get("license.upgrade.try7days")));
        License older = new License("005", "com.norlanix.license.uuid=00000000-0000-0000-0000-000000000005\n"
                + "com.norlanix.license.features_type=STANDARD\ncom.norlanix.license.product_type=STANDARD\n"
                + "com.norlanix.license.allowed_version=2.*\ncom.norlanix.license.expires_at=NEVER\n");

        LicenseManager.resolveLicense(older, null);

        assertEquals(List.of(), buttons);
        assertTrue(seen.contains("The upgrade could not be validated."), seen.toString());
        assertEquals(List.of(host + "/blog/stockmarketeye-3-now-available", host + "/stockmarketeye3-upgrade?uuid=" + older.getUuid()), opened());
        assertTrue(UiUtils.getSavedValue(FeedSetting.APP_UPGRADE_ID) != null);
    }

    /** A trial ten days from its end shows the days left and the purchase link in the status bar. */
    @Test
    void trialStatusShowsTheDaysLeft() throws Exception {
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 10 * 86400000L + 3600000));
        RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, new License("004", "com.norlanix.license.uuid=00000000-0000-0000-0000-000000000004\n"
                + "com.norlanix.license.features_type=TRIAL\ncom.norlanix.license.product_type=STANDARD\n"
                + "com.norlanix.license.allowed_version=.*\ncom.norlanix.license.expires_at=" + end + "\n"));
        try {
            AppAccessor.getMainWindowController().getChartController().refresh();

            String status = controls(app.getShell()).stream().filter(c -> c instanceof Link).map(c -> ((Link) c).getText())
                    .filter(text -> text.startsWith("Trial")).findFirst().orElse("none");
            assertTrue(status.startsWith("Trial: 10 days left."), status);
            assertTrue(status.contains("/purchase?uuid=00000000-0000-0000-0000-000000000004"), status);
        } finally {
            RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, TestApp.testLicense());
        }
    }

    /** Help > Getting Started opens the welcome window, whose check box stores whether it shows at start. */
    @Test
    void gettingStartedOpensTheWelcomeWindow() throws Exception {
        untick = "Show this window when StockMarketEye starts.";

        new HelpGetStartedAction().run();
        pump(() -> seen.contains("Welcome to Portfolio Manager") && visibleDialogs() == 0, 20000);

        assertTrue(seen.contains("Welcome to Portfolio Manager"), seen.toString());
        assertEquals(false, PrefUtil.getPref(ServiceKey.APP_SHOW_WELCOME_WINDOW).getValue());
    }

    /** The help button of the portfolio synchronization wizard opens its page of the user's guide. */
    @Test
    void wizardHelpOpensItsGuidePage() throws Exception {
        PortfolioView view = (PortfolioView) AppAccessor.getMainWindowController().getControllerRegistry().getPages()
                .stream().filter(page -> page instanceof PortfolioView).findFirst().get();
        TestApp.whenOpen(ImportDialogHelper.class, shell -> {
            ((ImportDialogHelper) shell.getData()).helpPressed();
            ((ImportDialogHelper) shell.getData()).close();
        });
        PortfolioSyncAction action = new PortfolioSyncAction();
        action.setTarget(view);

        action.run();

        assertEquals(List.of("http://localhost:" + server.getPort() + "/users-guide/portfolios/synchronize-portfolio-and-transactions.html"), opened());
    }

    SyncLoginDialog openSync() {
        SyncLoginDialog sync = new SyncLoginDialog(app.getShell());
        sync.setBlockOnOpen(false);
        sync.open();
        return sync;
    }

    /** Presses a sync button, from the other actions page where it is one, and waits until the finished sync closes the dialog. */
    void syncAndWait(SyncLoginDialog sync, String button) throws Exception {
        if (!button.contains("synchronization")) {
            TestApp.press(controls(sync.getShell()), "Other Synchronization Actions >>");
        }
        TestApp.press(controls(sync.getShell()), button);
        pump(() -> sync.getShell() == null, 20000);
        assertEquals(null, sync.getShell(), sync.getErrorMessage());
    }

    static String logText() {
        try {
            return Files.readString(TestApp.log().toPath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static List<Control> controls(Shell shell) {
        List<Control> controls = new ArrayList<>();
        TestApp.collect(shell, controls);
        return controls;
    }

    static long visibleDialogs() {
        return java.util.Arrays.stream(Display.getDefault().getShells()).filter(s -> s != app.getShell() && s.isVisible()).count();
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
                    || !(shell.getData() instanceof org.eclipse.jface.window.Window) || shell.getData() instanceof AboutDialog) {
                continue;
            }
            List<Control> controls = new ArrayList<>();
            TestApp.collect(shell, controls);
            for (Control c : controls) {
                if (c instanceof Label) {
                    seen.add(((Label) c).getText());
                } else if (c instanceof Button && ((Button) c).getText().equals(untick)) {
                    ((Button) c).setSelection(false);
                    c.notifyListeners(SWT.Selection, new Event());
                    untick = null;
                } else if (c instanceof Text && typed != null) {
                    ((Text) c).setText(typed);
                    typed = null;
                }
            }
            if (!buttons.isEmpty() && TestApp.press(controls, buttons.get(0))) {
                buttons.remove(0);
            } else if (TestApp.press(controls, "Close")) {
                continue;
            }
        }
    }

    /**
     * A sync replaces the watchlist pages with pages on the rows it stored; the fundamentals
     * that a replaced page had scheduled store none of its old items again.
     */
    @Test
    void aPageTheSyncReplacedStoresNoItemAgain() throws Exception {
        TestApp.proxyTo(server);
        try {
            WatchlistPanel before = AppAccessor.getMainWindowController().getWatchlistPanel("Underweight");
            // As an item just added, whose fundamentals have not come yet.
            ((Lot) before.getModel().getEntries().get(0)).setExchange(null);
            SyncLoginDialog sync = openSync();
            boolean registered = !sync.getShell().getText().startsWith("Ready");
            if (registered) {
                TestApp.press(controls(sync.getShell()), "Create a free account >> ");
                sync.registerEmail.setText("wl@example.org");
                sync.registerPassword.setText("secret1");
                sync.registerConfirmPassword.setText("secret1");
                sync.registerButton.notifyListeners(SWT.Selection, new Event());
                pump(() -> sync.getShell().getText().startsWith("Ready"), 20000);
            }
            syncAndWait(sync, "   Start synchronization now   ");
            assertTrue(AppAccessor.getMainWindowController().getWatchlistPanel("Underweight") != before);

            // The fundamentals that the old page's last quotes had scheduled.
            new QuoteRetryTask(before).run();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("FundamentalsHandler")) {
                    thread.join(20000);
                }
            }

            assertFalse(logText().contains("Exception in thread \"FundamentalsHandler\""), logText());
            if (registered) {
                TestApp.press(controls(openSync().getShell()), "Logout");
            }
        } finally {
            PrefUtil.storePref(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "direct");
            ProxyConfigurator.applyProxySettings();
        }
    }

    /** The upgrade trial that "Try it for 7 days" records passes the program's own check the same day. */
    @Test
    void theUpgradeTrialRecordPassesItsCheck() throws Exception {
        LicenseValidator validator = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
        try {
            validator.initializeTrial(TestApp.testLicense());

            // The trial's days or its end, not "The license is not authentic."
            assertThrows(TrialException.class, () -> validator.checkUpgrade(TestApp.testLicense()));
        } finally {
            UiUtils.clearSavedValue(FeedSetting.APP_UPGRADE_ID);
            UiUtils.clearSavedValue(FeedSetting.APP_UPGRADE);
        }
    }

    /**
     * Two days into the upgrade trial its check gives the days left, on which the start goes
     * on; ten days in, its end, on which the expired dialog refuses.
     */
    @Test
    void theUpgradeTrialGivesItsDaysLeftThenEnds() throws Exception {
        LicenseValidator validator = (LicenseValidator) RuntimeSettings.getRuntime(FeedSetting.APP_LICENSE_FACT);
        try {
            upgradeTrialStarted(2);
            assertEquals(4, assertThrows(TrialDaysException.class, () -> validator.checkUpgrade(TestApp.testLicense())).getDaysLeft());

            upgradeTrialStarted(10);
            assertThrows(TrialEndedException.class, () -> validator.checkUpgrade(TestApp.testLicense()));
        } finally {
            UiUtils.clearSavedValue(FeedSetting.APP_UPGRADE_ID);
            UiUtils.clearSavedValue(FeedSetting.APP_UPGRADE);
        }
    }

    /** The upgrade trial's records for a start that many days ago, salted as the program writes them. */
    static void upgradeTrialStarted(int daysAgo) {
        String start = String.valueOf(System.currentTimeMillis() - daysAgo * 86400000L);
        byte[] nonce = HashUtil.toSaltBytes(AppDefaults.getSetting(FeedSetting.APP_NACL, String[].class));
        UiUtils.setSavedValue(FeedSetting.APP_UPGRADE_ID, start);
        UiUtils.setSavedValue(FeedSetting.APP_UPGRADE, LicenseValidator.hashWithSalt(start.getBytes(), nonce));
    }
}

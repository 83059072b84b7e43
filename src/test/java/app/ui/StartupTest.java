/*
 * Drives application startup in tests: environment setup, services with the database, licence
 * loading and the main window, then message lookup, theme images and the single-instance database
 * lock. The first test calls the TestApp stages in sequence and checks the folders and log file
 * each one leaves in the config directory. The lock test starts a second JVM that opens an H2
 * database in a temporary folder and holds it, then expects this JVM's own open of that folder to
 * fail.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.brirarex.ui.main.SMEv3App;

class StartupTest {

    @Test
    void startsBehindTheLicenceCheckAndOpensTheMainWindow() throws Exception {
        // startEnvironment returns the config directory that the later checks look inside.
        File configDir = TestApp.startEnvironment();
        assertTrue(new File(configDir, "log").isDirectory());
        assertTrue(new File(configDir, "autobkup").isDirectory());

        // Starting services adds the db folder and the log file under that same config directory.
        Database database = TestApp.startServices();
        assertTrue(new File(configDir, "db").isDirectory());
        assertEquals(29, database.getVersionManager().readVersion());
        assertTrue(new File(configDir, "log/sme.log").isFile());

        // Without the keystore the program's own licence loading refuses.
        assertThrows(RuntimeException.class, ApplicationBootstrap::loadLicense);

        // The main window is still expected to open even though loadLicense threw just above.
        SMEv3App app = TestApp.openMainWindow();
        assertTrue(AppAccessor.getMainWindowController().isReady());
        assertTrue(app.getShell().isVisible());
        app.close();
    }

    @Test
    void messageLookupFallsBackToTheKey() {
        Messages.initialize();
        // An unknown key comes back as itself rather than as null or an error.
        assertEquals("no.such.key", Messages.get("no.such.key"));
    }

    @Test
    void loadsEveryThemeImage() throws Exception {
        ThemeResources.initialize();
        // Reads the private static image table by reflection; get(null) works because the field is
        // static, and each row holds an image key and then the message shown if that image fails
        // to load.
        Field table = ThemeResources.class.getDeclaredField("imageTable");
        table.setAccessible(true);
        for (String[] entry : (String[][]) table.get(null)) {
            assertNotNull(ThemeResources.getImage(entry[0]), entry[1]);
        }
    }

    @Test
    void aSecondInstanceFindsTheDatabaseLocked() throws Exception {
        File dbDir = Files.createTempDirectory("pm-lock").toFile();
        // The launcher runs this single source file directly, and the nanoTime suffix keeps
        // concurrent runs from writing the same file name.
        File holder = new File(dbDir.getParentFile(), "HoldDatabase" + System.nanoTime() + ".java");
        Files.writeString(holder.toPath(), "public class HoldDatabase { public static void main(String[] a) throws Exception {"
                + " java.sql.Connection c = new app.ui.H2DataSource(new java.io.File(a[0])).getConnection();"
                + " System.out.println(\"ready\"); System.in.read(); c.close(); } }");
        // Reuses this JVM's launcher and class path so the child can load app.ui.H2DataSource, and
        // falls back to java on the PATH.
        String java = ProcessHandle.current().info().command().orElse("java");
        Process first = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                holder.getPath(), dbDir.getPath()).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(first.getInputStream()));
            // Waits for the child's ready line; a null line means its output ended first, which
            // fails the test instead of hanging.
            for (String line = out.readLine(); !"ready".equals(line); line = out.readLine()) {
                assertNotNull(line, "the first instance did not open the database");
            }
            // SMEv3App.main shows app.error.anotherinstance for this exception.
            assertThrows(ConnectionException.class, () -> new Database().initialize(new H2DataSource(dbDir)));
        } finally {
            // The child blocks on its stdin read while holding the connection, so destroying the
            // process is what releases the lock.
            first.destroy();
            holder.delete();
        }
    }
}

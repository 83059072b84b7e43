package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.brirarex.ui.main.SMEv3App;

class StartupTest {

    @Test
    void startsBehindTheLicenceCheckAndOpensTheMainWindow() throws Exception {
        File configDir = TestApp.startEnvironment();
        assertTrue(new File(configDir, "log").isDirectory());
        assertTrue(new File(configDir, "autobkup").isDirectory());

        Database database = TestApp.startServices();
        assertTrue(new File(configDir, "db").isDirectory());
        assertEquals(29, database.getVersionManager().readVersion());
        assertTrue(new File(configDir, "log/sme.log").isFile());

        // Without the keystore the program's own licence loading refuses.
        assertThrows(RuntimeException.class, ApplicationBootstrap::loadLicense);

        SMEv3App app = new SMEv3App(AppAccessor.getDbUtil());
        app.setBlockOnOpen(false);
        app.open();
        assertNotNull(AppAccessor.getMainWindowController());
        assertTrue(app.getShell().isVisible());
        app.close();
    }

    @Test
    void messageLookupFallsBackToTheKey() {
        Messages.initialize();
        assertEquals("no.such.key", Messages.get("no.such.key"));
    }

    @Test
    void loadsEveryThemeImage() throws Exception {
        ThemeResources.initialize();
        Field table = ThemeResources.class.getDeclaredField("imageTable");
        table.setAccessible(true);
        for (String[] entry : (String[][]) table.get(null)) {
            assertNotNull(ThemeResources.getImage(entry[0]), entry[1]);
        }
    }
}

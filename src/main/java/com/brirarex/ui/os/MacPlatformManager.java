/*
 * Answers the platform questions for macOS. The main work is in configureSystem, which must run on
 * the SWT UI thread. It finds the Quit, Preferences and About items in the system application menu
 * by SWT ID and attaches listeners from this package, and may add a Check For Update item. It then
 * sets a larger runtime buffer and MigLayout insets, and starts a background startup task. The
 * launch command and root directory both depend on the app package path passed as the
 * sme.macosx.apppackage system property.
 */
package com.brirarex.ui.os;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.miginfocom.layout.PlatformDefaults;
import net.miginfocom.layout.UnitValue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AppInfo;
import app.ui.FontSettings;
import app.ui.GrowlNotifier;
import app.ui.OperatingSystem;
import app.ui.RuntimeSettings;
import app.ui.UiUtils;

public class MacPlatformManager extends GrowlNotifier {

    @Override
    public OperatingSystem getOperatingSystem() {
        return OperatingSystem.MAC;
    }

    @Override
    public boolean isLinux() {
        return false;
    }

    @Override
    public boolean isMac() {
        return true;
    }

    @Override
    public boolean isWindows() {
        return false;
    }

    @Override
    public File getDocumentsDirectory() {
        //This should be: /Users/<username>/Documents for OS X.
        String dir = System.getProperty("user.home") + File.separator + "Documents";

        File documents = new File(dir);

        // Looks for Documents, then Desktop, under user.home, and falls back to user.home itself.
        // Unlike the Linux variant, it does not consult FileSystemView.
        if (documents.exists()) {
            return documents;
        }
        dir = System.getProperty("user.home") + File.separator + "Desktop";

        documents = new File(dir);
        if (documents.exists()) {
            return documents;
        }
        // Fall back to the home directory:
        return new File(System.getProperty("user.home"));
    }

    @Override
    public List<String> getLaunchCommand() {
        // The path to the app package is passed in as a system property; without it there is no launch command.
        String pathToAppPackage = System.getProperty("sme.macosx.apppackage");

        if (pathToAppPackage != null) {
            File appPackage = new File(pathToAppPackage);
            // Opens a new instance of the app package.
            ArrayList<String> launchCommand = new ArrayList<String>();
            // open -n starts a new instance even when the app is already running, and -a names the
            // bundle, giving for example /usr/bin/open -n -a /Applications/App.app.
            launchCommand.add("/usr/bin/open");
            launchCommand.add("-n");
            launchCommand.add("-a");
            launchCommand.add(appPackage.getAbsolutePath());
            return launchCommand;
        }
        return null;
    }

    @Override
    public List<String> getJvmOptions() {
        ArrayList<String> options = new ArrayList<String>();

        // -Xdock:name sets the name shown in the dock. -XstartOnFirstThread lets SWT run its event
        // loop on the main thread, which macOS requires.
        options.add("-Xdock:name=" + AppInfo.getProductName());
        options.add("-XstartOnFirstThread");
        return options;
    }

    @Override
    public File getAppDataDirectory() {

        String path = System.getenv("HOME");
        if (path == null) {
            String userName = System.getProperty("user.name");
            path = System.getProperty("user.home", "/Users/" + userName);
        }
        // For example, HOME=/Users/u gives /Users/u/Library/Application Support/ followed by the
        // application folder.
        String appSupportDir = path + "/Library/Application Support/";
        return new File(appSupportDir + "StockMarketEye");
    }

    @Override
    public void initPlatform() {
        // No additional action required on OS X
    }

    static final Logger logger = LoggerFactory.getLogger(MacPlatformManager.class);

    @Override
    public void configureSystem() {
        logger.debug("OSSpecificConfig: macosx");

        // Do the application menu items.
        final QuitMenuListener exitListener = new QuitMenuListener(this);
        // Display.getCurrent returns null off the UI thread, so this method must run on the SWT
        // thread. If getSystemMenu returns null, no menu items are wired.
        Menu appMenu = Display.getCurrent().getSystemMenu();
        if (appMenu != null) {
            // Items are matched by SWT system ID, not by label or position.
            MenuItem appMenuExit = findMenuItemById(appMenu, SWT.ID_QUIT);

            appMenuExit.addSelectionListener(exitListener);

            MenuItem appMenuPrefs = findMenuItemById(appMenu, SWT.ID_PREFERENCES);

            appMenuPrefs.addSelectionListener(new PreferencesMenuListener(this));

            MenuItem appMenuAbout = findMenuItemById(appMenu, SWT.ID_ABOUT);
            appMenuAbout.setText("About " + AppInfo.getProductName());
            appMenuAbout.addSelectionListener(new AboutMenuListener(this));

            // The check asks the globally registered platform manager, so a manager that answers
            // false, like the store build, gets no update item. The new item goes right after
            // About; for example, About at index 0 puts it at index 1.
            if (UiUtils.getPlatformManager().isUpdateCheckAllowed()) {
                int indexAbout = appMenu.indexOf(findMenuItemById(appMenu, SWT.ID_ABOUT));
                MenuItem item = new MenuItem(appMenu, SWT.PUSH, indexAbout + 1);
                item.setText("Check For Update...");
                item.addSelectionListener(new CheckForUpdateListener(this));
            }
        }

        // 4 * 1024 * 1024 = 4,194,304.
        RuntimeSettings.bufferSize = 4 * 1024 * 1024;


        // Dialog insets use 12 and panel insets use 6. The vertical values are passed as top and
        // bottom, and the horizontal values as left and right.
        UnitValue largeCompositeHorizontal = new UnitValue(12.0F, 1, null);
        UnitValue largeCompositeVertical = new UnitValue(12.0F, 2, null);
        UnitValue smallCompositeHorizontal = new UnitValue(6.0F, 1, null);
        UnitValue smallCompositeVertical = new UnitValue(6.0F, 2, null);

        PlatformDefaults.setDialogInsets(largeCompositeVertical, largeCompositeHorizontal, largeCompositeVertical, largeCompositeHorizontal);
        PlatformDefaults.setPanelInsets(smallCompositeVertical, smallCompositeHorizontal, smallCompositeVertical, smallCompositeHorizontal);

        // The startup task runs on its own thread after the menu and layout setup, so
        // configureSystem returns without waiting for it.
        new Thread(new MacStartupTask(this)).start();
    }

    /**
     * Returns the first item with the given ID, or null when no item matches.
     */
    static MenuItem findMenuItemById(Menu menu, int id) {
        for (MenuItem mi : menu.getItems()) {
            if (mi.getID() == id) {
                return mi;
            }
        }
        return null;
    }

    @Override
    public List<String> getUpdateFiles() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("/Contents/Info.plist");
        list.add("/Contents/Java/StockMarketEye.jar");
        list.add("/Contents/Java/sme-updater.jar");
        list.add("/Contents/_CodeSignature/CodeResources");
        return list;
    }

    @Override
    public File getInstallDirectory() {
        // The directory containing the application jar.
        return PlatformFactory.getJarDirectory().getParentFile();
    }

    @Override
    public File getRootDirectory() {
        // The app package if known, otherwise the parent of the install directory.
        String pathToAppPackage = System.getProperty("sme.macosx.apppackage");
        // If the property is unset, the root is the parent of the install directory; for example,
        // an install directory of .../Contents/Java gives .../Contents.
        if (pathToAppPackage != null){
            File rootDir = new File(pathToAppPackage);
            return rootDir;
        }
        // else...
        return getInstallDirectory().getParentFile();
    }

    @Override
    public void setTableFont(Table table, int idx) {
        // The idx argument is not used; every table and tree gets the same table font.
        table.setFont(FontSettings.getTableFont());
    }

    @Override
    public void setTreeFont(Tree tree, int idx) {
        tree.setFont(FontSettings.getTableFont());
    }
}

/*
 * Answers the platform questions for Windows: folder locations, update files and table fonts, with
 * no relaunch command or extra JVM options. During system setup it tries to give the process an
 * explicit Application User Model ID through a JNA call into shell32, then starts a background
 * startup task. As on the other platforms, the install and root directories come from the code
 * location.
 */
package com.brirarex.ui.os;

import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.WString;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.FontSettings;
import app.ui.GrowlNotifier;
import app.ui.OperatingSystem;

public class WindowsPlatformManager extends GrowlNotifier {

    @Override
    public OperatingSystem getOperatingSystem() {
        return OperatingSystem.WINDOWS;
    }

    @Override
    public boolean isLinux() {
        return false;
    }

    @Override
    public boolean isMac() {
        return false;
    }

    @Override
    public boolean isWindows() {
        return true;
    }

    @Override
    public File getDocumentsDirectory() {
        // Returns the default directory from FileSystemView directly, without the Documents or
        // Desktop checks used on the other platforms.
        return FileSystemView.getFileSystemView().getDefaultDirectory();
    }

    @Override
    public List<String> getLaunchCommand() {
        return null;
    }

    @Override
    public List<String> getJvmOptions() {
        return null;
    }

    @Override
    public File getAppDataDirectory() {
        // Windows XP default:  "C:\\Documents and Settings\\<username>\\Application Data" (%APPDATA%)
        String path = System.getenv("APPDATA");
        if (path == null) {
            String userName = System.getProperty("user.name");
            path = System.getProperty("user.home", "C:\\Documents and Settings\\" + userName);
            path = path + "\\Application Data";
        }

        File appDataDir = new File(path + File.separator + "StockMarketEye");
        return appDataDir;
    }

    @Override
    public void initPlatform() {
        // No additional action required on Windows
    }

    private static final Logger logger = LoggerFactory.getLogger(WindowsPlatformManager.class);

    @Override
    public void configureSystem() {
        // Set the AppUserModelID; this fails on Windows versions older than 7.
        try {
            setAppUserModelId("TransparenTech.StockMarketEye");
        } catch (Throwable t) {
            logger.info("Not able to set AppUserModelID. We're probably not on Windows 7.");
        }

        // The startup task runs on its own thread, so configureSystem returns without waiting for
        // it.
        new Thread(new WindowsStartupTask(this)).start();
    }

    @Override
    public List<String> getUpdateFiles() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("/lib/StockMarketEye.jar");
        list.add("/lib/sme-updater.jar");
        list.add("/StockMarketEye.exe");
        return list;
    }

    @Override
    public File getInstallDirectory() {
        // The directory containing the application jar.
        return PlatformFactory.getJarDirectory().getParentFile();
    }

    @Override
    public File getRootDirectory() {
        // The parent of the install directory.
        return getInstallDirectory().getParentFile();
    }

    @Override
    public void setTableFont(Table table, int idx) {
        table.setFont(FontSettings.getTableFont());
    }

    @Override
    public void setTreeFont(Tree tree, int idx) {
        tree.setFont(FontSettings.getTableFont());
    }

    /**
      * Set the current Application User Model ID (applies to current process).
      * @param appUserModelID the ID to set
      */
    public static void setAppUserModelId(String appUserModelID) {
        // Binds this class's native methods to shell32 through JNA direct mapping; this must
        // happen before the native call below.
        Native.register("shell32");
        // The native call returns an HRESULT, where zero means success. Any other value is logged
        // as a failure without throwing.
        if (SetCurrentProcessExplicitAppUserModelID(new WString(appUserModelID)).longValue() != 0) {
            logger.error("Could not set current process explicit AppUserModelID to: {}", appUserModelID);
        } else {
            logger.info("Set AppUserModelID to: {}", appUserModelID);
        }
    }
    
    /**
     * Resolved at run time by the shell32 registration in setAppUserModelId.
     */
    private static native NativeLong SetCurrentProcessExplicitAppUserModelID(WString appUserModelID);
}

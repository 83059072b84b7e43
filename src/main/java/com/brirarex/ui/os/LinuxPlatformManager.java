/*
 * Answers the application's platform questions for Linux: folder locations, proxy setup, the
 * update file list, table fonts and desktop alerts. The directory lookups build on each other. The
 * install directory is the parent of the code location from PlatformFactory.getJarDirectory, and
 * the root directory is the parent of the install directory. Alerts run an external notify-send
 * process, and its standard output and error are read and logged.
 */
package com.brirarex.ui.os;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.ExceptionUtils;
import app.ui.FeedSetting;
import app.ui.FontSettings;
import app.ui.LicensedBase;
import app.ui.NamedValue;
import app.ui.OperatingSystem;
import app.ui.PrefUtil;

public class LinuxPlatformManager extends LicensedBase {


    @Override
    public OperatingSystem getOperatingSystem() {
        return OperatingSystem.LINUX;
    }

    @Override
    public boolean isLinux() {
        return true;
    }

    @Override
    public boolean isMac() {
        return false;
    }

    @Override
    public boolean isWindows() {
        return false;
    }

    @Override
    public File getDocumentsDirectory() {
        FileSystemView view = FileSystemView.getFileSystemView();
        File dir = new File(view.getDefaultDirectory(), "Documents");
        // Prefers a Documents folder under the Swing default directory, then a Desktop folder. For
        // example, with default /home/u and only /home/u/Desktop present, that Desktop folder is
        // returned.
        if (dir.exists()) {
            return dir;
        }
        dir = new File(view.getDefaultDirectory(), "Desktop");
        if (dir.exists()) {
            return dir;
        }
        // Fall back to the default directory:
        return view.getDefaultDirectory();
    }

    @Override
    public List<String> getLaunchCommand() {
        // No relaunch command is given on Linux, so callers get null rather than an empty list.
        return null;
    }

    @Override
    public List<String> getJvmOptions() {
        return null;
    }

    @Override
    public File getAppDataDirectory() {
        // Linux default:  "/home/<username>/.<programname>"
        String path = System.getenv("HOME");
        // HOME wins; user.home is read only when HOME is unset, with /home/<user.name> as the
        // fallback. For example, HOME=/home/u gives /home/u/ followed by a dot-prefixed, hidden
        // application folder.
        if (path == null) {
            String userName = System.getProperty("user.name");
            path = System.getProperty("user.home", "/home/" + userName);
        }
        File appDataDir = new File(path + File.separator + "." + "StockMarketEye");
        return appDataDir;
    }

    @Override
    public void initPlatform() {
        // No additional action required on Linux
    }

    @Override
    public void configureSystem() {
        NamedValue host = PrefUtil.getPrefOrDefault(FeedSetting.PREF_PROXY_HOST, false);
        NamedValue port = PrefUtil.getPrefOrDefault(FeedSetting.PREF_PROXY_PORT, false);

        // Proxy properties are written only when the host preference has a value. The same host
        // and port go to the network, http and https property pairs, with the port converted by
        // String.valueOf, so 8080 becomes "8080".
        if (host.getValue() != null) {
            System.setProperty("network.proxy_host", (String) host.getValue());
            System.setProperty("network.proxy_port", String.valueOf(port.getValue()));
            System.setProperty("http.proxyHost", (String) host.getValue());
            System.setProperty("http.proxyPort", String.valueOf(port.getValue()));
            System.setProperty("https.proxyHost", (String) host.getValue());
            System.setProperty("https.proxyPort", String.valueOf(port.getValue()));
        }
    }

    @Override
    public List<String> getUpdateFiles() {
        // A new list is built on every call, so a caller can change it without affecting later
        // calls.
        ArrayList<String> list = new ArrayList<String>();
        list.add("/lib/StockMarketEye.jar");
        list.add("/lib/sme-updater.jar");
        list.add("/StockMarketEye.sh");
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

    private static final Logger logger = LoggerFactory.getLogger(LinuxPlatformManager.class);

    @Override
    public void sendAlert(String title, String message) {
        // Passes 5000 to the -t option of notify-send, which is the expiry time in milliseconds,
        // along with an icon file in the install directory. The captured output is ignored here.
        runNotifySend(5000, new File(getInstallDirectory(), "StockMarketEye-icon-2.5-48x48.png"), title, message);
    }

    // Shows a desktop notification via notify-send; returns its standard output, if any.
    private String runNotifySend(int timeout, File iconFile, String title, String message) {
        // Each argument is its own array element, so a title or message with spaces needs no
        // quoting.
        List<String> cmd = new ArrayList<String>();
        cmd.add("notify-send");
        cmd.add("-t");
        cmd.add(Integer.toString(timeout));
        cmd.add("-i");
        cmd.add(iconFile.getAbsolutePath());
        cmd.add(title);
        cmd.add(message);
        Runtime runtime = Runtime.getRuntime();
        logger.debug("exec: {}", ExceptionUtils.formatList(cmd));
        try {
            String outputText = null;
            Process process = runtime.exec(cmd.toArray(new String[0]));
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader errorOutput = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            StringBuilder xml = null;
            String line;
            // Standard output is read to the end before standard error is read. Lines are joined
            // with no separator, and the builder stays null when there is no output, so the method
            // returns null rather than an empty string.
            while ((line = output.readLine()) != null) {
                if (xml == null) {
                    xml = new StringBuilder();
                }
                xml.append(line);
            }
            StringBuilder error = null;
            while ((line = errorOutput.readLine()) != null) {
                if (error == null) {
                    error = new StringBuilder();
                }
                error.append(line);
            }
            output.close();
            errorOutput.close();
            // Any text on standard error is logged as an error, but the method still returns
            // whatever standard output it captured.
            if (error != null) {
                logger.error("Problem with command: {}", ExceptionUtils.formatList(cmd));
                logger.error("StdError is: {}", error.toString());
            }
            if (xml != null) {
                outputText = xml.toString();
            }
            return outputText;
        } catch (IOException e) {
            // If the process cannot be started or read, for example when notify-send is not
            // installed, the error is logged and null is returned; no exception reaches the
            // caller.
            logger.error("Got exception calling notify-send.", e);
        }
        return null;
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

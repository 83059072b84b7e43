package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.h2.tools.ChangeFileEncryption;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns database password protection on or off by writing restart.properties and restarting. The
 * file is converted on the next start by encryptFile or decryptFile.
 */
public class PasswordManager {

    private static final Logger log = LoggerFactory.getLogger(PasswordManager.class);

    private Database dbUtil;

    public PasswordManager(Database dbUtil) {
        this.dbUtil = dbUtil;
    }

    /**
     * Tests whether the database currently in use is password protected, by looking for the
     * cipher setting in the datasource's configuration.
     */
    public boolean isEncrypted() {
        // The suffix checked here is the one configureEncryption appends, so both must keep the
        // same spelling.
        return dbUtil.getConfig().getUrl().endsWith("CIPHER=AES");
    }

    /**
     * Prompts the user for the database password. Once the password is acquired, it is set back
     * into the passed config.
     */
    public void configureEncryption(Checkable config) {
        File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);

        String hint = null;
        try {
            // A missing or unreadable hint file leaves the hint null, and the dialog is opened
            // without one.
            hint = FileUtils.loadFile(new File(dbDir, "sme-pwd-hint"));
        } catch (IOException e) {
            // quietly ignore
        }

        PasswordDialog pwdDialog = new PasswordDialog(null);
        pwdDialog.setHint(hint);
        pwdDialog.setBlockOnOpen(true);
        // 0 means the user confirmed the dialog
        if (pwdDialog.open() != 0) {
            // if they just hit cancel on this dialog, it really means they don't want to play anymore!
            throw new ConfigException2("Need DB encryption password, but user canceled password dialog.");
        }

        // the file password is followed by a space and an empty user password
        config.setUsername("");
        // An encrypted database takes the file password, a space, then the user password. With an
        // empty user password this leaves a trailing space, so "secret" becomes "secret ".
        config.setPassword(pwdDialog.getPassword() + " ");
        // Appending the cipher setting is what makes isEncrypted report true for this config.
        config.setUrl(config.getUrl() + ";CIPHER=AES");
    }

    /**
     * Display the required dialogs and make the required updates on the file system to turn on
     * PWD protection from regular user-space.
     */
    public boolean enableEncryption() {

        if (isEncrypted()) {
            log.warn("Trying to enable encryption when it is already encrypted!");
            return false;
        }

        // Show a dialog that lets the user enter the password. They will have option to cancel
        Shell shell = (Shell) RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);
        EnablePasswordDialog pwdDialog = new EnablePasswordDialog(shell);
        // 1 means the user canceled the dialog
        if (pwdDialog.open() == 1) {
            return false;
        }

        // Save the password hint, if one was given
        if (pwdDialog.getHint() != null && !pwdDialog.getHint().trim().equals("")) {
            File dbDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_DB_DIR);
            try {
                FileUtils.createFile(dbDir, "sme-pwd-hint", pwdDialog.getHint().trim(), "UTF-8");
            } catch (IOException e) {
                log.info("Could not save the hint.", e);
                List<String> details = new ArrayList<String>();
                details.add(Messages.get("app.info.pwd.nosave.1"));
                details.add(Messages.get("app.info.pwd.nosave.2"));
                details.add(Messages.get("app.info.pwd.nosave.3"));
                new DetailsDialog(shell, SWT.ICON_ERROR, details,
                        ExceptionUtils.getStackTrace(e)).open();
                // Returning here leaves the database and the restart file untouched, so nothing
                // changes.
                return false;
            }
        }

        // Tell the user that a restart is required
        List<String> details = new ArrayList<String>();
        String title = "Restart required";
        details.add(Messages.get("app.info.pwd.restart.1"));
        details.add(Messages.get("app.info.pwd.restart.2"));

        // The notice is shown before the restart file is written, so a write failure shows an
        // error dialog after it.
        BaseDialog restartDg = new BaseDialog(shell, SWT.ICON_INFORMATION, details, SWT.SHEET);
        restartDg.setTitle(title);
        restartDg.setButtonLabel(Messages.get("app.info.pwd.restart.button"));
        restartDg.open();

        // These keys must match the ones read in encryptFile and cleared in
        // clearRestartProperties.
        Properties prop = new Properties();
        prop.setProperty("sme.startup.action.encrypt", "true");
        prop.setProperty("sme.startup.action.encrypt.pwd", pwdDialog.getPassword());
        prop.setProperty("sme.startup.action.delay", "2000");
        File configDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR);
        File restartFile = new File(configDir, "restart.properties");
        // Kept null until opened, so the finally block does not close a stream that openOwnerOnly
        // failed to create.
        FileOutputStream fos = null;
        try {
            fos = openOwnerOnly(restartFile);

            // try to write out the file now
            prop.store(fos, "Restart args for next SME run.");
        } catch (IOException e) {
            log.error("Problem writing restart.ini!", e);
            log.info("Could not prepare StockMarketEye for restart.", e);
            List<String> details2 = new ArrayList<String>();
            details2.add(Messages.get("app.info.pwd.noprepare.1"));
            details2.add(Messages.get("app.info.pwd.noprepare.2"));
            new BaseDialog(shell, SWT.ICON_ERROR, details2).open();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        // Lastly, restart the app so the change is applied on startup
        AppAccessor.getRestarter().restart(null, null);
        return true;
    }

    /**
     * If the user wants to remove their password
     */
    public boolean disableEncryption() {

        if (!isEncrypted()) {
            log.warn("Trying to disable encryption when it is not encrypted!");
            return false;
        }

        // Ask the user to enter the password - if they cancel then we will return
        Shell shell = AppAccessor.getShell();
        DisablePasswordDialog pwdDialog = new DisablePasswordDialog(shell);
        // 0 means the user confirmed the dialog
        if (pwdDialog.open() != 0) {
            return false;
        }

        // Verify the entered password by opening a connection with it
        Database dbUtil = AppAccessor.getDbUtil();
        // Opening and closing one connection with the entered password is the only check. Any
        // SQLException aborts before anything is written.
        org.apache.commons.dbcp.BasicDataSource dsTemp = new org.apache.commons.dbcp.BasicDataSource();
        try {
            String url = dbUtil.getConfig().getUrl();
            dsTemp.setUrl(url);
            dsTemp.setUsername("");
            // The same trailing space is appended as in configureEncryption.
            dsTemp.setPassword(pwdDialog.getPassword() + " ");
            dsTemp.getConnection().close();
        } catch (SQLException e) {
            log.info("Could not verify password before disable.", e);
            List<String> details3 = new ArrayList<String>();
            details3.add(Messages.get("app.info.pwd.noverify.1"));
            details3.add(Messages.get("app.info.pwd.noverify.2"));
            new BaseDialog(shell, SWT.ICON_ERROR, details3).open();
            return false;
        } finally {
            try {
                dsTemp.close();
            } catch (SQLException e) {
                // ignore
            }
        }

        // Tell the user that a restart is required
        List<String> details = new ArrayList<String>();
        String title = "Restart required";
        details.add(Messages.get("app.info.pwd.restart.disable.1"));
        details.add(Messages.get("app.info.pwd.restart.disable.2"));

        BaseDialog restartDg = new BaseDialog(shell, SWT.ICON_INFORMATION, details, SWT.SHEET);
        restartDg.setTitle(title);
        restartDg.setButtonLabel(Messages.get("app.info.pwd.restart.button"));
        restartDg.open();

        Properties prop = new Properties();
        prop.setProperty("sme.startup.action.decrypt", "true");
        prop.setProperty("sme.startup.action.decrypt.pwd", pwdDialog.getPassword());
        prop.setProperty("sme.startup.action.delay", "2000");
        File configDir = (File) RuntimeSettings.getRuntime(ServiceKey.APP_CONFIG_DIR);
        File restartFile = new File(configDir, "restart.properties");
        FileOutputStream fos = null;
        try {
            fos = openOwnerOnly(restartFile);

            // try to write out the file now
            prop.store(fos, "Restart args for next SME run.");
        } catch (IOException e) {
            log.error("Problem writing restart.ini!", e);
            log.info("Could not prepare StockMarketEye for restart.", e);
            List<String> details2 = new ArrayList<String>();
            details2.add(Messages.get("app.info.pwd.noprepare.disabled.1"));
            details2.add(Messages.get("app.info.pwd.noprepare.disabled.2"));
            new BaseDialog(shell, SWT.ICON_ERROR, details2).open();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        // Lastly, restart the app so the change is applied on startup
        AppAccessor.getRestarter().restart(null, null);
        return true;
    }

    /**
     * Uses the ChangeFileEncryption tool to encrypt the "sme" database in the given directory
     * with the password from the startup properties.
     */
    public void encryptFile(File newFile) {

        String pwd = System.getProperty("sme.startup.action.encrypt.pwd");
        try {
            // The current password is null because the file is still plain. Only the file password
            // is passed, without the trailing space used for connections.
            ChangeFileEncryption.execute(newFile.getAbsolutePath(), "sme", "AES", null, pwd.toCharArray(), true);
            // Cleared only on success; after a failure the startup properties stay set for this
            // run.
            clearRestartProperties();
        } catch (SQLException e) {
            log.warn("We could not enable password protected.", e);
            List<String> details = new ArrayList<String>();
            details.add(Messages.get("app.info.pwd.noenabled.1"));
            details.add(e.getMessage());
            details.add(Messages.get("app.info.pwd.noenabled.2"));
            new DetailsDialog(null, SWT.ICON_ERROR, details, ExceptionUtils.getStackTrace(e)).open();
        }
    }

    /**
     * The opposite of encryptFile, this will decrypt the existing database. Additionally, we
     * delete the password hint.
     */
    public void decryptFile(File existingFile) {

        String pwd = System.getProperty("sme.startup.action.decrypt.pwd");
        try {
            // The roles are swapped from encryptFile: the old password is given and the new one is
            // null.
            ChangeFileEncryption.execute(existingFile.getAbsolutePath(), "sme", "AES", pwd.toCharArray(), null, true);
            clearRestartProperties();
        } catch (SQLException e) {
            log.warn("We could not disable passwrod protection.");
            List<String> details = new ArrayList<String>();
            details.add(Messages.get("app.info.pwd.nodisabled.1"));
            details.add(e.getMessage());
            details.add(Messages.get("app.info.pwd.nodisabled.2"));
            new DetailsDialog(null, SWT.ICON_ERROR, details, ExceptionUtils.getStackTrace(e)).open();
            return;
        }

        // now, try to delete the pwd hint file
        File hintFile = new File(existingFile, "sme-pwd-hint");
        if (hintFile.exists()) {
            if (!hintFile.delete()) {
                log.warn("Could no delete hint file: {}", hintFile);
            }
        }
    }

    /**
     * When the app has finished encrypting or decrypting, we need to clear the restart properties
     * so that it is not performed again!
     */
    public void clearRestartProperties() {

        // Only the JVM system properties are cleared here; restart.properties on disk is not
        // touched by this method.
        System.clearProperty("sme.startup.action.encrypt");
        System.clearProperty("sme.startup.action.decrypt");
        System.clearProperty("sme.startup.action.encrypt.pwd");
        System.clearProperty("sme.startup.action.decrypt.pwd");
        System.clearProperty("sme.startup.action.delay");
    }

    /**
     * Opens the file for writing after restricting read and write access to the owner.
     */
    private static FileOutputStream openOwnerOnly(File file) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }
        // The order matters: first remove access for everyone, then grant the owner. Reversing the
        // pairs would leave nobody with access.
        file.setReadable(false, false);
        file.setReadable(true, true);
        file.setWritable(false, false);
        file.setWritable(true, true);
        return new FileOutputStream(file);
    }
}

/*
 * Backs up by streaming each row of an H2 SCRIPT through ScriptRowWriter into memory, optionally
 * encrypting the result, and zipping it with a properties entry. Restore runs the same steps in
 * reverse. It unzips, checks the version, decrypts, and writes the script to a temporary file for
 * RUNSCRIPT, then migrates. Both directions derive the AES key from the single key string fixed at
 * construction, so a backup made with one key restores only with that key.
 */
package app.ui;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup and restore in the current format: a zip with a backup.properties entry (schema version
 * and whether the script is encrypted) and a script.sql entry holding the filtered SCRIPT of the
 * database, AES-encrypted with the key when one is given. The history tables are left out, and
 * the licence and installation preferences of the current database survive a restore.
 */
public class DatabaseBackup extends HistoricalQuotesCleaner implements ScriptHandler {

    static final Logger LOG = LoggerFactory.getLogger(DatabaseBackup.class);

    static final String INFO_ENTRY = "backup.properties";
    static final String SCRIPT_ENTRY = "script.sql";

    /**
     * Null means the backup is written unencrypted, and an encrypted backup then cannot be
     * restored.
     */
    private final String encryptionKey;

    public DatabaseBackup(Database database) {
        this(database, null);
    }

    public DatabaseBackup(Database database, String encryptionKey) {
        super(database);
        this.encryptionKey = encryptionKey;
    }

    /**
     * Writes the backup to path, with ".zip" added when missing.
     */
    @Override
    public void executeScript(String path) throws ScriptException {
        String file = withZipExtension(path);
        LOG.info("Backing up to: {} ...", file);
        registerSequenceFilters();
        try {
            // The whole script stays in memory because the cipher needs every byte before doFinal.
            ByteArrayOutputStream script = new ByteArrayOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(script, StandardCharsets.UTF_8));
            getDatabaseUtil().forEachRow("SCRIPT SIMPLE NOSETTINGS DROP", new ScriptRowWriter(this, writer));
            // Flushes the buffered text into the byte stream; without it toByteArray would miss
            // the tail of the script.
            writer.flush();

            boolean encrypted = this.encryptionKey != null;
            byte[] data = script.toByteArray();
            if (encrypted) {
                data = encrypt(data);
            }
            Properties info = new Properties();
            info.setProperty("version", String.valueOf(database.getVersionManager().readVersion()));
            // Records whether a key was used, so that restore knows whether to decrypt.
            info.setProperty("encrypted", String.valueOf(encrypted));

            try (ZipOutputStream output = new ZipOutputStream(new FileOutputStream(file))) {
                output.putNextEntry(new ZipEntry(INFO_ENTRY));
                info.store(output, null);
                output.closeEntry();
                output.putNextEntry(new ZipEntry(SCRIPT_ENTRY));
                output.write(data);
                output.closeEntry();
            }
        } catch (IOException | GeneralSecurityException ex) {
            throw new ScriptException("Problem occurred while backing up the data", ex);
        }
        LOG.info("Backup completed.");
    }

    /**
     * Restores the backup at path: drops the current tables but the preferences, runs the script
     * and migrates the restored schema to the latest version.
     */
    @Override
    public void executeStatement(String path) throws ScriptException {
        LOG.info("Restoring from: {} ...", path);
        File script = null;
        try {
            Properties info = new Properties();
            byte[] data;
            try (ZipFile zip = new ZipFile(path)) {
                // Entries are looked up by name, so their order in the zip does not matter. A
                // missing entry or version ends in the generic restore failure below.
                try (InputStream in = zip.getInputStream(zip.getEntry(INFO_ENTRY))) {
                    info.load(in);
                }
                try (InputStream in = zip.getInputStream(zip.getEntry(SCRIPT_ENTRY))) {
                    data = in.readAllBytes();
                }
            }
            // A backup from version 12 is refused when the latest is 11. An older one is accepted
            // and brought up to date by migrate afterwards.
            if (Integer.parseInt(info.getProperty("version")) > database.getLatestVersion()) {
                throw new ScriptException("The backup comes from a newer version of the program", null);
            }
            if (Boolean.parseBoolean(info.getProperty("encrypted"))) {
                if (this.encryptionKey == null) {
                    throw new ScriptException("The backup is encrypted, but no key was given", null);
                }
                data = decrypt(data);
            }
            // RUNSCRIPT reads from a file path, so the script is written out and deleted in the
            // finally block.
            script = File.createTempFile("restore", ".sql");
            Files.write(script.toPath(), data);

            // Only runs after reading, checking and decrypting have succeeded, so a failure in any
            // of them leaves the current tables in place.
            dropHistoricalQuoteTables();
            getDatabaseUtil().update("RUNSCRIPT FROM ?", script.getAbsolutePath());
            database.migrate();
        } catch (ScriptException ex) {
            // Rethrown unwrapped so that its own message reaches the caller.
            throw ex;
        } catch (Exception ex) {
            throw new ScriptException("Problem occurred while restoring the data", ex);
        } finally {
            if (script != null) {
                script.delete();
            }
        }
        LOG.info("Restore completed.");
    }

    /**
     * AES/CBC with a key made from the SHA-256 of the encryption key; the random IV comes first.
     */
    private byte[] encrypt(byte[] data) throws GeneralSecurityException {
        // Sixteen bytes, one AES block, as CBC needs.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // The IV is stored ahead of the ciphertext. For example, 100 bytes of script pad to 112
        // bytes of ciphertext, so 128 bytes are written in all.
        byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    private byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Takes the IV from the first 16 bytes and decrypts the rest.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    private SecretKeySpec secretKey() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(this.encryptionKey.getBytes(StandardCharsets.UTF_8));
        // Uses the first 16 bytes of the 32-byte digest, giving an AES-128 key that is the same on
        // every call for the same key string.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}

package app.ui;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An image sent with a GNTP message as a binary resource. The bytes are read once, and their MD5
 * in hex is the resource identifier.
 */
public class GrowlIcon extends Resource2 {

    private final byte[] bytes;
    private final String id;

    public GrowlIcon(String fileName) {
        this(openFile(fileName));
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public GrowlIcon(InputStream in) {
        try {
            try {
                bytes = in.readAllBytes();
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            id = hex.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InputStream openFile(String fileName) {
        try {
            return new FileInputStream(fileName);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void attach(String resourceId, GntpMessage msg) {
        msg.addHeader(resourceId, "x-growl-resource://" + id);
        msg.addResource(id, bytes);
    }
}

package app.ui;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 hashing with a salt.
 */
public class HashUtil {

    private static final String ALGORITHM = "SHA-256";

    /**
     * Hex text of the SHA-256 digest of the salt followed by the text.
     */
    public static String hash(byte[] text, byte[] salt) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
        digest.update(salt);
        byte[] hash = digest.digest(text);
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The salt the parts stand for, the same bytes as toSaltBytes: the trial records are written
     * with the one and checked with the other.
     */
    public static byte[] hash(String[] parts) {
        return toSaltBytes(parts);
    }

    /**
     * One byte for each part written as two hex digits ("0f" gives 15); other parts add their
     * UTF-8 bytes.
     */
    public static byte[] toSaltBytes(String[] parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String part : parts) {
            if (part != null && part.matches("[0-9a-fA-F]{2}")) {
                out.write(Integer.parseInt(part, 16));
            } else if (part != null) {
                byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }
}

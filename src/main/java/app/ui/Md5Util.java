/*
 * Returns the MD5 digest of bytes as 32 lowercase hex characters, or null if the MD5 algorithm is
 * unavailable.
 */
package app.ui;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Util {

    public static String md5Hex(byte[] bytes) {

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] digested = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digested.length; i++) {
                // OR-ing with 0x100 forces three hex digits, so substring(1) keeps two with zero
                // padding: byte 0x0A becomes 0x10A, then "10a", then "0a".
                sb.append(Integer.toHexString(0x100 | (0xff & digested[i])).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}

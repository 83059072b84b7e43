package app.ui;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * RSA keys for license texts and back-end requests. Data longer than one RSA block is handled
 * block by block.
 */
public class KeyMaterial {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * Bytes of PKCS#1 padding in each encrypted block.
	 */
	private static final int PADDING = 11;

	private final List<Key> keys;

	public KeyMaterial(KeyMaterialBuilder builder) {
		this.keys = new ArrayList<Key>(builder.getKeys());
	}

	/**
	 * Encrypts with the first key.
	 */
	public byte[] encrypt(byte[] data) throws DecryptionException {
		if (keys.isEmpty()) {
			throw new DecryptionException("No key to encrypt with.");
		}
		Key key = keys.get(0);
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return runBlocks(cipher, data, blockSize(key) - PADDING);
		} catch (GeneralSecurityException e) {
			throw new DecryptionException("The data could not be encrypted.", e);
		}
	}

	/**
	 * Tries the keys in the order they were added; the first that decrypts the data gives the
	 * result.
	 */
	public byte[] decrypt(byte[] data) throws DecryptionException {
		DecryptionException failure = new DecryptionException("No key could decrypt the data.");
		for (Key key : keys) {
			try {
				Cipher cipher = Cipher.getInstance(TRANSFORMATION);
				cipher.init(Cipher.DECRYPT_MODE, key);
				return runBlocks(cipher, data, blockSize(key));
			} catch (GeneralSecurityException e) {
				failure.addSuppressed(e);
			}
		}
		throw failure;
	}

	private static int blockSize(Key key) throws GeneralSecurityException {
		if (!(key instanceof RSAKey)) {
			throw new GeneralSecurityException("Not an RSA key: " + key.getAlgorithm());
		}
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] runBlocks(Cipher cipher, byte[] data, int blockSize) throws GeneralSecurityException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += blockSize) {
			out.writeBytes(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
		}
		return out.toByteArray();
	}
}

package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects keys read from a key store for a {@link KeyMaterial}.
 */
public class KeyMaterialBuilder {

	private final List<Key> keys = new ArrayList<Key>();

	/**
	 * A null stream, as when the store is not on the classpath, gives an empty store, from which
	 * no key can be read.
	 */
	public static KeyStore loadKeyStore(InputStream in, String storePassword) {
		try {
			KeyStore keyStore = KeyStore.getInstance("JKS");
			keyStore.load(in, storePassword.toCharArray());
			return keyStore;
		} catch (GeneralSecurityException e) {
			throw new ServiceException("The key store could not be loaded.", e);
		} catch (IOException e) {
			throw new ServiceException("The key store could not be read.", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * The public key of the certificate stored under the alias, or null if there is none.
	 */
	public static Key fromStore(KeyStore keyStore, String alias) {
		try {
			Certificate certificate = keyStore.getCertificate(alias);
			return certificate == null ? null : certificate.getPublicKey();
		} catch (GeneralSecurityException e) {
			throw new ServiceException("The certificate '" + alias + "' could not be read.", e);
		}
	}

	/**
	 * The private key stored under the alias, or null if there is none.
	 */
	public static Key fromStore(KeyStore keyStore, String alias, String keyPassword) {
		try {
			return keyStore.getKey(alias, keyPassword.toCharArray());
		} catch (GeneralSecurityException e) {
			throw new ServiceException("The key '" + alias + "' could not be read.", e);
		}
	}

	/**
	 * A key the store did not hold (null) is not added.
	 */
	public KeyMaterialBuilder add(Key key) {
		if (key != null) {
			keys.add(key);
		}
		return this;
	}

	List<Key> getKeys() {
		return keys;
	}
}

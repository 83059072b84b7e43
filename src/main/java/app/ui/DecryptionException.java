package app.ui;

/**
 * Failure to decrypt or encrypt data with the signing keys.
 */
public class DecryptionException extends Exception {

	public DecryptionException(String message) {
		super(message);
	}

	public DecryptionException(String message, Throwable cause) {
		super(message, cause);
	}

	public DecryptionException(Throwable cause) {
		super(cause);
	}
}

package app.ui;

/**
 * The class <code>IncompatibleTypeException</code> is an exception thrown when a key is requested with a type that
 * does not match its value.
 *
 */
public class IncompatibleTypeException extends RuntimeException {


    /**
     * Builds the message from the key and the two types.
     *
     * @param key      the requested key.
     * @param origType the original data type.
     * @param newType  the new data type
     */
    public IncompatibleTypeException(String key, Class<?> origType, Class<?> newType) {
        // The requested type comes first and the original type after the semicolon. Key x
        // requested as String when it holds Integer gives "Incompatible type, java.lang.String,
        // for requested key: 'x';java.lang.Integer".
        super("Incompatible type, " + newType.getName() + ", for requested key: '" + key + "';" + origType.getName());
    }
}

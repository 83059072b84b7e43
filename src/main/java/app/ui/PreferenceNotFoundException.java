/*
 * Unchecked exception reporting a preference key that could not be found.
 */
package app.ui;

public class PreferenceNotFoundException extends RuntimeException {

    private String key;


    public PreferenceNotFoundException(String key) {
        super("Preference not found: key=" + key);
        this.key = key;
    }
}

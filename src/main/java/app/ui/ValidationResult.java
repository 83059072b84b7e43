package app.ui;

/**
 * Outcome of checking one field of the transaction dialog.
 */
public class ValidationResult {

    private final boolean valid;

    public ValidationResult(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}

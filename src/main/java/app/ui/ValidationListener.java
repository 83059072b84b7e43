package app.ui;

/**
 * Told the result each time a transaction dialog field is validated.
 */
abstract class ValidationListener {

    /**
     * Called with the result of the validation.
     *
     * @param result valid or not, with its message
     */
    protected abstract void onResult(ValidationResult result);
}

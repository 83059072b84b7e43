/*
 * Reacts to a validation result by moving focus to the comments field when valid, or back to the
 * dialog area when invalid.
 */
package app.ui;

class QuantityValidationListener extends ValidationListener {

    final TransactionDialog dialog;

    QuantityValidationListener(TransactionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected void onResult(ValidationResult validationResult) {
        if (validationResult.isValid()) {
            dialog.commentsField.forceFocus();
        } else {
            dialog.dialogArea.forceFocus();
        }
    }
}

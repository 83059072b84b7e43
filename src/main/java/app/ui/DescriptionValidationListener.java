/*
 * Reacts to a validation result by focusing the exchange-rate field when valid, or the dialog area
 * when invalid.
 */
package app.ui;

class DescriptionValidationListener extends ValidationListener {

    final TransactionDialog dialog;

    DescriptionValidationListener(TransactionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected void onResult(ValidationResult validationResult) {
        if (validationResult.isValid()) {
            dialog.exchangeRateField.forceFocus();
        }
        else {
            dialog.dialogArea.forceFocus();
        }
    }

}

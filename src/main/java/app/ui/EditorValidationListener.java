/*
 * Reacts to a validation result: when valid, tells the dialog's current section it is hidden;
 * otherwise moves focus to the dialog area.
 */
package app.ui;

class EditorValidationListener extends ValidationListener {

    final TransactionDialog dialog;

    EditorValidationListener(TransactionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected void onResult(ValidationResult validationResult) {
        if (validationResult.isValid()) {
            dialog.currentSection.onHide();
        } else {
            dialog.dialogArea.forceFocus();
        }
    }
}

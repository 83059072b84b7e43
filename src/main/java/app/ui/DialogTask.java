/*
 * Runs a dialog's OK sequence: validate, then save, then accept. A DisplayableException stops it
 * before accepting, so the dialog stays open.
 */
package app.ui;

class DialogTask implements Runnable
{
    final BaseTitleDialog dialog;

    DialogTask(final BaseTitleDialog aPreferencesDialog)
    {
        dialog = aPreferencesDialog;
    }

    @Override
    public void run()
    {
        try
        {
            dialog.validateInput();
            dialog.saveSettings();
        }
        catch (final DisplayableException e)
        {
            // When the exception asks for no dialog, nothing is shown, yet the dialog still stays
            // open.
            if (e.isShowDialog())
                dialog.setErrorMessage(e.getMessage());
            return;
        }

        dialog.acceptDialog();
    }
}

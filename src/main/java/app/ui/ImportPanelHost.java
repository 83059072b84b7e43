package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * One section of the transaction dialog, covering a family of transaction types. The dialog
 * builds the section's panel once, fills it from the transaction on show, and parses and checks
 * it on OK.
 */
public interface ImportPanelHost {

    /**
     * Gives the section the dialog it works for.
     */
    void setFormat(TransactionDialog dialog);

    /**
     * Title shown in the dialog's title area.
     */
    String getTitle();

    /**
     * Message shown below the title.
     */
    String getDescription();

    /**
     * True when the cash balance option applies to the section's types.
     */
    boolean hasOptions();

    /**
     * True for sections about a security; false for cash-only ones, whose currency is chosen from
     * the portfolio currencies.
     */
    boolean isEnabled();

    /**
     * Types offered in the dialog's type combo while this section is shown.
     */
    TransactionType2[] getFileFilters();

    /**
     * Types for which the dialog picks this section.
     */
    TransactionType2[] getExtensions();

    Composite createPanel(Composite parent, FormToolkit factory);

    /**
     * Called when the type changes within the section.
     */
    void setSelected(TransactionType2 type);

    /**
     * Fills the fields from the dialog's transaction.
     */
    void onShow();

    /**
     * Moves focus to the first field that needs input.
     */
    void onHide();

    /**
     * Parses the fields into the dialog's transaction.
     */
    void onImport() throws DisplayableException;

    /**
     * Checks the parsed transaction before it is saved.
     */
    void onApply() throws DisplayableException, MessageException;

    void onReset();
}

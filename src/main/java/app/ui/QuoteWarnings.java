/*
 * Shows quote-related dialogs. One is an information dialog for a failed quote request. The others
 * are two prompts about an unknown symbol that differ only in their last line. showQuoteError logs
 * the exception message first. It then skips the dialog if the saved warning setting is off or a
 * warning is already open.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays appropriate dialog boxes for quote warning conditions.
 */
public class QuoteWarnings {

    private static final Logger LOG = LoggerFactory.getLogger(QuoteWarnings.class);
    /**
     * True only while the quote error dialog is open, so a second error reported meanwhile shows
     * no second dialog.
     */
    private static boolean warningShown = false;

    /**
     * Display an appropriate message for this exception.
     */
    public static void showQuoteError(Shell shell, String patternOrSymbol, HttpException exception) {
        LOG.error(exception.getMessage());
        // The saved value is cast to Boolean and unboxed, so the setting must hold a non-null
        // Boolean.
        if (!(Boolean) UiUtils.getSavedValue(FeedSetting.UI_ENABLE_QUOTE_WARN_DIALOG).getValue()) {
            return;
        }
        if (warningShown) {
            return;
        }
        warningShown = true;
        MessageDialog.open(MessageDialog.INFORMATION, shell,
                Messages.get("app.error.quote.problem.title"),
                Messages.getFormatted("app.error.quote.problem.message", new String[]{patternOrSymbol}), SWT.SHEET);
        // Cleared after the dialog closes, so a later error can show it again.
        warningShown = false;
    }

    /**
     * Ends the unknown-symbol message with the add prompt and returns the dialog's open result.
     */
    public static int askAddSymbol(Shell shell, String symbol) {
        List<String> messages = new ArrayList<String>();
        messages.add(Messages.getFormatted("app.info.symbol.unknown.1", new String[]{symbol}));
        messages.add(Messages.get("app.info.symbol.unknown.2"));
        messages.add(Messages.get("app.info.symbol.unknown.3.add"));
        return new InputDialog(shell, SWT.ICON_INFORMATION, messages, SWT.SHEET).open();
    }

    /**
     * Same as askAddSymbol, but the last line offers to change the symbol instead.
     */
    public static int askChangeSymbol(Shell shell, String symbol) {
        List<String> messages = new ArrayList<String>();
        messages.add(Messages.getFormatted("app.info.symbol.unknown.1", new String[]{symbol}));
        messages.add(Messages.get("app.info.symbol.unknown.2"));
        messages.add(Messages.get("app.info.symbol.unknown.3.change"));
        return new InputDialog(shell, SWT.ICON_INFORMATION, messages, SWT.SHEET).open();
    }

}

package app.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Messages {

    private static final Logger log = LoggerFactory.getLogger(Messages.class);

    /**
     * The singleton version of messages.
     */
    private static Messages i;

    /**
     * The method used to obtain the singleton.
     */
    public static Messages getInstance() {
        // Null until initialize or setInstance runs, so every static helper here needs one of them
        // first.
        return i;
    }

    /**
     * Lets us set a non-defaulted version.
     */
    public static void setInstance(Messages i) {
        Messages.i = i;
    }

    /**
     * The method that must be called before the application starts to display messages.
     */
    public static void initialize() {
        setInstance(new Messages());
    }

    /**
     * Used when you want to format a message in the UI.
     */
    public static String getFormatted(String originalMsg, String... args) {
        return getInstance().format(originalMsg, args);
    }

    /**
     * Used when you want to get the message straight.
     */
    public static String get(String originalMsg) {
        return getInstance().getText(originalMsg);
    }

    /**
     * Used when you want to obtain a list of messages.
     */
    public static List<String> getAll(String... originalMsgs) {
        List<String> ret = new ArrayList<String>();
        for (String msg : originalMsgs) {
            ret.add(getInstance().getText(msg));
        }
        return ret;
    }

    /**
     * The private variables that provide the messages for SME.
     */
    private ResourceBundle messages;
    private ResourceBundle columnMessages;

    /**
     * Initialize the bundle required to get messages.
     */
    public Messages() {
        // A missing bundle makes getBundle throw, so construction fails rather than returning
        // empty text.
        messages = ResourceBundle.getBundle("com.brirarex.SME");
        columnMessages = ResourceBundle.getBundle("com.brirarex.SMEColumnDescription");
    }

    /**
     * Adds parameters to a message from the bundle file and returns formatted.
     */
    public String format(String message, String... values) {
        // The cast passes each value as its own argument. With pattern "{0} of {1}" and values
        // "3", "5" the result is "3 of 5". A missing key is used as the pattern itself.
        return MessageFormat.format(getText(message), (Object[]) values);
    }

    /**
     * Returns just the message. Never formatted.
     */
    public String getText(String message) {
        return lookupText(message);
    }

    /**
     * Returns just the message. Never formatted. With the invalid flag set, the text is null
     * if the resource is missing or its length is zero.
     */
    public String getTextOrNull(String aPropertyName, boolean invalid) {
        if (invalid) {
            return lookupTextOrNull(aPropertyName);
        }
        return lookupText(aPropertyName);
    }

    /**
     * If none exists, we return the key.
     */
    public String getColumnName(StockField stockField) {
        return lookupColumnText(stockField, ".name");
    }

    /**
     * If none exists, we return the key.
     */
    public String getColumnDescription(StockField stockField) {
        return lookupColumnText(stockField, ".description");
    }

    /**
     * Returns the text from the resource bundle that names the passed transaction type.
     */
    public static String getTransactionTypeKey(TransactionType2 type) {
        return Messages.get("trans.type." + type.name());
    }

    /**
     * Searches for the transaction type whose text matches the passed string exactly.
     * Returns null if not found.
     */
    public static TransactionType2 findTransactionType(String typeStr) {
        TransactionType2[] allTypes = TransactionType2.values();
        for (TransactionType2 type : allTypes) {
            // Matches against localized text, so the result depends on the loaded bundle. When
            // several types share a text, the first in declaration order wins.
            if (getTransactionTypeKey(type).equals(typeStr)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the text for the key, or the key itself if the resource is missing.
     */
    private String lookupText(String aPropertyName) {
        try {
            return messages.getString(aPropertyName);
        } catch (MissingResourceException e) {
            // A missing key is logged and the key itself is shown, so the UI never gets null here.
            log.warn("Missing resource text for: {}", aPropertyName);
            return aPropertyName;
        }
    }

    private String lookupTextOrNull(String aPropertyName) {
        try {
            String ret = messages.getString(aPropertyName);
            // An empty value is treated the same as a missing one. Unlike lookupText, nothing is
            // logged.
            if (ret.length() < 1) {
                return null;
            }
            return ret;
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Provides support for obtaining the name and description text for the column heading.
     * Returns the key if the resource is missing.
     */
    private String lookupColumnText(StockField stockField, String aKeyEnder) {
        try {
            // The key is the enum name plus the suffix, for example "SYMBOL.name".
            return columnMessages.getString(stockField.name() + aKeyEnder);
        } catch (MissingResourceException e) {
            log.warn("Missing column resource text for: {}", stockField.name() + aKeyEnder);
            return stockField.name() + aKeyEnder;
        }
    }
}

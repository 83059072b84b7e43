package app.ui;

import java.util.Date;

/**
 * Each field is identified by the first character of a QIF line. fromLine returns the first
 * constant with a matching code, so codes must stay unique.
 */
public enum QifField {

    D_DATE ('D', Date.class),
    N_ACTION ('N', String.class),
    Y_SECURITY ('Y', String.class),
    I_PRICE ('I', Float.class),
    Q_QUANTITY ('Q', Float.class),
    C_CLEARED_STATUS ('C', String.class),
    P_FIRST_LINE_TEXT ('P', String.class), // non-delimited text (eg. securityName)
    M_MEMO ('M', String.class),
    O_COMMISSION ('O', Float.class),
    L_ACCOUNT_FOR_TRANSFER ('L', String.class),

    T_AMMOUNT_OF_TRANSACTION ('T', Float.class),
    U_AMMOUNT_OF_TRANSACTION ('U', Float.class),
    DOLLARSYM_AMMOUNT_TRANSFERED ('$', Float.class),

    END_RECORD ('^', String.class),
    UNKNOWN ('*', String.class),
    ;

    private char code;
    private Class<?> valueClass;

    QifField(char code, Class<?> valueClass) {
        this.code = code;
        this.valueClass = valueClass;
    }

    public char getCode() { return this.code; }

    /**
     * @param line containing the code to be stripped
     * @return line value without its leading code character
     */
    public String stripCode(String line) {
        // Drops exactly one character, whatever it is, so "Q10.5" gives "10.5". An empty line
        // gives "".
        if (line.length() > 0)
            return line.substring(1);
        return "";
    }

    /**
     * @param line line to be checked
     * @return whether the line starts with this field's code
     */
    public boolean matchesCode(final String line) {
        if (line.length() > 0 && this.getCode() == line.charAt(0))
            return true;
        else
            return false;
    }

    /**
     * Empty lines and unmatched codes both yield UNKNOWN.
     */
    public static QifField fromLine(final String line) {
        for (QifField i : values()) {
            if (i.matchesCode(line)) {
                return i;
            }
        }

        // UNKNOWN is the catchall
        return UNKNOWN;
    }

}

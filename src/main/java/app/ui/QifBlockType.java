package app.ui;

import java.util.regex.Pattern;

/**
 * Block header types of a QIF file; each pattern includes the initial "!".
 */
public enum QifBlockType {

    INVST("\\!Type:Invst"),
    CASH("\\!Type:Cash"),
    BANK("\\!Type:Bank"),
    CCARD("\\!Type:CCard"),
    OTHA("\\!Type:Oth A"),
    OTHL("\\!Type:Oth L"),
    ACCOUNT("\\!Account"),

    CAT("\\!Type:Cat"),
    CLASS("\\!Type:Class"),
    MEMORIZED("\\!Type:Memorized"),

    SECURITY("\\!Type:Security"),
    PRICES("\\!Type:Prices"),

    // Anything else will be represented by an UNKNOWN block
    UNKNOWN(".*");

    private Pattern pattern;

    QifBlockType(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public Pattern getPattern() { return pattern; }

    /**
     * Constants are tried in declaration order with a whole-line, case-sensitive match. UNKNOWN's
     * ".*" matches anything, so it must stay last. "!Type:Invst extra" yields UNKNOWN.
     */
    public static QifBlockType fromLine(String line) {
        for (QifBlockType i : values()) {
            final Pattern entryPattern = i.getPattern();
            if (entryPattern.matcher(line).matches())
                return i;
        }
        // UNKNOWN is always present as the catchall (but always last)
        return UNKNOWN;
    }

    /**
     * An empty line is never a header.
     */
    public static boolean isBlockHeader(String line) {
        if (line.length() > 0)
            return line.charAt(0) == '!';
        else
            return false;
    }
}

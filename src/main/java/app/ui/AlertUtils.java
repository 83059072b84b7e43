package app.ui;

/**
 * Text forms of alerts for display.
 */
public class AlertUtils {

    /**
     * The alert's condition as one line, e.g. "Last Price > 12.50".
     */
    public static String describeAlertValue(Alert alert) {
        StringBuilder buf = new StringBuilder();
        buf.append(AlertColumn.valueOf(alert.getColumn()));
        buf.append(" ").append(AlertComparison.valueOf(alert.getComparator()));
        buf.append(" ").append(Formats.formatGeneral((Object) alert.getValue()));
        return buf.toString();
    }
}

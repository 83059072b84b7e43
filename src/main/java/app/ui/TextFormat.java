package app.ui;

/**
 * Plain text of any value.
 */
public class TextFormat {

    /**
     * Null gives empty text; anything else its toString.
     */
    public static String format(Object value) {
        return value == null ? "" : value.toString();
    }
}

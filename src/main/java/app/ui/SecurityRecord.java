package app.ui;

/**
 * Structure to hold security information imported from QIF file
 */
public class SecurityRecord {

    /**
     * Each field stays null until its N, T or S line is read. The name is the key in the parser's
     * security map.
     */
    public String name;
    public String type;
    public String symbol;

}

package app.ui;

/**
 * Holds an integer value
 */
public class IntHolder { 
	/**
	 * the integer value
	 */
	public int value;
}

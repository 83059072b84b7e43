package app.ui;

/**
 * Receives the date format chosen in an import option panel.
 */
public interface DateFormatTarget {

	/**
	 * @param dateFormat a date pattern, or null to detect the format automatically
	 */
	void setDateFormat(String dateFormat);
}

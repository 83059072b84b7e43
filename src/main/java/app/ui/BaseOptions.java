package app.ui;

/**
 * CSV import and export settings: the column separator and the date format. A null date format
 * means the format is detected automatically.
 */
public class BaseOptions implements DateFormatTarget
{
	char separator = ',';
	String dateFormat;

	public char getSeparator()
	{
		return this.separator;
	}

	public void setSeparator(char separator)
	{
		this.separator = separator;
	}

	public String getDateFormat()
	{
		return this.dateFormat;
	}

	@Override
	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	public String toString()
	{
		return "separator=" + this.separator + " dateFormat=" + this.dateFormat;
	}
}

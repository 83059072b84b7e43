/*
 * Four date display styles with numeric codes; fromCode maps codes 1 to 4 and returns SHORT for
 * any other code, such as 0.
 */
package app.ui;

public enum DateStyle {
	LONG(1), MEDIUM(2), SHORT(3), ISO(4);
	
	private int code;
	
	private DateStyle(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static DateStyle fromCode(int code) {
		for (DateStyle style : DateStyle.values()) {
			if (style.getCode() == code) {
				return style;
			}
		}
		return DateStyle.SHORT;
	}
}

/*
 * Two corporate action kinds, each pairing a display name with a numeric code: split is 3,
 * dividend 2.
 */
package app.ui;

public enum ActionType2 {
	SPLIT("split", 3), DIVIDEND("dividend", 2);

	private String name;
	private int code;

	ActionType2(String name, int code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}
}

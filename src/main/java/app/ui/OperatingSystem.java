/*
 * Three operating systems, each with a lowercase text label returned by getLabel.
 */
package app.ui;

public enum OperatingSystem {
	LINUX("unix"), MAC("macosx"), WINDOWS("windows");

	private String label;

	private OperatingSystem(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}

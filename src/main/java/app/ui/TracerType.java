package app.ui;

/**
 * The chart cursor. LINE, BAR and CROSSHAIR follow the mouse, the CLICK_ modes follow clicks, and
 * CROSSHAIR adds a horizontal line to the vertical one. The label is the menu text.
 */
public enum TracerType {
	NONE("None"),
	LINE("Line"),
	BAR("Bar"),
	CROSSHAIR("Crosshair"),
	CLICK_LINE("Line on Click"),
	CLICK_BAR("Bar on Click");

	public final String label;

	private TracerType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}

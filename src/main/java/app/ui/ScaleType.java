package app.ui;

/**
 * Scale of the price axis; the label is the menu text.
 */
public enum ScaleType {
	LINEAR("Linear"),
	LOGARITHMIC("Logarithmic");

	public final String label;

	private ScaleType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}

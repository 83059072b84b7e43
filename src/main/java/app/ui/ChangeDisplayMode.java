/*
 * Two display modes for change values, each printing as its label.
 */
package app.ui;

public enum ChangeDisplayMode {
	PRICE("Price"), 
	PERCENT("% Change");
	
	public final String label;
	private ChangeDisplayMode(String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return this.label;
	}
}

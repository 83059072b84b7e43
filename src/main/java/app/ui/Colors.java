/*
 * Static color accessors; the default color is white, and gray is a light shade with RGB 220 in
 * each channel.
 */
package app.ui;

import java.awt.Color;

public class Colors {
	public static Color white() {
		return Color.WHITE;
	}
	public static Color black() {
		return Color.BLACK;
	}
	public static Color defaultColor() {
		return white();
	}
	public static Color gray() { return new Color(220,220,220); }
}

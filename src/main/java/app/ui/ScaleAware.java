/*
 * Implemented by the percent axes, which convert values through ChartMath against the scale passed
 * here.
 */
package app.ui;

public interface ScaleAware {
	public void setScale(double scale);
}

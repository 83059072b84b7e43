/*
 * Reports a symbol's error or progress, and completion, to a listener.
 */
package app.ui;

public interface ChartCallback
{
	public void onError(String symbol);
	public void onProgress(String symbol);
	public void onComplete();
}

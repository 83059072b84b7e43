/*
 * Receives update start, per-chunk progress (byte count and file name) and finish notifications
 * from UpdateManager.
 */
package app.ui;

public abstract interface UpdateListener {
	public abstract void onStart();

	public abstract void onFinish();

	public abstract void onProgress(int i, String s);
}

/*
 * Startup lifecycle callbacks; main calls onStartup, and showStartupError calls onStartupFailed.
 */
package com.brirarex.ui.main;

public interface StartupListener {
	public abstract void onStartup();

	public abstract void onStartupFailed();

	public abstract void onReady();

	public abstract void onShutdown();
}

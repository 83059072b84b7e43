package com.brirarex.ui.main;

/**
 * The start-up listener of a normal start: no splash screen or progress display, so every
 * callback does nothing.
 */
public class DefaultStartupListener implements StartupListener {

	@Override
	public void onStartup() {
	}

	@Override
	public void onStartupFailed() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onShutdown() {
	}
}

/*
 * Startup listener that counts each onShutdown call as a finished stage and logs it, so the count
 * after startApplication shows how far startup got. onReady only logs, and the other callbacks do
 * nothing.
 */
package app.ui;

import com.brirarex.ui.main.StartupListener;

final class TestFlowListener implements StartupListener {

	public int stageCount = 0;

	@Override
	public void onStartup() {
	}
	@Override
	public void onStartupFailed() {
	}
	
	@Override
	public void onReady() {
		ApplicationBootstrap.logger.debug("TEST: breakFlow");
	}
	
	@Override
	public void onShutdown() {
		stageCount++;
		ApplicationBootstrap.logger.debug("TEST: nextStage({})", stageCount);
	}
}

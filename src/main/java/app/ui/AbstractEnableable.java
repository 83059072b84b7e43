package app.ui;

public abstract class AbstractEnableable implements Environment {

	/**
	 * Volatile so a change on one thread is seen by others.
	 */
	private volatile boolean enabled = false;
	
	@Override
	public boolean isDebugMode() {
		return enabled;
	}

	@Override
	public void setDebugMode(boolean state) {
		enabled = state;
	}

}

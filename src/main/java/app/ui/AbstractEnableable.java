/*
 * Holds the enabled flag for Environment implementations; volatile, so updates from any thread are
 * seen.
 */
package app.ui;

public abstract class AbstractEnableable implements Environment {

	private volatile boolean enabled = false;
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean state) {
		enabled = state;
	}

}

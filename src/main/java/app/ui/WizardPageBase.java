package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WizardPageBase extends AbstractOfxPage implements org.eclipse.jface.dialogs.r {

	private static final Logger LOG = LoggerFactory.getLogger(WizardPageBase.class);	
	

	protected WizardPageBase(String name) {
		super(name);
	}

	protected abstract void onEnter(org.eclipse.jface.dialogs.x e);
	protected abstract void onForwardExit(org.eclipse.jface.dialogs.x e);
	protected abstract void onBackwardExit(org.eclipse.jface.dialogs.x e);
	
	


	/**
	 * If e.b() is this page, only onEnter runs. Otherwise, if e.a() is this page, onForwardExit
	 * runs when e.b() equals N_(), and onBackwardExit runs in every other case. Events that match
	 * neither are ignored.
	 */
	@Override
	public void d(org.eclipse.jface.dialogs.x e) {
		if (e.b() == this) { // enter
			LOG.debug("Enter {}", getClass().getSimpleName());
			onEnter(e);
			return;
		}
		if (e.a() == this) { // leave
			if (e.b() == N_()) { // forward
				LOG.debug("Exit Forward {}", getClass().getSimpleName());
				onForwardExit(e);
			} else {
				LOG.debug("Exit Backward {}", getClass().getSimpleName());
				onBackwardExit(e);
			}
			return;
		}
	}

}

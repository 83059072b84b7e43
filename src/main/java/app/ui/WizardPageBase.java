package app.ui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WizardPageBase extends WizardPage implements IPageChangingListener {

	private static final Logger LOG = LoggerFactory.getLogger(WizardPageBase.class);	
	

	protected WizardPageBase(String name) {
		super(name);
	}

	protected abstract void onEnter(PageChangingEvent e);
	protected abstract void onForwardExit(PageChangingEvent e);
	protected abstract void onBackwardExit(PageChangingEvent e);
	
	


	/**
	 * If e.getTargetPage() is this page, only onEnter runs. Otherwise, if e.getCurrentPage() is
	 * this page, onForwardExit runs when e.getTargetPage() equals getNextPage(), and
	 * onBackwardExit runs in every other case. Events that match
	 * neither are ignored.
	 */
	@Override
	public void handlePageChanging(PageChangingEvent e) {
		if (e.getTargetPage() == this) { // enter
			LOG.debug("Enter {}", getClass().getSimpleName());
			onEnter(e);
			return;
		}
		if (e.getCurrentPage() == this) { // leave
			if (e.getTargetPage() == getNextPage()) { // forward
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

package app.ui;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog that logs when help is pressed.
 */
final class HelpAction extends WizardDialog {
	HelpAction(Shell shell, IWizard wizard) {
		super(shell, wizard);
	}

	@Override
	protected void helpPressed() {
		// Only logs, using the import wizard's logger.
		WatchlistImportAction.log.info("Help pressed.");
	}
}

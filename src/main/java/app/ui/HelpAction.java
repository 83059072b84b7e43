package app.ui;

/**
 * Wizard dialog that logs when help is pressed.
 */
final class HelpAction extends WizardDialog {
	@Override
	protected void onHelpPressed() {
		// Only logs, using the import wizard's logger.
		WatchlistImportAction.log.info("Help pressed.");
	}
}

package app.ui;

/**
 * Opens the help page for other exchanges on each click.
 */
class OtherLinkListener extends ClickHandler {
	final WelcomeWindow owner;

	OtherLinkListener(final WelcomeWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void linkClicked(final ClickEvent e) {
	    HelpLinks.openOtherExchanges();
	}
}

package app.ui;

/**
 * Opens the Australian stocks help page on each click.
 */
class AuLinkListener extends ClickHandler {
    final WelcomeWindow owner;

    AuLinkListener(final WelcomeWindow owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void linkClicked(ClickEvent e) {
        HelpLinks.openAustralianStocks();
    }
}

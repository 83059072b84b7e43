package app.ui;

/**
 * Opens the European stocks help page on each click.
 */
class EurLinkListener extends ClickHandler {
    final WelcomeWindow owner;

    EurLinkListener(final WelcomeWindow owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void linkClicked(ClickEvent e) {
        HelpLinks.openEuroStocks();
    }
}

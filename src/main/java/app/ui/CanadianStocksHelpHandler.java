package app.ui;

/**
 * Opens the Canadian stocks help; the click event is not consulted.
 */
class CanadianStocksHelpHandler extends ClickHandler {
    final WelcomeWindow owner;

    CanadianStocksHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(final ClickEvent event) {
        HelpLinks.openCanadianStocks();
    }
}

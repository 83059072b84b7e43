package app.ui;

/**
 * Opens the UK stocks help; the click event is not consulted.
 */
class UkStocksHelpHandler extends ClickHandler {
    final WelcomeWindow owner;

    UkStocksHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(final ClickEvent event) {
        HelpLinks.openUkStocks();
    }
}

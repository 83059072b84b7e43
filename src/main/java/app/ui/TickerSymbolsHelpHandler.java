package app.ui;

/**
 * Opens the ticker symbols help; the click event itself is not consulted.
 */
class TickerSymbolsHelpHandler extends ClickHandler {
    final WelcomeWindow owner;

    TickerSymbolsHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(final ClickEvent event) {
        HelpLinks.openTickerSymbols();
    }
}

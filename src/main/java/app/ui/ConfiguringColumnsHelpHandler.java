package app.ui;

/**
 * Opens the column configuration help; the click event is not consulted.
 */
class ConfiguringColumnsHelpHandler extends ClickHandler {
    final WelcomeWindow owner;

    ConfiguringColumnsHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(final ClickEvent event) {
        HelpLinks.openConfiguringColumns();
    }
}

package app.ui;

/**
 * Opens the user's guide index; the click event is not consulted.
 */
class UsersGuideHelpHandler extends ClickHandler {
    final WelcomeWindow owner;

    UsersGuideHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(final ClickEvent event) {
        HelpLinks.openUsersGuideIndex();
    }
}

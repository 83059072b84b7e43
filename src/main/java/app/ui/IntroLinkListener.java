package app.ui;

/**
 * Opens the introduction help page on each click.
 */
class IntroLinkListener extends ClickHandler {
    final WelcomeWindow owner;

    IntroLinkListener(final WelcomeWindow owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void linkClicked(ClickEvent e) {
        HelpLinks.openIntroduction();
    }
}

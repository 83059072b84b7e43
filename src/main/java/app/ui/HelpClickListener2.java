package app.ui;

/**
 * Opens the summary-report help page when the panel's help link is clicked.
 */
class HelpClickListener2 extends ClickHandler {

    final SummaryPanel summary;

    HelpClickListener2(SummaryPanel summary) {
        this.summary = summary;
    }

    @Override
    public void clicked(ClickEvent event) {
    	HelpLinks.openSummaryReport();
    }

}

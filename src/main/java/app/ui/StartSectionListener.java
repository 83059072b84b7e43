package app.ui;

/**
 * Forwards expand or collapse of the start holdings section to fireChanged.
 */
class StartSectionListener extends SectionListener {

    final SummaryPanel summary;

    StartSectionListener(SummaryPanel summary) {
        this.summary = summary;
    }

	@Override
	public void sectionChanged(SectionEvent e) {
    	summary.fireChanged();
	}

}

package app.ui;

/**
 * Forwards expand or collapse of the end holdings section to fireChanged.
 */
class EndSectionListener extends SectionListener {

    final SummaryPanel summary;

    EndSectionListener(SummaryPanel summary) {
        this.summary = summary;
    }

	@Override
	public void sectionChanged(SectionEvent e) {
    	summary.fireChanged();
	}

}

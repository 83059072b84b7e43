package app.ui;

/**
 * Forwards expand or collapse of the transactions section to fireChanged.
 */
class TransactionsSectionListener extends SectionListener {

    final SummaryPanel summary;

    TransactionsSectionListener(SummaryPanel summary) {
        this.summary = summary;
    }

	@Override
	public void sectionChanged(SectionEvent e) {
    	summary.fireChanged();
	}

}

package app.ui;

class CheckStateListener implements CheckListener {
	final BackInTimeView view;

	CheckStateListener(BackInTimeView view) {
		this.view = view;
	}

	@Override
	public void onCollapse(CheckEvent event) {
		TransactionGroup model = (TransactionGroup) event.getItem();
		model.setExpanded(false);
	}

	@Override
	public void onExpand(CheckEvent event) {
		TransactionGroup model = (TransactionGroup) event.getItem();
		model.setExpanded(true);
	}
}

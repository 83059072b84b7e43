/*
 * Column-chooser updater for the transactions report. After columns change it re-activates the
 * item, reloads the session table and shows this report again. It also records in the session
 * config whether the new columns had duplicate names.
 */
package app.ui;

import java.util.List;

class TransactionColumnsAction extends ColumnsUpdater {
	final TransactionsPanel panel;
	TransactionColumnsAction(TransactionsPanel panel, SecurityList2 model, List itemList) {
		super(model, itemList);
		this.panel = panel;
	}
	@Override
	protected void refreshView() {
    	AppAccessor.getMainWindowController().activateRow((PortfolioInfo) item);
		panel.app.getSession().reloadTable();
		panel.app.showReport(panel.getType());
	}
	public boolean shouldRefresh() {
		// A refresh is wanted when the uniqueness flag is false. For example, an update with same
		// names stores false, so the next check returns true.
		return !((Boolean) panel.app.getSession().getConfig(ServiceKey.RP_TRANS_COLUMNS_ARE_UNIQUE).getValue());
	}
	@Override
	protected void onAfterUpdate(boolean withSameNames) {
		panel.app.getSession().setConfig(ServiceKey.RP_TRANS_COLUMNS_ARE_UNIQUE, !withSameNames);
    }
}

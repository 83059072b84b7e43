/*
 * Connects and upgrades the database on a worker thread during migration. The finally block closes
 * the progress dialog even when initialize or upgrade throws, so startup is not left blocked. Such
 * an exception ends this thread instead of reaching connectDatabase.
 */
package app.ui;

import org.eclipse.swt.widgets.Display;

final class MigrationTask implements Runnable {

	final Database database;
	final Checkable con;
	final UpgradingDialog progressDialog;

	MigrationTask(Database database, Checkable con, UpgradingDialog progressDialog) {
		this.database = database;
		this.con = con;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			database.initialize(con);
			database.upgrade();
		} finally {
			Display.getDefault().syncExec(new MigrationDoneNotifier(this));
		}
	}
}

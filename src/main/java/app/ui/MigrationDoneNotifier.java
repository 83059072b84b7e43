/*
 * Closes the migration progress dialog on the UI thread, which lets the blocked open call in
 * connectDatabase return.
 */
package app.ui;

class MigrationDoneNotifier implements Runnable {

	final MigrationTask migrationTask;

	MigrationDoneNotifier(MigrationTask migrationTask) {
		this.migrationTask = migrationTask;
	}

	@Override
	public void run() {
		migrationTask.progressDialog.close();
	}
}

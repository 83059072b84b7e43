/*
 * Deletes all rows of the database's auxiliary table and logs, at debug level, how many rows were
 * removed.
 */
package app.ui;

/**
 * Purge unknowns task.
 */
class PurgeUnknownsTask implements Runnable {

	final RemoveUnknownDataListener owner;
	
	PurgeUnknownsTask(RemoveUnknownDataListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		int unknownsRemoved = AppAccessor.getDbUtil().getAuxiliaryTable().deleteAll();
		PreferencesDialog.LOG.debug("Historical unknowns purged ({}).",
			unknownsRemoved);
	}
}

/*
 * Callbacks that AbstractSyncClient fires for login, sign-up and sync; onSyncFinished follows only
 * a successful sync.
 */
package app.ui;

public interface SyncListener {

	public void onLoginSuccess();

	public void onLoginFailure(Exception e);

	public void onSignUpSuccess();

	public void onSignUpFailure(Exception e);

	public void onSyncStarted(SyncType2 syncType);

	public void onSyncFinished();

	public void onSyncFailed(Exception e);
}

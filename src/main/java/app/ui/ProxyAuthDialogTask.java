package app.ui;

/**
 * Opens the dialog that asks the user for proxy credentials.
 */
class ProxyAuthDialogTask implements Runnable {
	final ProxyAuthDialog dialog;
	final ProxyAuthenticator owner;

	ProxyAuthDialogTask(final ProxyAuthenticator owner, final ProxyAuthDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * The caller reads the dialog's return code after syncExec returns.
	 */
	public void run() {
		dialog.open();
	}
}

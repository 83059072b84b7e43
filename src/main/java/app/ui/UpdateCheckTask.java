package app.ui;

/**
 * Checks for an update on a separate thread.
 * 
 */
class UpdateCheckTask implements Runnable {

  final UpdateChecker owner;

  /**
   * Constructor.
   *
   */
  UpdateCheckTask(UpdateChecker owner) {

    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void run() {

    // Fetch and dispatch both run on this thread. UpdateNotifier posts its dialogs to the display
    // thread itself.
    VersionInfo versionInfo = owner.fetchVersion();
    owner.handleVersion(versionInfo);
  }

}

/*
 * UI-thread task, posted after a full ensure run, that refreshes all main-window views.
 */
package app.ui;

class RefreshTask4 implements Runnable {
   final QuoteEnsurer2 owner;
   RefreshTask4( QuoteEnsurer2 owner ) {
      this.owner = owner;
   }
   public void run() {
      AppAccessor.getMainWindowController().refreshAllViews();
   }
}

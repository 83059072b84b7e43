/*
 * UI-thread task that opens the owner's download progress dialog and logs that it opened.
 */
package app.ui;

class OpenProgressTask implements Runnable {
         final UpdateThread thread;

         OpenProgressTask(UpdateThread thread) {
            this.thread = thread;
         }

         public void run() {
            thread.owner.progressBar.open();
            UpdateManager2.logger.debug("progDlg opened");
         }
      }

/*
 * UI-thread task that closes the download progress dialog held by the update thread's owner.
 */
package app.ui;

class CloseProgressTask2 implements Runnable {
   final UpdateThread thread;

   CloseProgressTask2(UpdateThread thread) {
      this.thread = thread;
   }

   public void run() {
      thread.owner.progressBar.close();
   }
}

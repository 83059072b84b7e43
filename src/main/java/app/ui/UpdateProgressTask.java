/*
 * Adds a delta to the owner's running total and sets the bar to that total, so deltas of 10 and
 * then 15 show 25.
 */
package app.ui;

class UpdateProgressTask implements Runnable {
         final int value;
         final UpdateManager2 owner;

         UpdateProgressTask(UpdateManager2 owner, int value) {
            this.owner = owner;
            this.value = value;
         }
         public void run() {
            owner.progress += value;
            owner.progressBar.getProgressBar().setSelection(owner.progress);
         }
      }

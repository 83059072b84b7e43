/*
 * Runnable that calls getTotalValue on one Security, discarding the result.
 */
package app.ui;

class ValueLoadTask implements Runnable {
   ValueLoadTask(Security item) {
      this.item = item;
   }

   @Override
   public void run() {
      item.getTotalValue();
   }

   private final Security item;
}

/*
 * Runnable that calls getCachedValueA on one Security and discards the result.
 */
package app.ui;

class TwrrValueLoadTask implements Runnable {
   TwrrValueLoadTask(Security item) {
      this.item = item;
   }

   @Override
   public void run() {
      item.getCachedValueA();
   }

   private final Security item;
}

/*
 * Runnable that calls getCachedValueB on one Security and discards the result.
 */
package app.ui;

class IrrValueLoadTask implements Runnable {
   IrrValueLoadTask(Security item) {
      this.item = item;
   }

   @Override
   public void run() {
      item.getCachedValueB();
   }

   private final Security item;
}

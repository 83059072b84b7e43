/*
 * Runnable that calls getCachedValueB on its Security and discards the result; run never reads
 * owner.
 */
package app.ui;

class ItemRefreshTask implements Runnable {
   ItemRefreshTask(CachedMarketValueAdapter owner, Security item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void run() {
      item.getCachedValueB();
   }
   private final CachedMarketValueAdapter owner;
   private final Security item;
}

package app.ui;

class ItemRefreshTask implements Runnable {
   ItemRefreshTask(Security item) {
      this.item = item;
   }

   @Override
   public void run() {
      // Return value is discarded; the call runs only for its effect.
      item.getBuyValue();
   }
   private final Security item;
}

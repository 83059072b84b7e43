/*
 * When run, calls getStatsAmount on its security and drops the result; StatsAmountAdapter submits
 * it.
 */
package app.ui;

class StatsAmountTask implements Runnable {

    final Security item;
    final StatsAmountAdapter owner;

    StatsAmountTask(StatsAmountAdapter owner, Security item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        item.getStatsAmount();
    }
}

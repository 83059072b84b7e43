/*
 * When run, calls getStatsTotal on its security and drops the result; StatsTotalAdapter submits
 * it.
 */
package app.ui;

class StatsTotalTask implements Runnable {

    final Security item;
    final StatsTotalAdapter owner;

    StatsTotalTask(StatsTotalAdapter owner, Security item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        item.getStatsTotal();
    }
}

/*
 * When run, calls getCachedValueA on its security and drops the result; CachedCostBasisAdapter
 * submits it through CalcExecutor.
 */
package app.ui;

class CachedCostBasisTask implements Runnable {

    final Security item;
    final CachedCostBasisAdapter owner;

    CachedCostBasisTask(CachedCostBasisAdapter owner, Security item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        item.getCachedValueA();
    }
}

/*
 * Background thread that asks the controller's window to update quotes about every 100 ms until it
 * is stopped. Each pass advances a tick counter that cycles from 0 to 5.
 */
package app.ui;

public class RefreshThread extends Thread {

    public void stopRefreshing () {
        // One last update is pushed only if the loop was still running.
        if ( this.running) {
            this.model.getWindow().updateQuotes( this.model.model);
        }
        this.running = false;
    }

    public RefreshThread ( AbstractQuoteController model) {
        super();
        this.running = true;
        this.tick = 0;
        this.model = model;
    }

    public int getTick () {
        return this.tick;
    }

    /**
     * volatile, so a stop requested from another thread is seen by the loop on its next check.
     */
    volatile boolean running;
    final AbstractQuoteController model;
    int tick;

    @Override
    public void run () {
        while ( running) {
            // Once continuous sorting is on, the thread ends for good instead of pausing.
            if ( AppAccessor.isContinuousSorting()) {
                return;
            }
            try {
                // The tick wraps after 5, for example 5 becomes (5 + 1) % 6 = 0.
                tick = (tick + 1) % 6;
                model.getWindow().updateQuotes( this.model.model);
                sleep( 100L);
            } catch ( InterruptedException e) {
                running = false;
            } catch ( Throwable t) {
                // Any other failure also ends the loop, so an error ends all further updates from
                // this thread.
                running = false;
            }
        }
    }
}

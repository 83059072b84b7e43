/*
 * Runnable that wraps the controller's refreshAfterQuotes call, so the call can be handed to
 * anything that runs tasks.
 */
package app.ui;

class RefreshTask5 implements Runnable {

    public void run() {
        this.model.refreshAfterQuotes();
    }

    RefreshTask5 ( AbstractQuoteController outer) {
        super();
        this.model = outer;
    }

    final AbstractQuoteController model;
}

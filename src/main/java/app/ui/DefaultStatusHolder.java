package app.ui;

public class DefaultStatusHolder implements QuoteConnListener {

    /**
     * getStatus returns UNKNOWN until onStatusChanged is first called.
     */
    private ConnectionStatus status = ConnectionStatus.UNKNOWN;

    @Override
    public void onStatusChanged(ConnectionStatus status) {
        this.status = status;
    }

    @Override
    public ConnectionStatus getStatus() {
        return status;
    }
}

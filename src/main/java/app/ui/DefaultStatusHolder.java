package app.ui;

public class DefaultStatusHolder implements QuoteConnListener {

    /**
     * getStatus returns UNKNOWN until setStatus is first called.
     */
    private ConnectionStatus status = ConnectionStatus.UNKNOWN;

    @Override
    public void setStatus(ConnectionStatus status) {
        this.status = status;
    }

    @Override
    public ConnectionStatus getStatus() {
        return status;
    }
}

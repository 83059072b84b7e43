/*
 * DownloadException subtype that carries only a message.
 */
package app.ui;

public class QuoteException extends DownloadException {
    public QuoteException(String message) {
        super(message);
    }
}

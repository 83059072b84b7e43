/*
 * DownloadException thrown by YahooResponseHandler on a 404 status.
 */
package app.ui;

public class NotFoundException extends DownloadException  {
    public NotFoundException(String message) {
        super(message);
    }
}

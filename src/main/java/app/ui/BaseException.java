package app.ui;

/**
 * A service address could not be built from the configuration.
 */
public class BaseException extends HttpException {

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

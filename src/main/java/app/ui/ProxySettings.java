package app.ui;

/**
 * Class holding the proxy settings of the application.
 */
public class ProxySettings extends GlobalProxy {
}

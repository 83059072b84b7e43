package app.ui;

import java.net.Proxy;

/**
 * Class holding default proxy settings.
 */
public class GlobalProxy {

	/**
	 * Read once when each BaseHttpRequest is created, so later changes do not reach existing
	 * requests.
	 */
	protected static Proxy defaultProxy = Proxy.NO_PROXY;

	/**
	 * @return the defaultProxy
	 */
	public static Proxy getDefaultProxy() {
		return defaultProxy;
	}

	/**
	 * @param defaultProxy
	 *            the defaultProxy to set
	 */
	public static void setDefaultProxy(Proxy defaultProxy) {
		GlobalProxy.defaultProxy = defaultProxy;
	}

}

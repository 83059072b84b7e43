/*
 * Builds the application-wide default proxy from preferences and installs it in GlobalProxy. Only
 * the "manual" connection type yields a proxy, an HTTP one at the configured host and port.
 * BaseHttpRequest copies the default when it is constructed, so applyProxySettings affects only
 * requests created afterwards.
 */
package app.ui;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Helper class that creates a Proxy instance reading the user configuration.
 */
public class ProxyConfigurator extends GlobalProxy {
	public static void applyProxySettings() {		
		setDefaultProxy(buildProxy());
	}
	
	protected static Proxy buildProxy(){
		if(!"manual".equals(PrefUtil.getPrefOrDefault(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, false).getValue())){
			return Proxy.NO_PROXY;
		}
		String host = null;
		// The port stays 0 when no port preference has a value, and a missing host falls back to a
		// direct connection.
		int port = 0;
		
		NamedValue<String> hostNv = PrefUtil.getPrefOrDefault(FeedSetting.PREF_PROXY_HOST, false);		
		if(hostNv != null && hostNv.getValue() != null) {
			host = hostNv.getValue();
		}
		
		NamedValue<Integer> portNv = PrefUtil.getPrefOrDefault(FeedSetting.PREF_PROXY_PORT, false);
		if(portNv != null && portNv.getValue() != null) {
			port = portNv.getValue();
		}
		
		if (host != null) {
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));				
		} else {			
			return Proxy.NO_PROXY;
		}
	}
}

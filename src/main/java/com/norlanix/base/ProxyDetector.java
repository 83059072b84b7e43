package com.norlanix.base;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the HTTP proxy the operating system is set to use.
 */
public class ProxyDetector {

	private static final Logger log = LoggerFactory.getLogger(ProxyDetector.class);

	/**
	 * Asks the system proxy settings for an http address and returns the first HTTP proxy, or
	 * null for a direct connection or when nothing can be found.
	 */
	public static Proxy detectProxy() {
		String old = System.getProperty("java.net.useSystemProxies");
		System.setProperty("java.net.useSystemProxies", "true");
		try {
			List<Proxy> proxies = ProxySelector.getDefault().select(URI.create("http://example.com/"));
			for (Proxy proxy : proxies) {
				if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
					log.info("Detected proxy {}", proxy);
					return proxy;
				}
			}
		} catch (RuntimeException e) {
			log.info("Proxy detection failed", e);
		} finally {
			if (old == null) {
				System.clearProperty("java.net.useSystemProxies");
			} else {
				System.setProperty("java.net.useSystemProxies", old);
			}
		}
		return null;
	}
}

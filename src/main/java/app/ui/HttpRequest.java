/*
 * Settings HttpClient reads to configure a connection: URL, method, timeouts, proxy, redirect
 * policy, caching, user agent and headers. Besides addHeader, the only mutator is setCompressed,
 * which HttpClient uses to clear compression when gzipping a POST body fails; HttpClient accepts a
 * null header map.
 */
package app.ui;

import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public interface HttpRequest {

	public abstract URL getUrl();

	public abstract String getMethod();

	public abstract int getReadTimeout();

	public abstract int getConnectTimeout();

	public abstract Proxy getProxy();

	public abstract boolean isFollowRedirects();

	/**
	 * @return the redirectCount
	 */
	public abstract int getRedirectCount();

	/**
	 * @return the userAgent
	 */
	public abstract String getUserAgent();

	/**
	 * @return the useCaches
	 */
	public abstract boolean isUseCaches();

	public abstract void setCompressed(boolean compress);
	
	public abstract boolean isCompressed();
	
	public Map<String, String> getHeaders();
	
	void addHeader(String header, String value);

}

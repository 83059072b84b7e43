package app.ui;

import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Defaults are GET, 10,000 ms read and connect timeouts, no redirects, no caching and no
 * compression.
 */
public class BaseHttpRequest implements HttpRequest {
	protected URL url;
	protected String method = "GET";
	protected int readTimeout = 10000;
	protected int connectTimeout = 10000;
	/**
	 * Captured at construction from GlobalProxy; this class has no setter to change it afterwards.
	 */
	protected Proxy proxy = GlobalProxy.getDefaultProxy();
	/**
	 * When true, HttpClient follows up to three 301/302/303 responses, counted in redirectCount.
	 */
	protected boolean followRedirects = false;
	protected int redirectCount = 0;
	protected boolean useCaches = false;
	protected String userAgent = null;
	protected Map<String, String> headers = null;
	protected boolean compressed = false;

	public BaseHttpRequest(URL url) {
		this.url = url;
	}

	/**
	 * @return the url
	 */
	public URL getUrl() {
		return url;
	}

	 /**
	  * Package-private, so only redirect handling changes the URL after construction.
	  */
	 void setUrl(URL url) {
		this.url = url;
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return the readTimeout
	 */
	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * @param readTimeout
	 *            the readTimeout to set
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * @return the connectTimeout
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * @param connectTimeout
	 *            the connectTimeout to set
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/**
	 * @return the proxy
	 */
	public Proxy getProxy() {
		return proxy;
	}

	/**
	 * @return the followRedirects
	 */
	public boolean isFollowRedirects() {
		return followRedirects;
	}

	/**
	 * @param followRedirects
	 *            the followRedirects to set
	 */
	public void setFollowRedirects(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	/**
	 * @return the redirectCount
	 */
	public int getRedirectCount() {
		return redirectCount;
	}

	/**
	 * Never reset, so a request reused after redirects has fewer redirects left.
	 */
	void incrementRedirectCount() {
		this.redirectCount++;
	}

	/**
	 * @return the userAgent
	 */
	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * @return the useCaches
	 */
	public boolean isUseCaches() {
		return useCaches;
	}

	/**
	 * @param userAgent
	 *            the userAgent to set
	 */
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	
	/**
	 * Null until the first addHeader call.
	 */
	public Map<String, String> getHeaders() {
		return this.headers;
	}
	
	public void addHeader(String header, String value) {
		// Created lazily; adding the same header name again replaces the earlier value.
		if(headers == null) {
			headers = new HashMap<String,String>();
		}
		headers.put(header, value);
	}
	
	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}
	
	public boolean isCompressed() {
		return this.compressed;
	}
}

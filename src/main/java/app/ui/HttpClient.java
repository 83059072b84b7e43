/*
 * Runs blocking HTTP requests over HttpURLConnection and hands the status code and body stream to
 * a caller-supplied ResponseHandler. Both entry points share one path: open a connection through
 * the proxy picked by selectProxy, copy timeouts, caching, redirect flag, user agent and headers
 * from the HttpRequest, set the method, then let readResponse connect, read and disconnect.
 * executePost also writes a form-encoded, optionally gzipped body before reading. A 301, 302 or
 * 303 can be followed by changing the request's URL and redirect counter and re-entering execute
 * or executePost, so the request object is changed by a redirect.
 */
package app.ui;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClient {
	private final static Logger LOG = LoggerFactory.getLogger(HttpClient.class);
	
	/**
	 * Sends the request with its own method and no body; the handler's return value becomes the
	 * result, and failures while opening, connecting or reading surface as HttpException.
	 */
	public static <E> E execute(HttpRequest request, ResponseHandler<E> responseHandler) throws HttpException {
		HttpURLConnection connection = openConnection(request);
		applyRequestOptions(connection, request);
		setRequestMethod(connection, request.getMethod());
		return readResponse(connection, request, null, responseHandler);
	}

	/**
	 * The connection always uses POST here, whatever request.getMethod() says; the request's own
	 * method only matters when a redirect is followed, where anything other than "POST" is resent
	 * through execute without a body.
	 */
	public static <E> E executePost(HttpRequest request, Map<String, String> params,
			ResponseHandler<E> responseHandler) throws HttpException {
		HttpURLConnection connection = openConnection(request);
		applyRequestOptions(connection, request);
		
		setRequestMethod(connection, "POST");
		// Output must be enabled before getOutputStream below, which refuses to return a stream
		// otherwise.
		connection.setDoInput(true);
		connection.setDoOutput(true);

		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("charset", "utf-8");
		
		// Asks the server to gzip its reply; readResponse unwraps a body whose Content-Encoding is
		// gzip.
		connection.setRequestProperty("Accept-Encoding", "gzip");

		// Encoding runs before the compressed check because encodeParams clears the request's
		// compressed flag when gzip fails, and the plain form Content-Type then stays in place.
		byte[] postData = encodeParams(request, params);
		if (request.isCompressed()) {
			connection.setRequestProperty("Content-Type", "gzip/x-www-form-urlencoded");
		}
		// The length counts encoded bytes, not characters: a=1&b=2 gives 7, and a gzipped body
		// gives its compressed size.
		connection.setRequestProperty("Content-Length", "" + Integer.toString(postData.length));
		
		DataOutputStream outStream = null;
		// On a write failure the connection is dropped here, because readResponse, which normally
		// disconnects, is never reached.
		try {
			outStream = new DataOutputStream(connection.getOutputStream());
			outStream.write(postData);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException closeException) {
				}
			}
			connection.disconnect();
			throw new HttpException("Problem writing POST data.", e);
		}

		return readResponse(connection, request, params, responseHandler);
	}

	private static HttpURLConnection openConnection(HttpRequest request) throws HttpException {
		URL url = request.getUrl();
		try {
			return (HttpURLConnection) url.openConnection(selectProxy(request));
		} catch (IOException e) {
			throw new HttpException("Can't open connection for URL: " + url.toString(), e);
		}
	}

	private static Proxy selectProxy(HttpRequest request) {
		if (request.getProxy() == null){
			return Proxy.NO_PROXY;
		}
		if (request.getUrl().getHost().equals("localhost")){
			return Proxy.NO_PROXY;
		}		
		return request.getProxy();
	}

	/**
	 * setInstanceFollowRedirects passes the same flag to the connection, so the JDK may already
	 * follow some redirects itself; readResponse only sees the 3xx codes it did not follow.
	 */
	private static void applyRequestOptions(HttpURLConnection connection, HttpRequest request) {
		connection.setUseCaches(request.isUseCaches());
		connection.setInstanceFollowRedirects(request.isFollowRedirects());
		connection.setReadTimeout(request.getReadTimeout());
		connection.setConnectTimeout(request.getConnectTimeout());
		
		String userAgent = request.getUserAgent();
		if(userAgent != null) {
			connection.setRequestProperty("User-Agent",userAgent);
		}
		
		// Custom headers are applied after the user agent, so a header named User-Agent replaces
		// it, while executePost's Content-Type, charset and Accept-Encoding, set later, replace
		// same-named custom headers.
		if(request.getHeaders() != null) {
			for(String key: request.getHeaders().keySet()) {
				connection.setRequestProperty(key, request.getHeaders().get(key));
			}
		}
	}

	private static void setRequestMethod(HttpURLConnection connection, String methodName)
			throws HttpException {
		try {
			connection.setRequestMethod(methodName);
		} catch (ProtocolException e) {
			throw new HttpException("Can't set request method to: " + methodName, e);
		}
	}

	/**
	 * Joins params as key=value pairs separated by &, URL-encoding values only while keys go in as
	 * given: {a=1, b=2} iterated in that order gives a=1&b=2, and an empty map gives a zero-length
	 * body. The result is the UTF-8 bytes of that string or, when the request asks for
	 * compression, what UrlBuilder.gzip returns for it.
	 */
	private static byte[] encodeParams(HttpRequest request, Map<String, String> params) {
		StringBuilder postData = new StringBuilder();
		for (String key : params.keySet()) {
			postData.append(key);
			postData.append("=");
			postData.append(UrlBuilder.encode(params.get(key)));
			postData.append("&");
		}
		// drop the trailing separator
		if (postData.length() > 0) {
			postData.deleteCharAt(postData.length() - 1);
		}
		
		String postDataStr = postData.toString();
	
		byte[] data = null;
		if(request.isCompressed()) {
			try {
				data = UrlBuilder.gzip(postDataStr);
			} catch(java.io.IOException e) {
				// Falling back keeps the request going uncompressed; clearing the flag on the
				// request also steers executePost's Content-Type and any resend after a redirect.
				LOG.warn("Could not gzip post data as requested. Using un-gzipped data.", e);
				request.setCompressed(false);
				data = postDataStr.getBytes(Charset.forName("UTF-8"));
			}
		} else {
			data = postDataStr.getBytes(Charset.forName("UTF-8"));
		}
		
		return data;
	}

	/**
	 * params is carried only so a followed redirect can resend a POST body; execute passes null.
	 */
	private static <E> E readResponse(HttpURLConnection connection, HttpRequest request,
			Map<String, String> params, ResponseHandler<E> responseHandler) throws HttpException {
		InputStream inputStream = null;
		try {
			connection.connect();
			
			int responseCode = connection.getResponseCode();

			// Only 301, 302 and 303 are handled, and a count below 3 allows at most three
			// follow-ups per request object. When following is off or the limit is reached, the
			// redirect response itself goes to the handler.
			if (responseCode == 302 || responseCode == 301 || responseCode == 303) {
				String newLocation = connection.getHeaderField("Location");
				if (request.isFollowRedirects() && request.getRedirectCount() < 3) {
					return followRedirect(responseCode, newLocation, request, params, responseHandler);
				} else {
					LOG
							.warn(
									"Too many redirects. Giving up on redirect ({}) to Location={}",
									responseCode, newLocation);
				}
			}

			// getInputStream throws for error statuses, so the error stream is handed over
			// instead; it can be null, and only the success stream is unwrapped from gzip.
			try {
				inputStream = connection.getInputStream();
				if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
					inputStream = new GZIPInputStream(inputStream);
				}
			} catch (IOException e) {
				inputStream = connection.getErrorStream();
			}

			// The handler must finish with the stream here, because the finally block closes it
			// and disconnects as soon as this returns.
			return responseHandler.readResponse(responseCode, inputStream);
		} catch (IOException e) {
			throw new HttpException("Exception executing http request to: "
					+ request.getUrl().toString(), e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}

			connection.disconnect();
		}
	}

	/**
	 * The new Location must be an absolute URL; a relative or missing one raises
	 * MalformedURLException, which readResponse's IOException handler turns into an HttpException.
	 */
	private static <E> E followRedirect(int responseCode, String newLocation, HttpRequest request,
			Map<String, String> params, ResponseHandler<E> responseHandler)
			throws MalformedURLException, HttpException {
		LOG.warn("Redirecting ({}) to Location={}", responseCode, newLocation);

		((BaseHttpRequest)request).incrementRedirectCount();
		((BaseHttpRequest)request).setUrl(new URL(newLocation));
		// The resend runs the full path again, including a fresh redirect check with the raised
		// count; the outer connection is disconnected only after this nested call returns.
		if ("POST".equals(request.getMethod())) {
			return executePost(request, params, responseHandler);
		} else {
			return execute(request, responseHandler);
		}
	}

}

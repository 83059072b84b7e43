/*
 * Copies each header onto the request, then runs a POST through HttpClient with a
 * PostResponseHandler that returns the response body. When the handler signals a 302 with the text
 * REDIRECT, the same request, parameters and handler are posted again. That second result is
 * returned as is, even if it is REDIRECT again.
 */
package app.ui;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends an HTTP POST with form parameters and headers.
 */
public class HttpPoster {

	static final Logger LOG = LoggerFactory.getLogger(HttpPoster.class);

	public static String post(HttpRequest request,
			Map<String, String> parameters, Map<String, String> headers)
			throws HttpException {
		String postBody;

		if (headers != null) {
			for (String key : headers.keySet()) {
				request.addHeader(key, headers.get(key));
			}
		}

		LOG.info("Sending POST to: {}", request.getUrl().toString());
		PostResponseHandler handler = new PostResponseHandler(request);
		String possibleResult = HttpClient.executePost(request, parameters,
				handler);

		// a redirect is retried once
		if ("REDIRECT".equals(possibleResult)) {
			postBody = HttpClient.executePost(request, parameters, handler);
		} else {
			postBody = possibleResult;
		}
		return postBody;
	}
}

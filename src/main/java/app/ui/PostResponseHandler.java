/*
 * Turns a POST reply into the body string that HttpPoster returns. A 302 yields the marker
 * REDIRECT without reading the stream. Otherwise the body is read, defaulting to ERROR when there
 * is no stream. Any status other than 200 is logged and thrown as HttpStatusException, with a 503
 * body replaced by MAINTENANCE.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

final class PostResponseHandler implements ResponseHandler<String> {

	final HttpRequest request;

	PostResponseHandler(HttpRequest request) {
		this.request = request;
	}

	public String parseResponse(int statusCode, InputStream stream)
			throws HttpException {
		if (statusCode == 302) {
			HttpPoster.LOG.info("Got a redirect so please try again.");
			return "REDIRECT";
		}

		String responseBody = "ERROR";

		if (stream != null) {
			try {
				responseBody = StreamUtils.readToString(stream);
			} catch (IOException e) {
				throw new HttpException("Problem reading response body.", e);
			}
		}

		if (statusCode != 200) {
			String message = "Call to " + request.getUrl().getFile()
					+ " returned status code = " + statusCode;
			HttpPoster.LOG.error("{} : {}", message, responseBody);
			if (statusCode == 503) {
				responseBody = "MAINTENANCE";
			}
			throw new HttpStatusException(message, statusCode, responseBody);
		}

		HttpPoster.LOG.debug("Post successfull: {}", request.getUrl().toString());

		return responseBody;
	}

	@Override
	public String readResponse(int statusCode, InputStream stream)
			throws HttpException {
		return parseResponse(statusCode, stream);
	}

}

/*
 * HttpException for a non-200 reply that also carries the response body. PostResponseHandler fills
 * it and puts MAINTENANCE in place of the body for status 503.
 */
package app.ui;

public class HttpStatusException extends HttpException {

	private String responseBody;
	
	public HttpStatusException(String message, int statusCode,
			String responseBody) {
		super(message, statusCode);
		setResponseBody(responseBody);
	}
	
	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}
	
	public String getResponseBody(){
		return responseBody;
	}
}

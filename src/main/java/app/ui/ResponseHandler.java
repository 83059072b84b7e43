/*
 * Converts a status code and a body stream, which may be null, into a result.
 */
package app.ui;

import java.io.InputStream;

public interface ResponseHandler<E> {

	E readResponse(int responseCode, InputStream inputStream) throws HttpException;

}

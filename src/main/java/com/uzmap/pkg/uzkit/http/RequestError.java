/*
 * A request failure; deliverError sends its message as a status-0 HttpResult.
 */
package com.uzmap.pkg.uzkit.http;

public class RequestError extends Exception {

	public RequestError(String message) {
		super(message);
	}
}

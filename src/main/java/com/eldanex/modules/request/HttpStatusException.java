package com.eldanex.modules.request;

/**
 * HttpStatus exception,which is caught by RequestTask
 *
 */
public final class HttpStatusException extends Exception {
	private int statusCode = -1;

	/**
	 * constructor with http status code
	 * @param statusCode http code,includes 300,200,404,401,500,501...
	 */
	public HttpStatusException(int statusCode) {
		super();
		this.statusCode = statusCode;
	}

	public final int getStatusCode() {
		return statusCode;
	}
}

package com.selneren.lib.common.parse;

/**
 * A response or a request body could not be read or written.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(Throwable cause) {
		super(cause);
	}
}

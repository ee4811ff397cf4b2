package com.jalsazo.otx2java.exception;

/**
 * Thrown when a sequence jar cannot be read, listed or scanned. It names the object or class that
 * failed and keeps the underlying error's text as its detail.
 */
public class ExecutionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final Object source;
	private final String detail;

	public ExecutionException(Object source, String message, String detail) {
		super(message + (detail != null && !detail.equals(message) ? " (" + detail + ")" : ""));
		this.source = source;
		this.detail = detail;
	}

	public Object getSource() {
		return source;
	}

	public String getDetail() {
		return detail;
	}
}

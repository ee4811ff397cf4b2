package com.quaterio.license.library.dto;

/**
 * This object is used for Response object. It contains response code and response message.
 *
 */
public class LicenseLibraryResponse {
	
	/** The Status code. */
	private int statusCode;
	
	/** The Status message. */
	private String statusMessage;
	
	/** the response object. */
	private Object responseObject;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		LicenseLibraryResponse other = (LicenseLibraryResponse) obj;
		if (responseObject == null) {
			if (other.responseObject != null) {
				return false;
			}
		} else if (!responseObject.equals(other.responseObject)) {
			return false;
		}
		if (statusCode != other.statusCode) {
			return false;
		}
		if (statusMessage == null) {
			if (other.statusMessage != null) {
				return false;
			}
		} else if (!statusMessage.equals(other.statusMessage)) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the response object.
	 *
	 * @return the response object
	 */
	public Object getResponseObject() {
		return responseObject;
	}

	/**
	 * Gets the status code.
	 *
	 * @return the statusCode.
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Gets the status message.
	 *
	 * @return Returns the statusMessage
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((responseObject == null) ? 0 : responseObject.hashCode());
		result = prime * result + statusCode;
		result = prime * result + ((statusMessage == null) ? 0 : statusMessage.hashCode());
		return result;
	}

	/**
	 * Sets the response object.
	 *
	 * @param responseObject the response object to set
	 */
	public void setResponseObject(Object responseObject) {
		this.responseObject = responseObject;
	}

	/**
	 * Sets the status code.
	 *
	 * @param statusCode The statusCode to set.
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Sets the status message.
	 *
	 * @param statusMessage The statusMessage to set
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "LicenseLibraryResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage + ", responseObject="
				+ responseObject + "]";
	}

	/**
	 * Creates a response with the given values.
	 *
	 * @param statusCode the status code
	 * @param statusMessage the status message
	 * @param responseObject the response object
	 */
	public LicenseLibraryResponse(int statusCode, String statusMessage, Object responseObject) {
		super();
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
		this.responseObject = responseObject;
	}
	
	/**
	 * Default constructor.
	 */
	public LicenseLibraryResponse() {
	}
}

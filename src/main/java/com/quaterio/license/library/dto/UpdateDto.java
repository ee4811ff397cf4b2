package com.quaterio.license.library.dto;

/**
  * Class providing details of the request for updating Node Locked license. 
  *
  */

public class UpdateDto {

	/** User email. */
	private String email;

	/** Feature Id. */
	private String featureId;

	/** Feature Version. */
	private String featureVersion;

	/** Hardware Id. */
	private String hardwareId;

	/**
	 * Gets the user email.
	 *
	 * @return the email.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Gets the feature id.
	 *
	 * @return the Id of the feature for which user is requesting.
	 */
	public String getFeatureId() {
		return featureId;
	}

	/**
	 * Gets the feature version.
	 *
	 * @return the Version of the feature for which user is requesting.
	 */
	public String getFeatureVersion() {
		return featureVersion;
	}

	/**
	 * Gets the hardware id.
	 *
	 * @return the hardware Id.
	 */
	public String getHardwareId() {
		return hardwareId;
	}

	/**
	 * Sets the user email.
	 *
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Sets the feature id.
	 *
	 * @param featureId the featureId to set
	 */
	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	/**
	 * Sets the feature version.
	 *
	 * @param featureVersion the featureVersion to set
	 */
	public void setFeatureVersion(String featureVersion) {
		this.featureVersion = featureVersion;
	}

	/**
	 * Sets the hardware id.
	 *
	 * @param hardwareId the hardwareId to set
	 */
	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}

}

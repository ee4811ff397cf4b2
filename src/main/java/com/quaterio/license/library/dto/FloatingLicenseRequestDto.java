package com.quaterio.license.library.dto;

/**
  * Class providing details of the Request for FL Checkout, Check-in and Update.
  *
  */
public class FloatingLicenseRequestDto {

	/** Hardware Id. */
	private String hardwareId;

	/** Max CheckOut Time in hours. */
	private int maxCheckOutTimeInHours;

	/** User Id. */
	private long userId;

	/** Profile Name. */
	private String profileName;

	/** Update flag. */
	private boolean isUpdate;

	/**
	 * @return the hardwareId
	 */
	 public String getHardwareId() {
	    return hardwareId;
	 }

	/**
	 * @return the maxCheckOutTimeInHours
	 */
	 public int getMaxCheckOutTimeInHours() {
	    return maxCheckOutTimeInHours;
	 }

	/**
	 * @return the profileName
	 */
	 public String getProfileName() {
	    return profileName;
	 }

	/**
	 * @return the userId
	 */
	 public long getUserId() {
	    return userId;
	 }

	/**
	 * @return the update flag
	 */
	 public boolean isUpdate() {
	    return isUpdate;
	 }

	/**
	 * @param hardwareIdRef the hardwareId to set
	 */
	 public void setHardwareId(String hardwareIdRef) {
	    hardwareId = hardwareIdRef;
	 }

	/**
	 * @param maxCheckOutTimeInHoursRef the maxCheckOutTimeInHours to set
	 */
	 public void setMaxCheckOutTimeInHours(int maxCheckOutTimeInHoursRef) {
	    maxCheckOutTimeInHours = maxCheckOutTimeInHoursRef;
	 }

	/**
	 * @param profileNameRef the profileName to set
	 */
	 public void setProfileName(String profileNameRef) {
	    profileName = profileNameRef;
	 }

	/**
	 * @param isUpdateRef the update flag to set
	 */
	 public void setUpdate(boolean isUpdateRef) {
	    isUpdate = isUpdateRef;
	 }

	/**
	 * @param userIdRef the userId to set
	 */
	 public void setUserId(long userIdRef) {
	    userId = userIdRef;
	 }

	/**
	 * Creates an empty request.
	 */
	 public FloatingLicenseRequestDto() {
		super();
	}
	 
	 /**
	 * Creates a request with the given values.
	 * @param userIdRef the user id
	 * @param maxCheckoutTime the max checkout time in hours
	 * @param hardwareIdRef the hardware id
	 * @param profileNameRef the profile name
	 */
	public FloatingLicenseRequestDto(long userIdRef, int maxCheckoutTime, String hardwareIdRef,
			String profileNameRef) {
		this.userId = userIdRef;
		this.setMaxCheckOutTimeInHours(maxCheckoutTime);
		this.hardwareId = hardwareIdRef;
		this.profileName = profileNameRef;
	 }

}

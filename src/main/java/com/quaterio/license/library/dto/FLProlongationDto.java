package com.quaterio.license.library.dto;

/**
 * Class providing details of the Request for prolonging FL.
 *
 */
public class FLProlongationDto {

    /** User Id. */
    private long userId;

    /** Prolonging hours. */
    private int prolonginHours;

    /** Hardware Id. */
    private String hardwareId;

    /** Floating license id. */
    private long floatingLicenseId;
    
    /**
     * @return the floatingLicenseId
     */
    public long getFloatingLicenseId() {
        return floatingLicenseId;
    }

    /**
     * @return the hardwareId
     */
    public String getHardwareId() {
        return hardwareId;
    }

    /**
     * @return the prolonginHours
     */
    public int getProlonginHours() {
        return prolonginHours;
    }

    /**
     * @return the userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @param floatingLicenseId the floatingLicenseId to set
     */
    public void setFloatingLicenseId(long floatingLicenseId) {
        this.floatingLicenseId = floatingLicenseId;
    }

    /**
     * @param hardwareId the hardwareId to set
     */
    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    /**
     * @param prolonginHours the prolonginHours to set
     */
    public void setProlonginHours(int prolonginHours) {
        this.prolonginHours = prolonginHours;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public FLProlongationDto() {
        super();
    }
    
    
    /**
     * Constructor to initialize with give values.
     *
     * @param userId the user id.
     * @param prolonginHours the prolonging hours.
     * @param hardwareId the hardware id.
     * @param floatingLicenseId the floating license id.
     */
    public FLProlongationDto(long userId, int prolonginHours, String hardwareId, 
            long floatingLicenseId) {
        this.userId = userId;
        this.prolonginHours = prolonginHours;
        this.hardwareId = hardwareId;
        this.setFloatingLicenseId(floatingLicenseId);
    }

}

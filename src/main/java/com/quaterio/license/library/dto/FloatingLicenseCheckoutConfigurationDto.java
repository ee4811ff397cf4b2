package com.quaterio.license.library.dto;

import java.util.List;

/**
  * Class providing details of the FL checkout configured for specific users.
  *
  */
public class FloatingLicenseCheckoutConfigurationDto {
	
	/**
	 * The Internal username.
	 */
	private String internalUsername;
	
	/**
	 * The Internal isAvailableForCheckout.
	 */
	private boolean internalIsAvailableForCheckout;
	
	/**
	 * The Internal checkoutTimes.
	 */
	private List<Integer> internalCheckoutTimes;
	
	 /**
	 * Creates an empty configuration.
	 */
	public FloatingLicenseCheckoutConfigurationDto() {
		super();
	}
	 
	/**
	 * @return {@link List}
	 */
	public List<Integer> getCheckoutTimes() {
	    return internalCheckoutTimes;
	}
	
	/**
	 * @return {@link String}
	 */
	public String getUsername() {
       return internalUsername;
    }
	
	/**
	 * @return boolean value for checking the FL is available or not 
	 */
	public boolean isAvailableForCheckout() {
       return internalIsAvailableForCheckout;
    }
	
	/**
	 * @param checkoutTimesRef List to be set
	 */
	public void setCheckoutTimes(List<Integer> checkoutTimesRef) {
	    internalCheckoutTimes = checkoutTimesRef;
	}
	
	/**
	 * @param isAvailableForCheckoutRef boolean
	 */
	public void setIsAvailableForCheckout(boolean isAvailableForCheckoutRef) {
       internalIsAvailableForCheckout = isAvailableForCheckoutRef;
    }
	
	/**
	 * @param usernameRef String
	 */
	public void setUserName(String usernameRef) {
       internalUsername = usernameRef;
    }

	 
}

package com.quaterio.license.library.floating.api;

import java.io.IOException;
import com.quaterio.license.library.dto.FloatingLicenseCheckoutConfigurationDto;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.FloatingLicenseConfig;
import com.quaterio.license.library.entity.ProductProfile;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.FloatingLicenseRequestException;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * FloatingLicenseMonitor uses FloatingLicenseServiceImpl as its implementation.
 */
public interface IFloatingLicenseService {
	
	public boolean canRequestFloatingLicense(User user);
	
	public boolean hasFloatingLicense(User user);
	
	public LicenseLibraryResponse releaseAllFloatingLicenses(String applicationFeatureId);

	public List<ProductProfile> getAllAvailableNetworkLicenses(User user);
	
	/**
	 * Despite the boolean-style name, this returns a DTO rather than a flag.
	 */
	public FloatingLicenseCheckoutConfigurationDto isFloatingLicenseAvailableForCheckout(User user, String applicationFeatureId);

	/**
	 * The result is a boxed Boolean. Callers must handle a possible null before unboxing, or they
	 * get a NullPointerException.
	 */
	public Boolean checkValidity( User user );

	/**
	 * @param featureId - id of the profile.
	 * @param featureVersion - version of the profile.
	 * @return the response for the requested floating license.
	 * @throws FloatingLicenseRequestException if the floating license could not be requested.
	 */
	public LicenseLibraryResponse getFloatingLicenseForProfile(String featureId,String featureVersion) throws FloatingLicenseRequestException;
	
	/**
	 *  Method will try to prolong all the floating licenses of a given user.
	 *  The method will return the response returned from the server 
	 * @param user The user object to be used to prolong his licenses.
	 * @param prolongTimeOfClientInDays The number of days to prolong for
	 */
	public LicenseLibraryResponse prolongAllFloatingLicense(final User user,final int prolongTimeOfClientInDays);
	
	
	/**
	 *  Method will try to prolong all the floating licenses of a given product feature.
	 *  The method will return the response returned from the server 
	 * @param user The user object to be used to prolong his licenses.
	 * @param prolongTimeOfClientInDays The number of days to prolong for
	 * @param featureId The id of the product feature.
	 */
	public LicenseLibraryResponse prolongFloatingLicenseForCurrentProduct(final User user,final int prolongTimeOfClientInDays, String featureId) throws IOException;
	
	/**
	 * Unlike the other request methods, this one can fail with FloatingLicenseRequestException,
	 * which carries a cause enum.
	 */
	public LicenseLibraryResponse updateFloatingLicenseForProfile(String featureName, int expiringIn, String featureVersion)
			throws FloatingLicenseRequestException;	

	/**
	 * Start and stop are declared separately, so implementations are expected to support stopping
	 * after a start.
	 */
	public void startAutomaticProlongation();
	
	public void stopAutomaticProlongation();

	/**
	 * Method to be used if needing to get all the floating license.
	 * @param currentUser the user whose group is used.
	 * @return List of all the currently possible floating licenses for all the featureIds and the featureVersions in the group of user.
	 */
	public List<FloatingLicenseConfig> getFloatingLicenseConfigs(User currentUser);
	
	/**
	 * @return a blocking queue on which boolean values are being pushed.
	 * Every time the value is set, this indicates that a new periodic license check has been done.
	 */
	public BlockingQueue<Boolean> getPeriodicFloatingLicenseCheckQueue();

	/** @return the name of the currently set floating profile.*/
	String getCurrentFloatingProfileName();
	
	/** @param applicationFeatureId - Id of the product currently being used.
	 * @param applicationFeatureVersion - Version of the product currently being used.
	 * @return true if it was possible to register a floating license for the applicationFeatureId and applicationFeatureVersion present in the client.
	 */
	boolean requestAndRegisterFloatingLicense(String applicationFeatureId, String applicationFeatureVersion);


}

package com.quaterio.license.library.electron.api;

import java.io.IOException;
import com.quaterio.license.library.api.ICallbackRoutine;
import com.quaterio.license.library.exception.FloatingLicenseRequestException;

/**
 * The IElectronValidateLicense interface.
 *
 */
public interface IElectronValidateLicense {
	
	/**
	 * Creates the license registration for importing a license file.
	 *
	 * @param request
	 *            license request JSON object.
	 * @return the registration response as JSON.
	 * 
	 */
	String createLicenseRegistration(String serverUrl, String request, String licenseStorageFolder);

	/**
	 * Creates the Token request.
	 *
	 * @param extractedData
	 *            token request JSON object.
	 * @param tokenCode
	 *            customer, product and version separated by '|'.
	 * @return the token request response as JSON.
	 */
	String createTokenRequest(String serverUrl, String enableLog, String extractedData, String preferenceFolder,
			String tokenCode);

	/**
	 * Delete GDPR Consent for user.
	 *
	 * @param gdpr
	 *            gdpr consent JSON object.
	 * @param emailId
	 *            user's emailId.
	 * @return LicenseLibraryResponse as JSON.
	 * 
	 */
	String deleteGdprConsentByEmailId(String serverUrl, String gdpr, String emailId, String licenseStorageFolder);

	/**
	 * This API returns allowed features. 		 
	 * @param featureTypeCase
	 * feature_type_case.
	 * @param preferenceFolder
	 * privatePreferences.
	 * @param tokenCode
	 * tokenCode.
	 * @return String
	 */
	String getAllowedFeatures(String featureTypeCase, String preferenceFolder, String tokenCode);

	/**
	 * Returns the assigned license for user.
	 *
	 * @return LicenseAccess object as JSON.
	 */
	String getAssignedLicenseForUser(String extractedData, String tokenCode, String preferenceFolder, String serverUrl);

	/**
	 * Fetch profiles assigned for user.
	 *
	 * @return LicenseLibraryResponse object as JSON.
	 *        
	 */
	String getAssignedProfilesForUser(String extractedData, String tokenCode, String preferenceFolder, String serverUrl);

	/**
	 * Fetch the GDPR Configs from server.
	 * @return LicenseLibraryResponse as JSON.
	 */
	String getGdprConfigs(String serverUrl, String licenseStorageFolder);

	/**
	 * Fetch hardware id details.
	 * @return LicenseLibraryResponse as JSON.
	 */
	String getHardwareIdDetails(String licenseStorageFolder, String serverUrl);

	/**
	 * Returns the application(feature name and version)Id and system id(encrypted)
	 * from the imported license.
	 * 
	 * @return the key pairs as JSON.
	 */
	String getLicenseApplicationKeyPairs(String extractedData, String tokenCode, String preferenceFolder, String serverUrl);
	
	/**
	 * Returns the validity of the license for the given feature name and version as JSON. The
	 * callback routine is handed unchanged to the license instance, which decides when it is
	 * invoked.
	 */
	String getLicenseValidity(String serverUrl, String featureName, String featureVersion, String preferenceFolder, String tokenCode,ICallbackRoutine callbackRoutine);
	
	/**
	 * Returns the user details read from the license as JSON. extractedData and tokenCode fill the
	 * feature name and version positions when the license properties are built, and the preference
	 * folder serves as the license storage folder.
	 */
	String getUserDetailsFromLicense(String extractedData, String tokenCode, String preferenceFolder, String serverUrl);
	
	/**
	 * Returns the users holding a token for this system. tokenCode is a '|'-separated string from
	 * which customer, product, version, emailId and userId are all read. Unlike most methods here,
	 * the result is the string produced by the token instance, not an object serialised by this
	 * layer.
	 */
	String getUsersWithTokenForSystem(String serverUrl, String extractedData, String preferenceFolder, String tokenCode,ICallbackRoutine callbackRoutine);

	/**
	 * Return the user details if the license is valid for system(system id/hardware
	 * key).
	 * 
	 * @return LicenseLibraryResponse object as JSON.
	 */
	String getUsersWithValidLicenseForSystem(String licenseStorageFolder, String serverUrl);

	/**
	 * Checks if the given user has a floating license.
	 * 
	 * @param userId
	 *            user JSON object.
	 * @return true if the user has a floating license.
	 */
		
	boolean hasFloatingLicense(String userId, String featureName, String featureVersion, String serverUrl,
			String licenseStorageFolder);

	/**
	 * Imports the license file from file path or server and stores it on local
	 * system.
	 *
	 * @param integrationType
	 *            license file path or filename or JSON object
	 * @return A license library response object as JSON.
	 */
	String importLicenseFile(String extractedData, String tokenCode, String integrationType, String preferenceFolder, String serverUrl);

	/**
	 * Check whether Floating License is available for checkout.
	 * 
	 * @param userId
	 *            user JSON object.
	 * @param envId
	 *            environment name.
	 * @return LicenseLibraryResponse object as JSON.
	 *        
	 */
	String isFloatingLicenseAvailableForCheckout(String userId, String envId, String featureName, String featureVersion,               
			String serverUrl , String licenseStorageFolder);

	/**
	 * This API returns whether any feature is allowed. 		 
	 * @param featureName
	 * featureName.
	 * @param programme
	 * programme.
	 * @param courseName
	 * courseName.
	 * @param preferenceFolder
	 * preferenceFolder.
	 * @return String
	 */
	String isFeatureAllowed(String featureName, String programme, String courseName, String preferenceFolder);

	
	/**
	 * Release all floating licenses held by specific user.
	 * 
	 * @param userId
	 *            user name.
	 * @return LicenseLibraryResponse object as JSON.
	 *        
	 */
	String releaseAllFloatingLicenses(String userId, String featureName, String featureVersion, String serverUrl, String licenseStorageFolder) throws IOException;

	/**
	 * Updates the floating licenses of the user's profile.
	 *
	 * @param userId user name
	 * @param noOfFloatingLicences count of floating licenses to be updated
	 * @param extractedData params.
	 * @return {@link LicenseLibraryResponse} as JSON
	 * @throws FloatingLicenseRequestException
	 */
	String updateFloatingLicenseForProfile(String userId, int noOfFloatingLicences, String extractedData, String featureName, String featureVersion, 
			String serverUrl, String licenseStorageFolder) throws FloatingLicenseRequestException;

	/**
	 * Updates GDPR Consent Flag for user.
	 *
	 * @param gdpr
	 *            gdpr consent JSON object.
	 * @param emailId
	 *            user's emailId.
	 * @return LicenseLibraryResponse as JSON.
	 */
	String updateGdprConsentByEmailId(String serverUrl, String gdpr, String emailId, String licenseStorageFolder);

	/**
	 * Updates the license.
	 *
	 * @param licenseData
	 *            license file data.
	 * @return A license library response object as JSON.
	 */
	String updateLicenseFromServer(String serverUrl, String licenseData, String featureName, String featureVersion,
			String licenseStorageFolder);

	/**
	 * Validates the user key.
	 *
	 * @param userName
	 *            user name.
	 * @param password
	 *            password.
	 * @return A {@link LicenseLibraryResponse} object as JSON.
	 */
	String validateUserLogin(String userName, String password, String featureName, String featureVersion, String licenseStorageFolder, String serverUrl);

		
	
}

/*
 * Declares the operations a license client offers: checking local, cloud and floating license
 * validity, fetching, importing, prolonging and approving licenses, leasing and releasing tokens,
 * checking features, reading key pairs, and managing users, passwords and GDPR consent. Most
 * queries return a LicenseLibraryResponse, while a few return a boolean, a list, a string, a
 * profile or a queue directly. Several operations take a TokenRequest, and some also take an
 * ICallbackRoutine or ICallBack argument with the request.
 */
package com.quaterio.license.library.api;

import com.quaterio.license.library.dto.FeatureAuthorization;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.GdprConsent;
import com.quaterio.license.library.entity.License;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.entity.ProductProfile;
import com.quaterio.license.library.entity.User;
import com.quaterio.token.library.entity.TokenRequest;

import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public interface IValidateLicense {

	LicenseLibraryResponse getHardwareIdDetails();

	LicenseLibraryResponse getLocalLicenseValidity();

	LicenseLibraryResponse getCloudAppLicenseValidity();

	boolean isValidRegisteredFloatingLicense();

	LicenseLibraryResponse getServerBuildVersion();

	public LicenseLibraryResponse getLicenseValidity(ICallbackRoutine callbackEnd);

	/**
	 * Deprecated overload; the form above takes only the callback routine, without a TokenRequest.
	 */
	@Deprecated
	public LicenseLibraryResponse getLicenseValidity(TokenRequest tlr, ICallbackRoutine callbackEnd);
	
	public LicenseLibraryResponse getLicenseValidityExtended();

	LicenseLibraryResponse updateLicenseFromServer(String accessToken);

	boolean isLicenseExpired(Date licenseExpiryDate);

	/**
	 * Key-pair lookups come in several shapes: no argument, a key, an application name with a key,
	 * and the UID-based forms below.
	 */
	LicenseLibraryResponse getLicenseApplicationKeyPairs();

	LicenseLibraryResponse getLicenseApplicationKeyPairs(String key);

	LicenseLibraryResponse createLicenseRegistration(LicenseRequest licenseRequest);

	LicenseLibraryResponse getUserDetailsFromLicense(String licData);

	LicenseLibraryResponse importLicenseFile(String licenseFile);

	LicenseLibraryResponse getAssignedLicenseForUser(String userId);

	LicenseLibraryResponse getAssignedProfilesForUser(String userId);

	LicenseLibraryResponse getLicenseApplicationKeyPairs(String applicationName, String key);

	LicenseLibraryResponse getLicenseApplicationKeyPairsWithKeyUID(String keyS);

	LicenseLibraryResponse getLicenseApplicationKeyPairsWithKeyUID(String serverId, String licenseBuildId);

	LicenseLibraryResponse getProlongedLicense(String licenseKey);

	LicenseLibraryResponse getPendingLicenseRequest(String email);

	LicenseLibraryResponse createTokenRequest(TokenRequest tlr, ICallbackRoutine callbackEnd);

	LicenseLibraryResponse releaseTokens(TokenRequest leaseTokenRequest);

	LicenseLibraryResponse getAllowedFeatures(TokenRequest tlr);

	boolean isFeatureAllowed(TokenRequest tlr);

	/**
	 * Overloaded with the single-argument form further down: this one takes a request id and an
	 * int reason code, the other a tracking value.
	 */
	LicenseLibraryResponse getApprovedLicense(String requestId, int reasonCode);

	LicenseLibraryResponse getRemainingTokenRenewalTime(TokenRequest tlr);

	LicenseLibraryResponse validateUserLogin(String userName, String password);

	LicenseLibraryResponse getUserLicenseValidity(String userName);

	LicenseLibraryResponse getGdprConfigs();

	LicenseLibraryResponse deleteGdprConsentByEmailId(GdprConsent gdprConsentObject, String selectedUserEmailId);

	LicenseLibraryResponse updateGdprConsentByEmailId(GdprConsent gdprConsentObject, String string);

	LicenseLibraryResponse getApprovedLicense(String trackingValue);

	/**
	 * Returns nothing, so any outcome reaches the caller only through the ICallBack, whose method
	 * takes a LicenseLibraryResponse and returns a boolean.
	 */
	void checkLicenseValidityWithCallBack(ICallBack callBack);

	void cleanUp();
	
	/**
	 * A BlockingQueue lets a consumer block on take until a producer puts a Boolean into it.
	 */
	BlockingQueue<Boolean> getPeriodicLicenseCheckQueue();
	
	String getCurrentFloatingProfileName(User currentFloatingUser);
	
    /**
     * Feature authorizations can be listed for the current product given a floating user, or read
     * from a given License.
     */
    public List<FeatureAuthorization> getFeatureAuthorizationsForCurrentProduct(User currentFloatingUser);

	List<FeatureAuthorization> getFeatureAuthorizationsFromLicense(License licenseToCheck);

	public ProductProfile getProductProfileForRequestedFeature(User currentFloatingUser,
			String featureToBeVerified);
	
	public LicenseLibraryResponse getUsersWithTokenForSystem(TokenRequest tlr, ICallbackRoutine callbackEnd);
	
	public LicenseLibraryResponse getUsersWithValidLicenseForSystem();
	
	LicenseLibraryResponse resetPassword(String tlr);
}

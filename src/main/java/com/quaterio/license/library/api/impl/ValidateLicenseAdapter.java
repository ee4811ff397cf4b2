/*
 * Adapts the token library's TokenApi to the IValidateLicense interface, so callers can check
 * licences through tokens. Token-related calls go to the TokenApi held in the field, either
 * returned unchanged or parsed from a JSON string into a LicenseLibraryResponse. When a string is
 * null, empty or unparseable, the validity methods answer with an ERROR_VALIDATE_LICENSE response
 * instead of throwing. createTokenRequest first requests a token, then validates it with the same
 * request, so the two token calls must happen in that order. The remaining interface methods
 * return null or false, or do nothing, without touching the token library.
 */
package com.quaterio.license.library.api.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.ICallBack;
import com.quaterio.license.library.api.ICallbackRoutine;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.dto.FeatureAuthorization;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.GdprConsent;
import com.quaterio.license.library.entity.License;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.entity.ProductProfile;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.utils.JsonUtil;
import com.quaterio.token.library.api.TokenApi;
import com.quaterio.token.library.entity.TokenRequest;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class ValidateLicenseAdapter implements IValidateLicense {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValidateLicenseImpl.class);

	/**
	 * Fetched once when the adapter is created, so every call on one adapter instance goes to the
	 * same TokenApi.
	 */
	private TokenApi validateToken = LicenseLibraryManager.getTokenInstance();

	@Override
	public LicenseLibraryResponse getLicenseValidity(ICallbackRoutine callbackroutine) {
		LOGGER.info("Get License Validity For Token Start");
		// Validates with a TokenRequest built by its no-argument constructor; the callback routine
		// is handed through to the token library untouched.
		String responseData = validateToken.validateToken(new TokenRequest(), callbackroutine);
		// A null or empty string skips parsing and falls through to the generic error response
		// below.
		if (null != responseData && !responseData.isEmpty()) {
			try {
				return JsonUtil.getObjectFromJsonResponse(responseData,
						LicenseLibraryResponse.class);
			} catch (IOException e) {
				// A JSON parse failure is logged and swallowed, so control reaches the error
				// response; the end log line is therefore only written on failure paths, because a
				// successful parse returns early.
				LOGGER.error("Error Checking the Token Validity{}", e);
			}
		}
		LOGGER.info("Get License Validity For Token End");
		// Error fallback: ERROR_VALIDATE_LICENSE code, a fixed message and null data, so callers
		// always get a non-null response from this method.
		return new LicenseLibraryResponse(Validity.ERROR_VALIDATE_LICENSE.getCode(), "License Library Error", null);
	}

	@Override
	public LicenseLibraryResponse getLicenseValidity(TokenRequest tokenRequest, ICallbackRoutine callbackroutine) {
		LOGGER.trace("Get License Validity For Token Start");
		String responseData = validateToken.validateToken(tokenRequest, callbackroutine);
		if (null != responseData && !responseData.isEmpty()) {
			try {
				return JsonUtil.getObjectFromJsonResponse(responseData,
						LicenseLibraryResponse.class);
			} catch (IOException e) {
				LOGGER.error("Error Checking the Token Validity{}", e);
			}
		}
		LOGGER.trace("Get License Validity For Token End");
		return new LicenseLibraryResponse(Validity.ERROR_VALIDATE_LICENSE.getCode(), "License Library Error", null);
	}

	@Override
	public boolean isFeatureAllowed(TokenRequest tokenRequest) {
		// The boolean answer comes straight from the token library, with no wrapping into a
		// response.
		return validateToken.isFeatureAllowed(tokenRequest);
	}

	@Override
	public LicenseLibraryResponse getAllowedFeatures(TokenRequest tokenRequest) {
		List<String> featureList;
		featureList = validateToken.getAllowedFeatures(tokenRequest);

		Validity status;
		// The list is dereferenced directly, so getAllowedFeatures must return a list rather than
		// null. A non-empty list yields VALID_TOKEN. An empty one yields INAPPROPRIATE_INPUT,
		// still carrying the empty list as data.
		if (!featureList.isEmpty()) {
			status = Validity.VALID_TOKEN;
			LOGGER.debug("Get Allowed feature for token end with status code {}", status.getCode());
			return new LicenseLibraryResponse(status.getCode(), status.getMessage(), featureList);
		}
		status = Validity.INAPPROPRIATE_INPUT;
		LOGGER.debug("Get Allowed feature for token end with status code {}", status.getCode());
		return new LicenseLibraryResponse(status.getCode(), status.getMessage(), featureList);
	}

	@Override
	public LicenseLibraryResponse createTokenRequest(TokenRequest tokenRequest, ICallbackRoutine callbackroutine) {
		LicenseLibraryResponse licenseLibraryResponse = null;
		// A token is requested first, and only when that response's status equals
		// VALID_TOKEN_USERS is it validated with the same request. Any other status is returned to
		// the caller as it is.
		LicenseLibraryResponse response = validateToken.requestToken(tokenRequest);
		if (response.getStatusCode() == Validity.VALID_TOKEN_USERS.getCode()) {
			try {
				// The validation string goes directly into the JSON parser, and the parsed result
				// replaces the requestToken response.
				licenseLibraryResponse = JsonUtil
						.getObjectFromJsonResponse(validateToken.validateToken(tokenRequest, callbackroutine),
								LicenseLibraryResponse.class);

				return licenseLibraryResponse;
			} catch (IOException e) {
				LOGGER.error("Error Checking the Token Validity{}", e);
			}
			// Reached only when parsing throws IOException; the caller then gets the earlier
			// requestToken response rather than a validation result.
			return response;
		} else {
			return response;
		}
	}

	@Override
	public LicenseLibraryResponse getRemainingTokenRenewalTime(TokenRequest tokenRequest) {
		// The token library's response is returned unchanged, with no status mapping.
		return validateToken.getRemainingRenewalTime(tokenRequest);
	}

	@Override
	public LicenseLibraryResponse releaseTokens(TokenRequest tokenRequest) {
		// Releasing tokens goes through the same shared TokenApi, and its response is returned as
		// is.
		return validateToken.releaseToken(tokenRequest);
	}

	@Override
	public LicenseLibraryResponse getServerBuildVersion() {
		LicenseLibraryResponse licenseLibraryResponse = null;
		// The build version response comes straight from the token library.
		licenseLibraryResponse = validateToken.getServerBuildVersion();
		return licenseLibraryResponse;
	}

	@Override
	public LicenseLibraryResponse getUsersWithTokenForSystem(TokenRequest request, ICallbackRoutine callBack) {
		LOGGER.info("Get Users With Token For System Start");
		// The callback is passed through; the result is a JSON string parsed below.
		String response = validateToken.getUsersWithToken(request, callBack);
		LicenseLibraryResponse licenseLibraryResponse = null;
		try {
			// Logged before parsing, so "End" appears even when parsing then fails.
			LOGGER.info("Get Users With Token For System End");
			licenseLibraryResponse = JsonUtil.getObjectFromJsonResponse(response, LicenseLibraryResponse.class);
		} catch (IOException e) {
			// Unlike the validity methods, a parse failure here yields null, not an error
			// response, so callers must check for null.
			LOGGER.error("Error in Get Users With Token For System : " + e.getMessage(), e);
		}
		return licenseLibraryResponse;

	}

	@Override
	public LicenseLibraryResponse getUserLicenseValidity(String assignedUserName) {
		// Answers null for any user name without consulting the token library.
		return null;
	}

	@Override
	public LicenseLibraryResponse validateUserLogin(String userId, String seat) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getAssignedProfilesForUser(String assignedUserName) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getApprovedLicense(String approvedUserId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getApprovedLicense(String approvedUserId, int type) {
		return null;
	}

	@Override
	public LicenseLibraryResponse createLicenseRegistration(LicenseRequest licenseRequest) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getCloudAppLicenseValidity() {
		return null;
	}

	@Override
	public LicenseLibraryResponse getPendingLicenseRequest(String emailId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse updateLicenseFromServer(String licenseKey) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getAssignedLicenseForUser(String emailId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getProlongedLicense(String emailId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLicenseValidityExtended() {
		return null;
	}

	@Override
	public LicenseLibraryResponse getHardwareIdDetails() {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairs() {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairs(String applicationId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairsWithKeyUID(String keyUID) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairs(String applicationId, String emailId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairsWithKeyUID(String applicationId, String keyUID) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getGdprConfigs() {
		return null;
	}

	@Override
	public LicenseLibraryResponse updateGdprConsentByEmailId(GdprConsent consent, String emailId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse deleteGdprConsentByEmailId(GdprConsent consent, String emailId) {
		return null;
	}

	@Override
	public LicenseLibraryResponse getLocalLicenseValidity() {
		return null;
	}

	@Override
	public LicenseLibraryResponse getUsersWithValidLicenseForSystem() {
		return null;
	}

	@Override
	public void cleanUp() {
		// No Operation Defined
	}

	@Override
	public void checkLicenseValidityWithCallBack(ICallBack callBack) {
		// No Operation Defined
	}

	@Override
	public BlockingQueue<Boolean> getPeriodicLicenseCheckQueue() {
		// Callers receive no queue, so periodic check results cannot be read through this adapter.
		return null;
	}

	@Override
	public LicenseLibraryResponse importLicenseFile(String licenseFile) {
		return null;
	}

	@Override
	public ProductProfile getProductProfileForRequestedFeature(User user, String featureName) {
		// Not implementing dummy method.
		return null;
	}

	@Override
	public List<FeatureAuthorization> getFeatureAuthorizationsFromLicense(License license) {
		// Not implementing dummy method.
		return null;
	}

	@Override
	public List<FeatureAuthorization> getFeatureAuthorizationsForCurrentProduct(User user) {
		// Not implementing dummy method.
		return null;
	}

	@Override
	public String getCurrentFloatingProfileName(User user) {
		// Not implementing dummy method.
		return null;
	}

	@Override
	public boolean isLicenseExpired(Date licenseExpiryDate) {
		// Not implementing dummy method.
		return false;
	}

	@Override
	public LicenseLibraryResponse resetPassword(String email) {
		// Not implementing dummy method.
		return null;
	}

	@Override
	public boolean isValidRegisteredFloatingLicense() {
		// Not implementing dummy method.
		return false;
	}

	@Override
	public LicenseLibraryResponse getUserDetailsFromLicense(String licData) {
		// The licence data string is ignored and null is returned.
		return null;
	}
}

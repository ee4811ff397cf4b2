/*
 * Adapts the licensing library to callers that pass every argument as a string. Each method turns
 * its arguments into LIMAS or token properties, configures LicenseLibraryManager through
 * LicensePropertiesBuilder, calls the matching operation on the instance from getLicenseInstance()
 * or getTokenInstance(), and most serialize the result to JSON with JsonUtil. The class keeps no
 * configuration of its own, so every method rebuilds the manager's settings from its own arguments
 * before it asks for an instance. Where JsonUtil throws IOException, most methods return null;
 * releaseAllFloatingLicenses instead lets it propagate. The floating-license methods share the
 * public floatingLicenseService field, which within this class only hasFloatingLicense assigns, so
 * the other floating methods use whatever instance it holds at the time.
 */
package com.quaterio.license.library.electron.api.impl;

import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;
import com.quaterio.license.library.LimasProperties;
import com.quaterio.license.library.TokenProperties;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.ICallbackRoutine;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.electron.api.IElectronValidateLicense;
import com.quaterio.license.library.entity.GdprConfig;
import com.quaterio.license.library.entity.GdprConsent;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.FloatingLicenseRequestException;
import com.quaterio.license.library.floating.api.IFloatingLicenseService;
import com.quaterio.license.library.floating.api.impl.FloatingLicenseServiceImpl;
import com.quaterio.license.library.hardwareid.HardwareIdMode;
import com.quaterio.license.library.utils.ApplicationUtils;
import com.quaterio.license.library.utils.JsonUtil;
import com.quaterio.license.library.utils.PropertiesUtil;
import com.quaterio.token.library.entity.TokenRequestParams;
import com.quaterio.token.library.entity.TokenRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * The ElectronValidateLicenseImpl class.
 *
 */
public class ElectronValidateLicenseImpl implements IElectronValidateLicense {

	/**
	 * Service used by isFloatingLicenseAvailableForCheckout, releaseAllFloatingLicenses and
	 * updateFloatingLicenseForProfile; hasFloatingLicense replaces it with a new
	 * FloatingLicenseServiceImpl on every call, and because it is public it can also be set from
	 * outside.
	 */
	public IFloatingLicenseService floatingLicenseService;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * createLicenseRegistration(java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public String createLicenseRegistration(String serverUrl, String request, String licenseStorageFolder) {
		LicenseRequest registrationRequest;
		try {
			// Parsed first because the feature name and version for the LIMAS properties come from
			// the request itself; malformed JSON throws IOException and skips the configuration
			// below entirely.
			registrationRequest = JsonUtil.getObjectFromJsonResponse(request, LicenseRequest.class);
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(
					registrationRequest.getFeatureName(), registrationRequest.getFeatureVersion())
							.serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
			// The return value of build() is discarded, so this call matters only for its effect
			// on LicenseLibraryManager, and it has to run before getLicenseInstance() is asked for
			// the instance on the next line.
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			return JsonUtil.getJsonFromObject(
					LicenseLibraryManager.getLicenseInstance().createLicenseRegistration(registrationRequest));
		} catch (IOException e) {
			// Null stands for both a request that fails to parse and a result that fails to
			// serialize, so a caller cannot tell the two apart.
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quaterio.license.library.electron.api.IElectronValidateLicense#createTokenRequest
	 */
	@Override
	public String createTokenRequest(String serverUrl, String enableLog, String extractedData, String preferenceFolder,
			String tokenCode) {
		TokenRequestParams requestParams;
		try {
			TokenProperties tokenProperties;
			// The token code is split on '|' into customer, product and version, as the interface
			// describes, and together with the server URL these form the token properties.
			tokenProperties = new TokenProperties.TokenPropertiesBuilder(
					PropertiesUtil.getValueFromToken(tokenCode, "customer", "|"),
					PropertiesUtil.getValueFromToken(tokenCode, "product", "|"),
					PropertiesUtil.getValueFromToken(tokenCode, "version", "|"))
							.serverUrl(serverUrl).build();
			
			// Switches the manager to TOKEN mode with token properties only, which must happen
			// before getTokenInstance() is used below.
			new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.TOKEN)
					.tokenProperties(tokenProperties).build();
			// Only the email, hardware id and system id are copied from the parsed params into the
			// token request; any other fields in extractedData are not forwarded.
			requestParams = JsonUtil.getObjectFromJsonResponse(extractedData, TokenRequestParams.class);
			TokenRequest tokenRequest = new TokenRequest();
			tokenRequest.setEmailId(requestParams.getEmailId());
			tokenRequest.setHardwareId(requestParams.getHardwareId());
			tokenRequest.setSystemId(requestParams.getSystemId());
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getTokenInstance().requestToken(tokenRequest));
		} catch (IOException e) {
			// Returns null when extractedData is not valid TokenRequestParams JSON or when the
			// token response cannot be serialized.
			return null;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * deleteGdprConsentByEmailId
	 */
	@Override
	public String deleteGdprConsentByEmailId(String serverUrl, String gdpr, String emailId, String licenseStorageFolder) {
		GdprConsent gdprConsent;
		try {
			gdprConsent = JsonUtil.getObjectFromJsonResponse(gdpr, GdprConsent.class);
			// The GDPR calls take the fixed feature pair "dummy"/"1.0.0" and a hardware-dongle id
			// source instead of a caller-supplied feature.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder("dummy", "1.0.0")
					.hardwareIdSource(HardwareIdMode.HARDWARE_DONGLE).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.LIMAS)
					.limasProperties(limasProperties).build();
			return JsonUtil.getJsonFromObject(
					LicenseLibraryManager.getLicenseInstance().deleteGdprConsentByEmailId(gdprConsent, emailId));
		} catch (IOException e) {
			// The consent JSON is parsed before any configuration, so bad gdpr input returns null
			// without touching the manager.
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getAllowedFeatures(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getAllowedFeatures(String programme, String courseName, String serverUrl) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getAssignedLicenseForUser
	 */
	@Override
	public String getAssignedLicenseForUser(String extractedData, String tokenCode, String preferenceFolder, String serverUrl) {
		try {
			// extractedData and tokenCode go into the builder's first two arguments, the positions
			// the other methods fill with feature name and version; preferenceFolder is used as
			// the license storage folder.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(extractedData, tokenCode).licenseStorageFolder(preferenceFolder).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// The manager's getAssignedLicenseForUser receives null as its argument, and its
			// result is serialized as returned.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getAssignedLicenseForUser(null));
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getAssignedProfilesForUser
	 */
	@Override
	public String getAssignedProfilesForUser(String extractedData, String tokenCode, String preferenceFolder, String serverUrl) {
		try {
			// Same configuration as getAssignedLicenseForUser: extractedData and tokenCode in the
			// builder's first two positions, preferenceFolder as storage folder.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(extractedData, tokenCode)
					.licenseStorageFolder(preferenceFolder).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// Called with a null argument, like the other user lookups in this class.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getAssignedProfilesForUser(null));
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quaterio.license.library.electron.api.IElectronValidateLicense#getGdprConfigs
	 * (java.lang.String, java.lang.String)
	 */
	@Override
	public String getGdprConfigs(String serverUrl, String licenseStorageFolder) {
		try {
			// Besides the fixed feature pair and dongle source, this GDPR call also sets the
			// storage folder, and the status of the returned response chooses between the server's
			// list and the local copy.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder("dummy", "1.0.0").hardwareIdSource(HardwareIdMode.HARDWARE_DONGLE).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.LIMAS)
					.limasProperties(limasProperties).build();
			LicenseLibraryResponse response = LicenseLibraryManager.getLicenseInstance().getGdprConfigs();
			// Only a status equal to Validity.HTTP_STATUS_OK takes the server path; there the
			// response object is cast to String, so it must hold the raw JSON array text.
			if (response.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()) {
				List<GdprConfig> gdprConfigs = JsonUtil.getListFromJsonResponse((String) response.getResponseObject(), GdprConfig.class);
				// For a list such as [A, B], only A replaces the raw string as the response
				// object; an empty list leaves the raw JSON string in place.
				if(!gdprConfigs.isEmpty()) {
					Iterator<GdprConfig> itr = gdprConfigs.iterator();
					response.setResponseObject(itr.next());
				}
			} else {
				// server not reachable: fall back to the locally stored GDPR license
				String localGdpr = ApplicationUtils.getLocalGdprLicense();
				// When no local GDPR license is stored either, the response from the server call
				// is returned unchanged, with its original status and object.
				if (!StringUtils.isEmpty(localGdpr)) {
					// Built with the constructor's boolean set to true, the config carries the
					// local license text and becomes the response object, while the response keeps
					// its non-OK status code.
					GdprConfig gdprConfig = new GdprConfig(true);
					gdprConfig.setGdprLicense(localGdpr);
					response.setResponseObject(gdprConfig);
				}
			}
			// Both branches serialize the same response object, so the status code is always the
			// one from the server call, even when local data was substituted.
			return JsonUtil.getJsonFromObject(response);
		} catch (IOException e) {
			// Null here can come from the list parse on the OK path as well as from final
			// serialization.
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getHardwareIdDetails(java.lang.String, java.lang.String)
	 */
	@Override
	public String getHardwareIdDetails(String preferenceFolder, String serverUrl) {
		try {
			// Fixed feature pair and hardware-dongle id source, with preferenceFolder as the
			// storage folder; no other input is needed for the hardware id lookup.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder("dummy", "1.0.0")
					.hardwareIdSource(HardwareIdMode.HARDWARE_DONGLE).licenseStorageFolder(preferenceFolder)
					.serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.LIMAS)
					.limasProperties(limasProperties).build();
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getHardwareIdDetails());
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quaterio.license.library.electron.api.IElectronValidateLicense#getLicenseApplicationKeyPairs
	 */
	@Override
	public String getLicenseApplicationKeyPairs(String extractedData, String tokenCode, String preferenceFolder, String serverUrl) {
		try {
			// Configured like the other user-data lookups, with extractedData and tokenCode in the
			// builder's first two positions.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(extractedData, tokenCode).licenseStorageFolder(preferenceFolder).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// getLicenseApplicationKeyPairs takes no argument, so the key pairs depend only on the
			// configuration set just above.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getLicenseApplicationKeyPairs());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Gets the license library error.
	 *
	 * @param statusCode
	 *            the status code
	 * @param message
	 *            the message
	 * @return the license library error
	 */
	public LicenseLibraryResponse getLicenseLibraryError(int statusCode, String message) {
		// Wraps a status code and message in a response whose response object is null.
		return new LicenseLibraryResponse(statusCode, message, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getLicenseValidity
	 */
	@Override
	public String getLicenseValidity(String serverUrl, String featureName, String featureVersion, String preferenceFolder, String tokenCode,
			ICallbackRoutine roudtine) {
		try {
			// Feature name and version, server URL and preferenceFolder as storage folder make up
			// the LIMAS configuration for the validity check.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion)
					.serverUrl(serverUrl).licenseStorageFolder(preferenceFolder).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// The callback routine is passed straight to the license instance's
			// getLicenseValidity; this method does not call it itself.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getLicenseValidity(roudtine));
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getUserDetailsFromLicense
	 */
	@Override
	public String getUserDetailsFromLicense(String extractedData, String tokenCode, String preferenceFolder, String serverUrl) {
		try {
			// Same configuration pattern as the assigned-license lookups, with preferenceFolder as
			// storage folder.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(extractedData, tokenCode)
					.licenseStorageFolder(preferenceFolder).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// The user details lookup also receives null as its argument.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getUserDetailsFromLicense(null));
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quaterio.license.library.electron.api.IElectronValidateLicense#getUsersWithTokenForSystem
	 */
	@Override
	public String getUsersWithTokenForSystem(String serverUrl, String extractedData, String preferenceFolder, String tokenCode,
			ICallbackRoutine roudtine) {
		TokenProperties tokenProperties;
		// The same '|'-separated token code supplies customer, product and version here and,
		// below, emailId and userId as well.
		tokenProperties = new TokenProperties.TokenPropertiesBuilder(
				PropertiesUtil.getValueFromToken(tokenCode, "customer", "|"),
				PropertiesUtil.getValueFromToken(tokenCode, "product", "|"),
				PropertiesUtil.getValueFromToken(tokenCode, "version", "|"))
						.serverUrl(serverUrl).build();

		// TOKEN mode is set before getTokenInstance() is used, as in createTokenRequest.
		new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.TOKEN)
				.tokenProperties(tokenProperties).build();
		TokenRequest request = new TokenRequest();
		request.setEmailId(PropertiesUtil.getValueFromToken(tokenCode, "emailId", "|"));
		request.setUserId(PropertiesUtil.getValueFromToken(tokenCode, "userId", "|"));
		// Returns the token instance's string result directly, without JsonUtil, so this method
		// has no IOException to catch and no null fallback of its own.
		return LicenseLibraryManager.getTokenInstance().getUsersWithToken(request, roudtine);
	}

	/* 
	 * (non-Javadoc)
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * getUsersWithValidLicenseForSystem
	 */
	@Override
	public String getUsersWithValidLicenseForSystem(String extractedData, String tokenCode) {
		try {
			// extractedData is passed as the license storage folder and tokenCode as the server
			// URL, together with the fixed feature pair and hardware-dongle id source.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder("dummy", "1.0.0")
					.hardwareIdSource(HardwareIdMode.HARDWARE_DONGLE).licenseStorageFolder(extractedData)
					.serverUrl(tokenCode).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.LIMAS)
					.limasProperties(limasProperties).build();
			return JsonUtil
					.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().getUsersWithValidLicenseForSystem());
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * hasFloatingLicense
	 */
	@Override
	public boolean hasFloatingLicense(String userId, String featureName, String featureVersion, String serverUrl,
			String licenseStorageFolder) {
		// The manager is configured before the user is parsed, so even a malformed userId leaves
		// it set to this feature and server.
		LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
		new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
				.licensingMode(LicenseMode.LIMAS).build();
		User user;
		try {
			user = JsonUtil.getObjectFromJsonResponse(userId, User.class);
		} catch (IOException e) {
			// A userId that is not valid User JSON yields false rather than an error.
			return false;
		}
		// A new service instance replaces the field on each call, and that instance is the one the
		// other floating-license methods use afterwards.
		floatingLicenseService = new FloatingLicenseServiceImpl();
		return floatingLicenseService.hasFloatingLicense(user);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quaterio.license.library.electron.api.IElectronValidateLicense#importLicenseFile
	 */
	@Override
	public String importLicenseFile(String extractedData, String tokenCode, String integrationType, String preferenceFolder, String serverUrl) {
		try {
			// extractedData and tokenCode fill the builder's first two positions, preferenceFolder
			// is the storage folder.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(extractedData, tokenCode)
					.licenseStorageFolder(preferenceFolder).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// integrationType is handed through unchanged; per the interface it may be a license
			// file path, a file name or a JSON object.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().importLicenseFile(integrationType));
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * isFloatingLicenseAvailableForCheckout
	 */
	@Override
	public String isFloatingLicenseAvailableForCheckout(String userId, String envId, String featureName, String featureVersion, String serverUrl, String licenseStorageFolder) {
		// The manager is configured for the feature before the user JSON is parsed.
		LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
		new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
				.licensingMode(LicenseMode.LIMAS).build();
		// A fresh response gets only its response object set from the service result; its status
		// code and message stay as the no-argument constructor leaves them.
		LicenseLibraryResponse response = new LicenseLibraryResponse();
		try {
			User user = JsonUtil.getObjectFromJsonResponse(userId, User.class);
			// Uses the floatingLicenseService field as it stands; this method creates no service
			// of its own.
			response.setResponseObject(floatingLicenseService.isFloatingLicenseAvailableForCheckout(user, envId));
			return JsonUtil.getJsonFromObject(response);
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * releaseAllFloatingLicenses
	 */
	@Override
	public String releaseAllFloatingLicenses(String userId, String featureName, String featureVersion, String serverUrl, String licenseStorageFolder) throws IOException {
		// Same feature configuration as the other floating-license methods, applied before the
		// service call.
		LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
		new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
				.licensingMode(LicenseMode.LIMAS).build();
		// userId is passed as the raw string, not parsed into a User as in hasFloatingLicense, and
		// an IOException from serialization reaches the caller as the signature declares.
		return JsonUtil.getJsonFromObject(floatingLicenseService.releaseAllFloatingLicenses(userId));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * updateFloatingLicenseForProfile
	 */
	@Override
	public String updateFloatingLicenseForProfile(String userId, int noOfFloatingLicences, String extractedData, String featureName, String featureVersion,
			String serverUrl, String licenseStorageFolder) throws FloatingLicenseRequestException {
		// The manager is configured for the feature before the shared service is asked to update
		// the profile.
		LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
		new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
				.licensingMode(LicenseMode.LIMAS).build();
		// The service call sits outside the try, so a FloatingLicenseRequestException reaches the
		// caller; only a serialization failure becomes null.
		LicenseLibraryResponse licenseLibraryResponse = floatingLicenseService
				.updateFloatingLicenseForProfile(userId, noOfFloatingLicences, extractedData);
		try {
			return JsonUtil.getJsonFromObject(licenseLibraryResponse);
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.quaterio.license.library.electron.api.IElectronValidateLicense#updateGdprConsentByEmailId
	 */
	@Override
	public String updateGdprConsentByEmailId(String serverUrl, String gdpr, String emailId, String licenseStorageFolder) {
		GdprConsent gdprConsent;
		try {
			gdprConsent = JsonUtil.getObjectFromJsonResponse(gdpr, GdprConsent.class);
			// Same fixed feature pair and hardware-dongle source as deleteGdprConsentByEmailId,
			// after the consent JSON has parsed.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder("dummy", "1.0.0")
					.hardwareIdSource(HardwareIdMode.HARDWARE_DONGLE).serverUrl(serverUrl).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().licensingMode(LicenseMode.LIMAS)
					.limasProperties(limasProperties).build();
			// The parsed consent and the email id go to the license instance unchanged.
			return JsonUtil.getJsonFromObject(
					LicenseLibraryManager.getLicenseInstance().updateGdprConsentByEmailId(gdprConsent, emailId));
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * updateLicenseFromServer
	 */
	@Override
	public String updateLicenseFromServer(String serverUrl, String licenseData, String featureName, String featureVersion, String licenseStorageFolder) {
		try {
			// Feature name and version, server URL and storage folder form the configuration for
			// the update.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// licenseData is passed through as given; the library's response object is what gets
			// serialized.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().updateLicenseFromServer(licenseData));
		} catch (IOException e) {
			return null;

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * validateUserLogin
	 */
	@Override
	public String validateUserLogin(String userName, String password, String featureName, String featureVersion, String licenseStorageFolder, String serverUrl) {
		try {
			// The manager is configured for the feature before the login check, in the same way as
			// the other feature-based methods.
			LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(featureName, featureVersion).serverUrl(serverUrl).licenseStorageFolder(licenseStorageFolder).build();
			new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties)
					.licensingMode(LicenseMode.LIMAS).build();
			// User name and password go straight to validateUserLogin, and only a serialization
			// failure turns the result into null.
			return JsonUtil.getJsonFromObject(LicenseLibraryManager.getLicenseInstance().validateUserLogin(userName, password));
		} catch (IOException e) {
			return null;
		}
	}
		
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quaterio.license.library.electron.api.IElectronValidateLicense#
	 * isFeatureAllowed(java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public String isFeatureAllowed(String featureName, String programme, String courseName, String preferenceFolder) {
		return null;
	}

}

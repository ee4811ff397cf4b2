/*
 * Requests, checks, prolongs and releases floating licenses for the configured application feature
 * on the current machine, talking to a license server over REST and reading the user's cached
 * license data. Most public paths first turn a token into a User through the shared validator,
 * filter that user's group floating configurations by hardware id, feature id and expiry dates,
 * then call the server and refresh the local license through updateLicenseFromServer when the
 * server call succeeded. The server URL and feature id/version are fixed at construction from the
 * library manager singleton. The last profile name chosen is kept in the instance for
 * getCurrentFloatingProfileName, and an optional background monitor can be started and stopped for
 * automatic prolongation.
 */
package com.quaterio.license.library.floating.api.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IRestApiRequestHandler;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.api.impl.RestApiRequestHandlerImpl;
import com.quaterio.license.library.api.impl.ValidateLicenseImpl;
import com.quaterio.license.library.dto.FLProlongationDto;
import com.quaterio.license.library.dto.FloatingLicenseCheckoutConfigurationDto;
import com.quaterio.license.library.dto.FloatingLicenseRequestDto;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.Feature;
import com.quaterio.license.library.entity.FloatingLicense;
import com.quaterio.license.library.entity.FloatingLicenseCheckoutConfig;
import com.quaterio.license.library.entity.FloatingLicenseConfig;
import com.quaterio.license.library.entity.License;
import com.quaterio.license.library.entity.ProductProfile;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.FloatingLicenseRequestException;
import com.quaterio.license.library.floating.api.IFloatingLicenseService;
import com.quaterio.license.library.utils.ApplicationUtils;
import com.quaterio.license.library.utils.JsonUtil;
import com.quaterio.periodicsync.FloatingLicenseScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

/**
 * This class requests and releases feature licenses
 */
public class FloatingLicenseServiceImpl implements IFloatingLicenseService {
	
	/**
	 * Appended to the application feature id with a dot to form the feature-id fragment that marks
	 * a license as entitled to request floating licenses.
	 */
	private static final String FLOATING_LICENSE_SUFFIX = "floating";
	private static final Logger LOGGER = LoggerFactory.getLogger(FloatingLicenseServiceImpl.class);	
	/**
	 * Static, so every instance shares one validator for user details, hardware id lookup and
	 * license refresh.
	 */
	private static IValidateLicense validateLicense = new ValidateLicenseImpl();
	private IRestApiRequestHandler restRequestHandler;
	/**
	 * Stays null until startAutomaticProlongation creates it; a null value means no monitor has
	 * been created by this instance.
	 */
	private FloatingLicenseMonitor floatingLicenseMonitor;
	/**
	 * Written by canRequestFloatingLicense, getFloatingLicenseForProfile and
	 * updateFloatingLicenseForProfile, and returned by getCurrentFloatingProfileName, so it
	 * reflects whichever of those ran last.
	 */
	private String usedFloatingProfileName;
	
	public LicenseLibraryManager libraryManager;
	
	private final String serverUrl;
	private final String applicationFeatureId;
	private final String applicationFeatureVersion;
		
	/**
	 * Reads server URL, feature name and feature version from the library manager's properties
	 * once; later property changes do not reach an existing instance.
	 */
	public FloatingLicenseServiceImpl() {
		this.restRequestHandler = new RestApiRequestHandlerImpl();
		this.floatingLicenseMonitor = null;
		
		libraryManager = LicenseLibraryManager.getInstance();
		this.serverUrl = libraryManager.getLimasProperties().getServerUrl();
		this.applicationFeatureId = libraryManager.getLimasProperties().getFeatureName();
		this.applicationFeatureVersion = libraryManager.getLimasProperties().getFeatureVersion();
	}
	
	/**
	 * Returns the user details from the license. The status is set to NO_FLOATING_LICENSE
	 * when no valid floating license exists for this hardware and feature.
	 */
	private LicenseLibraryResponse checkIfFloatingLicenseExistsAndValid(String token) {
		// The response object is the user; it is kept and returned in both outcomes, so callers
		// can always convert it back to a User even when the status is rewritten below.
		LicenseLibraryResponse licenseValidityResponse = validateLicense.getUserDetailsFromLicense(token);
		User user = new ObjectMapper().convertValue(licenseValidityResponse.getResponseObject(), User.class);
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		
		for(FloatingLicenseConfig config : user.getGroup().getFloatingLicenseConfigs()) {
			for(FloatingLicense floatingLic : config.getFloatingLicenses()) {
				// A license counts only when it belongs to this user and was taken on this
				// machine's hardware id.
				if((floatingLic.getUserId() == user.getId()) && floatingLic.getHardwareId().equals(hardwareId)) {					
					for(Feature feature : floatingLic.getProductProfile().getFeatures()) {
						if(feature.getStringId().equalsIgnoreCase(applicationFeatureId)) {
							// Both the individual license and its group configuration must still
							// be in the future; a null expiry on the license means it is not
							// currently held.
							if (null != floatingLic.getExpiringOn() && new Date().before(floatingLic.getExpiringOn()) && 
									new Date().before(config.getExpirationDate())) {
								return licenseValidityResponse;
							}
						}
					}
				}
			}
		}
		
		// Only the status code and message are replaced; the user payload stays, which is what
		// getFloatingLicenseForProfile and releaseAllFloatingLicenses rely on.
		Validity validity = Validity.NO_FLOATING_LICENSE;
		licenseValidityResponse.setStatusCode(validity.getCode());
		licenseValidityResponse.setStatusMessage(validity.getMessage());
		return licenseValidityResponse;
	}
	
	/**
	 * Posts one request per product profile and collects the licenses the server returned;
	 * profiles whose call fails are skipped, so the result may be shorter than the input or empty.
	 */
	private List<FloatingLicense> getFloatingLicenseFromServer(long userId, List<ProductProfile> productProfiles, String hardwareId, int checkoutTime, String token) {
		List<FloatingLicense> floatingLicenseList = new ArrayList<>();
		String addEntryUrl = ApplicationUtils.getFloatingLicenseUrl(serverUrl);
		FloatingLicenseRequestDto floatingLicenseRequestDto = new FloatingLicenseRequestDto();
		floatingLicenseRequestDto.setHardwareId(hardwareId);
		floatingLicenseRequestDto.setUserId(userId);

		// For example checkoutTime 8 sends 8 hours with the update flag set, while 0 or a negative
		// value sends the 24-hour default with no update flag.
		if(checkoutTime > 0) {
			// A positive checkout time marks the request as an update
			floatingLicenseRequestDto.setMaxCheckOutTimeInHours(checkoutTime);
			floatingLicenseRequestDto.setUpdate(true);
		}else {
			floatingLicenseRequestDto.setMaxCheckOutTimeInHours(24);
		}
		// The same request object is reused for every profile; only the profile name changes
		// between iterations before it is serialized again.
		for(ProductProfile productProfile : productProfiles) {
			floatingLicenseRequestDto.setProfileName(productProfile.getName());
			LicenseLibraryResponse fetchFloatingLicense;
			try {
				String requestBody = JsonUtil.getJsonFromObject(floatingLicenseRequestDto);
				fetchFloatingLicense = restRequestHandler.executeSaveCall(addEntryUrl, requestBody, token);
				// Only 200 and 201 are treated as a granted license; any other status is dropped
				// without logging.
				if(fetchFloatingLicense.getStatusCode() == 200 ||
						fetchFloatingLicense.getStatusCode() == 201) {
					FloatingLicense floatingLicense = (FloatingLicense)JsonUtil.
							getObjectFromJsonResponse((String) fetchFloatingLicense.getResponseObject(), FloatingLicense.class);
					floatingLicenseList.add(floatingLicense);
				}
			} catch (IOException e) {
				LOGGER.error("Exception while fetching floating license from server {}",e);
			}
		}
		return floatingLicenseList;
	}
	
	/**
	 * Fetches every floating license the server holds for this user, keyed by the URL-encoded
	 * email placed into the URL template; a null response or a parse failure gives an empty list.
	 */
	private List<FloatingLicense> getFloatingLicensesForUserName(User user) {
		List<FloatingLicense> floatingLicenseList = new ArrayList<>();

		String getFloatingLicenseByUserUrl = ApplicationUtils.getFloatingLicenseByUserUrl(serverUrl);
		String token = user.getSecurityToken().getToken();
		LicenseLibraryResponse floatingLicenseResponse = restRequestHandler.executeGetCall(String.format(getFloatingLicenseByUserUrl, 
				ApplicationUtils.getEncodedValue(user.getEmail())), token);
		if(floatingLicenseResponse != null) {
			try {
				floatingLicenseList = JsonUtil.getListFromJsonResponse((String) floatingLicenseResponse.getResponseObject(), FloatingLicense.class);
			} catch (IOException e) {
				LOGGER.error("Exception while parsing floating license {}",e);
			}
		}
		return floatingLicenseList;
	}
	
	/**
	 * Keeps the product profile of each group configuration whose expiration date is still in the
	 * future, in the set's iteration order.
	 */
	private List<ProductProfile> getFloatingProductProfile(User user) {		
		LOGGER.info("Getting floating license configurations for user {}", user.getEmail());
		List<ProductProfile> productProfiles = new ArrayList<>();
		for (FloatingLicenseConfig floatingLicenseConfig : user.getGroup().getFloatingLicenseConfigs()) {
			if (new Date().before(floatingLicenseConfig.getExpirationDate())) {
				productProfiles.add(floatingLicenseConfig.getProductProfile());
			}
		}
		return productProfiles;
	}
	
	/**
	 * A null date counts as expired; otherwise the date is expired once the current time is equal
	 * to or past it.
	 */
	private boolean isExpired(Date expiringOn) {
        if (expiringOn == null) {
            return true;
        }
        if (new Date().compareTo(expiringOn) < 0) {
            return false;
        }
        return true;
    }
	
	/**
	 * Reserves floating licenses on the server for the given profiles and, if at least one was
	 * granted, returns a freshly downloaded license for the user; otherwise returns a new response
	 * marked NO_FLOATING_LICENSE.
	 */
	private LicenseLibraryResponse occupyFloatingLicense(User user, List<ProductProfile> selectedProductProfiles, int checkoutTime) {
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		LicenseLibraryResponse fetchLicense = new LicenseLibraryResponse();
		List<FloatingLicense> floatingLicenses = new ArrayList<>();
		if(selectedProductProfiles != null && !selectedProductProfiles.isEmpty()) {
			String token = user.getSecurityToken().getToken();
			floatingLicenses = getFloatingLicenseFromServer(user.getId(), selectedProductProfiles, hardwareId, checkoutTime, token);
		}
		// Refreshing from the server is what makes the newly granted license visible to later
		// local checks such as checkValidity.
		if(!floatingLicenses.isEmpty()) {
				fetchLicense = validateLicense.updateLicenseFromServer(user.getEmail());
		}else {
			Validity validity = Validity.NO_FLOATING_LICENSE;
			fetchLicense.setStatusCode(validity.getCode());
			fetchLicense.setStatusMessage(validity.getMessage());
		}
		return fetchLicense;
	}
	
	/**
	 * Asks the server to extend one existing license by newDuration hours using its id, hardware
	 * id and user id; returns null when serialization or parsing throws.
	 */
	private FloatingLicense prolongFloatingLicense(FloatingLicense existingEntry, Integer newDuration, String token) {
		FloatingLicense floatingLicense = null;
		String prolongFloatingLicenseUrl = ApplicationUtils.getProlongFloatingLicenseUrl(serverUrl);
		FLProlongationDto flProlongationDto = new FLProlongationDto();
		flProlongationDto.setFloatingLicenseId(existingEntry.getId());
		flProlongationDto.setHardwareId(existingEntry.getHardwareId());
		flProlongationDto.setUserId(existingEntry.getUserId());
		flProlongationDto.setProlonginHours(newDuration);
		LicenseLibraryResponse updateCallResponse;
		try {
			String requestBody = JsonUtil.getJsonFromObject(flProlongationDto);
			updateCallResponse = restRequestHandler.executeUpdateCall(prolongFloatingLicenseUrl, requestBody, token);
			// The update response is parsed without checking its status code.
			floatingLicense = (FloatingLicense)JsonUtil.getObjectFromJsonResponse((String) updateCallResponse.getResponseObject(), FloatingLicense.class);
		} catch (IOException e) {
			LOGGER.error("Exception while prolonging floating license {}",e);
		}

		return floatingLicense;
	}

	/**
	 * Deletes every server-side license of this user that matches the profile name exactly and
	 * this hardware id; returns true if at least one delete came back with the OK status code.
	 */
	private boolean releaseFloatingLicensesForUser(User user, String hardwareId, String profileName) {
		String releaseFloatingLicenseUrl = ApplicationUtils.getReleaseFloatingLicenseUrl(serverUrl);
		LicenseLibraryResponse deleteCallResponse;
		boolean releaseSuccessful = false;

		List<FloatingLicense> foundEntries = getFloatingLicensesForUserName(user);
		for( FloatingLicense floatingLicense : foundEntries ) {
			if( floatingLicense.getProductProfile().getName().equals(profileName) && floatingLicense.getHardwareId().equals(hardwareId) ) {
				String token = user.getSecurityToken().getToken();
				deleteCallResponse = restRequestHandler.executeDeleteCall(String.format(releaseFloatingLicenseUrl, floatingLicense.getId()), token);
				if( deleteCallResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode() ) {
					releaseSuccessful = true;
				}
			}
		}
		return releaseSuccessful;
	}
	
	/**
	 * True as soon as any license in the user's group configurations has this hardware id
	 * (compared ignoring case) and a non-null expiry; expiry dates themselves are not compared.
	 */
	@Override
	public boolean hasFloatingLicense(User user) {
		boolean hasFloatingLicense = false;
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		for(FloatingLicenseConfig config : user.getGroup().getFloatingLicenseConfigs()) {
			for(FloatingLicense floatingLic : config.getFloatingLicenses()) {
				if(hardwareId.equalsIgnoreCase(floatingLic.getHardwareId()) && (floatingLic.getExpiringOn() != null)) {					
					hasFloatingLicense = true;
					// The break leaves only the inner loop; the outer loop keeps running but
					// cannot change the result back to false.
					break;
				}
			}
		}
		return hasFloatingLicense;
	}

	/**
	 * Same date, feature and hardware tests as checkIfFloatingLicenseExistsAndValid, but without
	 * matching the user id, and it returns a plain flag instead of a response.
	 */
	@Override
	public Boolean checkValidity(User user) {
		Set<FloatingLicenseConfig> floatingLicenseConfigs = user.getGroup().getFloatingLicenseConfigs();
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		for(FloatingLicenseConfig config : floatingLicenseConfigs) {
			for(FloatingLicense floatingLic : config.getFloatingLicenses()) {
				for(Feature feature : floatingLic.getProductProfile().getFeatures()) {
					if(feature.getStringId().equalsIgnoreCase(applicationFeatureId) && (null != floatingLic.getExpiringOn() &&
							new Date().before(floatingLic.getExpiringOn())) && (new Date().before(config.getExpirationDate()))
							&& hardwareId.equals(floatingLic.getHardwareId())) {
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Looks for a license bound to this hardware id whose product profile has a feature id
	 * containing the floating marker, and records the last dot-separated part of that id as the
	 * profile name.
	 */
	@Override
	public boolean canRequestFloatingLicense(User user) {
		String floatingLicenseComponentName = applicationFeatureId+ "."+FLOATING_LICENSE_SUFFIX;
		Set<License> licenseSet = user.getLicenses();
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		for (License license : licenseSet) {
			if (license.getHardwareId().getHardwareId().equals(hardwareId)) {
				for (Feature feature : license.getProductProfile()
						.getFeatures()) {
					if (feature.getStringId().contains(floatingLicenseComponentName)) {
						// With feature id app and string id "app.floating.Pro", the split gives
						// [app, floating, Pro], so Pro becomes the used profile name.
						String[] split = feature.getStringId().split("\\.");
						usedFloatingProfileName = split[split.length - 1];
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the current license unchanged when a valid floating license is already held;
	 * otherwise selects the matching available profile and occupies it with a default checkout.
	 */
	@Override
	public LicenseLibraryResponse getFloatingLicenseForProfile(String usedProfileName, String token)
			throws FloatingLicenseRequestException {
		this.usedFloatingProfileName = usedProfileName;
		List<ProductProfile> selectedProductProfiles = new ArrayList<>();
		
		LicenseLibraryResponse licenseValidityResponse = checkIfFloatingLicenseExistsAndValid(token);
		User user = new ObjectMapper().convertValue(licenseValidityResponse.getResponseObject(), User.class);
		// Any status other than NO_FLOATING_LICENSE, including a valid one, returns here without
		// contacting the server.
		if(licenseValidityResponse.getStatusCode() != Validity.NO_FLOATING_LICENSE.getCode()) {
			return licenseValidityResponse;
		}
		
		List<ProductProfile> floatingProductProfiles;
		try {
			floatingProductProfiles = getAllAvailableNetworkLicenses(user);
			if(floatingProductProfiles.isEmpty()) {
				// This exception is caught by the block below and rethrown with cause
				// SERVER_ERROR, so callers see SERVER_ERROR with this one attached as its cause.
				throw new FloatingLicenseRequestException(FloatingLicenseRequestException.FloatingExceptionCause.NO_FLOATING_PROFILES_DEFINED, null);
			}
			for(ProductProfile productProfile : floatingProductProfiles) {
				// Profile names are compared exactly, case-sensitive, unlike the case-insensitive
				// comparisons used for checkout configuration and prolongation.
				if((null != productProfile.getName()) && productProfile.getName().equals(usedProfileName)) {
					selectedProductProfiles.add(productProfile);
				}
			}
		} catch (FloatingLicenseRequestException floatingLicenseRequestException) {
			LOGGER.error("Exception while getting floating profiles {}",floatingLicenseRequestException);
			throw new FloatingLicenseRequestException(FloatingLicenseRequestException.FloatingExceptionCause.SERVER_ERROR, 
					floatingLicenseRequestException); 
		}
		if(selectedProductProfiles.isEmpty()) {
			throw new FloatingLicenseRequestException(FloatingLicenseRequestException.FloatingExceptionCause.NO_AVILABLE_LICENSES, 
					new Throwable("No Floating License Configuration available")); 
		}
		LOGGER.info("Occupy floating license for {} selected profiles", selectedProductProfiles.size());
		// A checkout time of 0 makes the server request use the 24-hour default without the update
		// flag.
		return occupyFloatingLicense(user, selectedProductProfiles, 0);
	
	}

	@Override
	public List<ProductProfile> getAllAvailableNetworkLicenses(User user) {
		return getFloatingProductProfile(user);
	}

	/**
	 * Collects one held profile name per group configuration, releases each on the server for this
	 * hardware id, then refreshes the license on success or returns a server-error response
	 * carrying the user.
	 */
	@Override
	public LicenseLibraryResponse releaseAllFloatingLicenses(String token) {
		List<String> floatingProfiles = new ArrayList<>();
		LicenseLibraryResponse licenseValidityResponse = checkIfFloatingLicenseExistsAndValid(token);
		User user = new ObjectMapper().convertValue(licenseValidityResponse.getResponseObject(), User.class);
		for(FloatingLicenseConfig config : user.getGroup().getFloatingLicenseConfigs()) {
			for(FloatingLicense floatingLicense : config.getFloatingLicenses()) {
				if(null != floatingLicense.getExpiringOn()) {
					floatingProfiles.add(floatingLicense.getProductProfile().getName());
					// The break stops after the first held license in each configuration, so each
					// configuration contributes at most one profile name.
					break;
				}
			}
		}
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		boolean successfulRelease = false;
		if(   !floatingProfiles.isEmpty() ) {
			for( String profileName : floatingProfiles ) {
				// Each call overwrites the flag, so the final outcome follows the last profile in
				// the list.
				successfulRelease = releaseFloatingLicensesForUser(user, hardwareId, profileName);
			}
		}
		if( successfulRelease ) {
			return validateLicense.updateLicenseFromServer(user.getEmail());
		} else {
			return new LicenseLibraryResponse(Validity.RESTAPI_SERVER_ERROR.getCode(), Validity.RESTAPI_SERVER_ERROR.getMessage(), user);
		}
	}

	/**
	 * Builds a checkout summary for the configuration whose profile name matches ignoring case; if
	 * several match, a later one overwrites the checkout times of an earlier one, and with no
	 * match the result carries only the user name.
	 */
	@Override
	public FloatingLicenseCheckoutConfigurationDto isFloatingLicenseAvailableForCheckout(User user, String productProfileName) {
		
		Set<FloatingLicenseConfig> floatingLicenseConfigs = user.getGroup().getFloatingLicenseConfigs();
		FloatingLicenseCheckoutConfigurationDto config = new FloatingLicenseCheckoutConfigurationDto();
		config.setUserName(user.getEmail());
		
		for(FloatingLicenseConfig floatingLicenseConfig: floatingLicenseConfigs) {
			if((null != floatingLicenseConfig) && (floatingLicenseConfig.getProductProfile().getName().equalsIgnoreCase(productProfileName))) {
				List<Integer> checkOutTimes = new ArrayList<>();
				// The availability flag is set only when true, so an unavailable configuration
				// leaves the DTO's default value untouched.
				if( floatingLicenseConfig.isAvailableForCheckout()) {
					config.setIsAvailableForCheckout(floatingLicenseConfig.isAvailableForCheckout());
					for(FloatingLicenseCheckoutConfig checkOutConfig: floatingLicenseConfig.getFloatingLicenseCheckoutConfigs()) {
						checkOutTimes.add(checkOutConfig.getCheckoutTime());
					}
					config.setCheckoutTimes(checkOutTimes);
				}
			}
		}
		return config;
	}

	/**
	 * Reads the configurations from the server by user id; any status other than 200 or a parse
	 * failure returns an empty list.
	 */
	@Override
	public List<FloatingLicenseConfig> getFloatingLicenseConfigs(User user) {
		List<FloatingLicenseConfig> floatingLicenseConfigs = new ArrayList<>();
		long userId = user.getId();
		String token = user.getSecurityToken().getToken();
		String getFloatingLicenseConfigsByUserUrl = ApplicationUtils.getFloatingLicenseConfigByUserUrl(serverUrl);
		LicenseLibraryResponse floatingLicenseResponse = restRequestHandler
				.executeGetCall(String.format(getFloatingLicenseConfigsByUserUrl, userId), token);
		if (floatingLicenseResponse.getStatusCode() == 200) {
			try {
				floatingLicenseConfigs = JsonUtil.getListFromJsonResponse(
						(String) floatingLicenseResponse.getResponseObject(), FloatingLicenseConfig.class);
			} catch (IOException e) {
				LOGGER.error("Exception while parsing floating license configuration :",e);
			}
		}
		return floatingLicenseConfigs;
	}
	
	/**
	 * Returns the scheduler's static queue, so results are shared by every caller in the process
	 * rather than owned by this instance.
	 */
	@Override
	public BlockingQueue<Boolean> getPeriodicFloatingLicenseCheckQueue() {
		return FloatingLicenseScheduler.resultQueue;
	}	

	/**
	 * Extends every unexpired license on this hardware id by prolongToHour hours, then refreshes
	 * the license; returns null when nothing matched.
	 */
	@Override
	public LicenseLibraryResponse prolongAllFloatingLicense(User user, int prolongToHour) {
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		List<FloatingLicense> existingFloatingLicenses = getFloatingLicensesForUserName(user);
		List<FloatingLicense> updatedFloatingLicenses = new ArrayList<>();
		for(FloatingLicense floatingLicense : existingFloatingLicenses) {
			if((hardwareId != null) && (hardwareId.equals(floatingLicense.getHardwareId())) 
					&& (!isExpired(floatingLicense.getExpiringOn())) ) {
				String token = user.getSecurityToken().getToken();
				// A null result from a failed prolongation is still added, so the list counts
				// attempts and the refresh below runs even if every call failed.
				updatedFloatingLicenses.add(prolongFloatingLicense(floatingLicense, prolongToHour, token));
			}
		}
		if(!updatedFloatingLicenses.isEmpty()) {
			return validateLicense.updateLicenseFromServer(user.getEmail());
		}
		return null;
	}

	/**
	 * Like prolongAllFloatingLicense, but selects licenses by profile name ignoring case instead
	 * of by expiry, so already expired entries for that profile are also sent to the server.
	 */
	@Override
	public LicenseLibraryResponse prolongFloatingLicenseForCurrentProduct(User user, int prolongToHour,
			String productProfileName) {
		String hardwareId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
		List<FloatingLicense> existingFloatingLicenses = getFloatingLicensesForUserName(user);
		List<FloatingLicense> updatedFloatingLicenses = new ArrayList<>();
		for(FloatingLicense floatingLicense : existingFloatingLicenses) {
			if((hardwareId != null) && (hardwareId.equals(floatingLicense.getHardwareId())) 
					&& floatingLicense.getProductProfile().getName().equalsIgnoreCase(productProfileName)) {
				String token = user.getSecurityToken().getToken();
				updatedFloatingLicenses.add(prolongFloatingLicense(floatingLicense, prolongToHour, token));
			}
		}
		if(!updatedFloatingLicenses.isEmpty()) {
			return validateLicense.updateLicenseFromServer(user.getEmail());
		}
		return null;
	}

	/**
	 * True only when the resulting status equals the valid-license code; an already held license
	 * returned unchanged by getFloatingLicenseForProfile counts too, and any request exception
	 * gives false.
	 */
	@Override
	public boolean requestAndRegisterFloatingLicense(String profileName, String token) {
		try {
			return getFloatingLicenseForProfile(profileName, token).getStatusCode() == Validity.VALID_LICENSE.getCode();
		} catch (FloatingLicenseRequestException floatingLicenseRequestException) {
			LOGGER.error("Exception while requesting floating license: {}", floatingLicenseRequestException);
			return false;
		}
	}

	/**
	 * Creates and starts at most one monitor per instance; further calls only log.
	 */
	@Override
	public void startAutomaticProlongation() {
		if( this.floatingLicenseMonitor == null ) {
			this.floatingLicenseMonitor = new FloatingLicenseMonitor();
			this.floatingLicenseMonitor.start();
			LOGGER.info("Started floating license monitor for feature id {} and featureversion {} ", this.applicationFeatureId, this.applicationFeatureVersion );
		} else {
			LOGGER.info("Floating license monitor is already running for feature id {} and featureversion {} ", this.applicationFeatureId, this.applicationFeatureVersion );
		}
	}

	/**
	 * The field is not cleared after stopping, so a later startAutomaticProlongation takes the
	 * already-running branch and does not create a new monitor.
	 */
	@Override
	public void stopAutomaticProlongation() {
		if( this.floatingLicenseMonitor != null ) {
			this.floatingLicenseMonitor.stop();
			LOGGER.info("Stopped floating license monitor for feature id {} and featureversion {} ", this.applicationFeatureId, this.applicationFeatureVersion );
		}
	}

	@Override
	public String getCurrentFloatingProfileName() {
		return this.usedFloatingProfileName;
	}

	/**
	 * Unlike getFloatingLicenseForProfile, this skips the early return for an existing valid
	 * license and passes prolongToHour through, so a positive value sends an update request for
	 * that many hours.
	 */
	@Override
	public LicenseLibraryResponse updateFloatingLicenseForProfile(String profileName, int prolongToHour, String token)
			throws FloatingLicenseRequestException {
		
		this.usedFloatingProfileName = profileName;		
		List<ProductProfile> selectedProductProfiles = new ArrayList<>();		
		LicenseLibraryResponse licenseValidityResponse = checkIfFloatingLicenseExistsAndValid(token);
		User user = new ObjectMapper().convertValue(licenseValidityResponse.getResponseObject(), User.class);	
		List<ProductProfile> floatingProductProfiles = getAllAvailableNetworkLicenses(user);
		LOGGER.debug("Number of floating license profiles {}", floatingProductProfiles.size());
		if(floatingProductProfiles.isEmpty()) {
			throw new FloatingLicenseRequestException(FloatingLicenseRequestException.FloatingExceptionCause.NO_FLOATING_PROFILES_DEFINED, null);
		}
		for(ProductProfile productProfile : floatingProductProfiles) {
			if((null != productProfile.getName()) && productProfile.getName().equals(profileName)) {
				selectedProductProfiles.add(productProfile);
			}
		}
		if( selectedProductProfiles.isEmpty() ) {
			// Thrown directly without the SERVER_ERROR wrapping that getFloatingLicenseForProfile
			// applies to the empty-profile case.
			throw new FloatingLicenseRequestException(FloatingLicenseRequestException.FloatingExceptionCause.NO_AVILABLE_LICENSES, null);
		}
		LOGGER.debug("Occupy floating license for {} selected profile", selectedProductProfiles.size());
		return occupyFloatingLicense(user, selectedProductProfiles, prolongToHour);
	}
}

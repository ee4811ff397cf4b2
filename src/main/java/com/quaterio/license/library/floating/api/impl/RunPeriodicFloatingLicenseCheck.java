/*
 * Decides, each time it runs as a Callable, whether the floating license in use is still valid,
 * and prolongs that license first when it is about to run out. A check method loads a User, stores
 * that user's current floating profile name in the shared standardProfileName field, then calls
 * checkProlongFloatingLicense, which prolongs the first matching license on this machine that is
 * within five minutes of expiry. A valid prolong result means the license is valid. Otherwise the
 * prolonged license is fetched from the server and checked, with a fallback to the user loaded at
 * the start.
 */
package com.quaterio.license.library.floating.api.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.api.impl.ValidateLicenseImpl;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.FloatingLicense;
import com.quaterio.license.library.entity.FloatingLicenseConfig;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.floating.api.IFloatingLicenseService;

import java.io.IOException;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to periodically check if a floating license has been prolonged or needs
 * prolongation. If it needs a prolongation from the other side, this class will prolong the same.
 */
public class RunPeriodicFloatingLicenseCheck implements Callable<Boolean>{
	/**
	 * Threshold in whole minutes: a license whose remaining time truncates to 5 minutes or less is
	 * treated as due for prolongation.
	 */
	private static final int PROLONG_BEFOR_EXPIRATION = 5 ;
	private static final Logger LOGGER = LoggerFactory.getLogger(RunPeriodicFloatingLicenseCheck.class.getName());
	private IValidateLicense validateLicense;
    private IFloatingLicenseService floatingLicenseService;
    private final String applicationFeatureId ;
    private final String applicationFeatureVersion ;
    /**
     * Set by each check method from the user's current floating profile and read by
     * checkProlongFloatingLicense, so it must be assigned before that method runs; it starts null,
     * and equalsIgnoreCase(null) is false, so calling checkProlongFloatingLicense directly before
     * any check prolongs nothing.
     */
    private String standardProfileName;
    public LicenseLibraryManager libraryManager;
    
    /**
     * Builds its collaborators directly and reads the feature name and version once from the
     * LicenseLibraryManager singleton; those two values are used only in a log message below.
     */
    public RunPeriodicFloatingLicenseCheck() {
		validateLicense = new ValidateLicenseImpl();
		floatingLicenseService = new FloatingLicenseServiceImpl();
		standardProfileName = null;
		libraryManager = LicenseLibraryManager.getInstance();
		applicationFeatureId = libraryManager.getLimasProperties().getFeatureName();
		applicationFeatureVersion = libraryManager.getLimasProperties().getFeatureVersion();
	}
    
    private boolean needsProlongation(Date expiringOn) {
    	boolean rtrn = false;
    	Date currentDate = new Date();
    	// toMinutes truncates toward zero: 5 min 59 s left gives 5 and returns true, 6 min gives 6
    	// and returns false, and an already expired license gives zero or a negative count and
    	// also returns true.
    	long diff = expiringOn.getTime() - currentDate.getTime();
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
		if (minutes <= PROLONG_BEFOR_EXPIRATION) {
			rtrn = true;
			LOGGER.info("A floating license will expire in {} minutes", minutes);
		}
    	return rtrn;
    }
    
    public Boolean checkLicenseValidityPeriodically() {
       	// Current validity from the library; the response object is converted to a User, and a
       	// null user or one without an email leaves the result false.
       	LicenseLibraryResponse validityResponse = validateLicense.getLicenseValidity(null);
    	ObjectMapper loader = new ObjectMapper();
    	User user = loader.convertValue(validityResponse.getResponseObject(), User.class);
    	
    	boolean validity = false;
    	if(user != null && !StringUtils.isEmpty(user.getEmail())) {
    		//get the standard profile name 
        	standardProfileName = validateLicense.getCurrentFloatingProfileName(user);
		    	//Starting Updating the license file if needed
		    	LicenseLibraryResponse prolongResponse = checkProlongFloatingLicense(user); //updates the licence files if needed.
		    	// prolongResponse is null when no license on this machine needed prolongation,
		    	// when the service returned null, or when every attempt threw IOException; each of
		    	// these falls through to asking the server.
		    	if(prolongResponse != null && prolongResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {
		    		validity = true;
		    	}else {
		    		//get the prolonged license from server
		    		LicenseLibraryResponse prolongLibraryResponse = validateLicense.getProlongedLicense(user.getEmail());
					// Three outcomes: a valid prolong status checks the user carried in that
					// response; a status of 5000 or above falls back to the user already loaded,
					// but only if the first validity response was itself valid; anything else is
					// invalid.
					if(prolongLibraryResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {
						// On a valid status the response object is cast straight to User, not
						// converted through ObjectMapper.
						User loadedUser = (User)prolongLibraryResponse.getResponseObject();
						validity = floatingLicenseService.checkValidity(loadedUser);
					}else if(prolongLibraryResponse.getStatusCode() >= 5000 && validityResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {
						//Prolong was not granted, so let's check the earlier approved license
						validity = floatingLicenseService.checkValidity(user);
					}else {
						validity = false;
					}
				}
    	}
    	LOGGER.debug("License validity from floating periodic license check {}", validity);
    	return validity;
    }

    
    /**
     * Scans every floating license in the user's group configs for the first one that is due (see
     * needsProlongation), belongs to standardProfileName ignoring case, and is bound to this
     * machine's hardware id. That license is prolonged with its config's maximum checkout hours,
     * and the result is returned at once, null or not. If prolonging throws IOException, only the
     * inner loop ends and the next config is scanned. Returns null when nothing matched.
     */
    public LicenseLibraryResponse checkProlongFloatingLicense(User user) {
    	Set<FloatingLicenseConfig> floatingLicenseConfigSet = user.getGroup().getFloatingLicenseConfigs();
    	LicenseLibraryResponse updatedLicense = null;
    	// String.valueOf turns a null response object into the text "null" rather than throwing.
    	String currentSystemId = String.valueOf(validateLicense.getHardwareIdDetails().getResponseObject());
    	for(FloatingLicenseConfig flConfig : floatingLicenseConfigSet) {
    		for(FloatingLicense fl : flConfig.getFloatingLicenses()) {
    			if(needsProlongation(fl.getExpiringOn()) && fl.getProductProfile().getName().equalsIgnoreCase(standardProfileName) && currentSystemId.equals(fl.getHardwareId())) {
    				LOGGER.info("Found a license that needs to be updated. Updating the license which is expiring on {} ", fl.getExpiringOn());
    				try {
						updatedLicense = floatingLicenseService.prolongFloatingLicenseForCurrentProduct(
								user, flConfig.getMaxCheckoutTimeInHours(), standardProfileName);
						if(updatedLicense != null) {
							LOGGER.info("Installed a prolonged set of licenses with status code {}", updatedLicense.getStatusCode());
						}else {
							LOGGER.warn("Got NULL as granted licenses for featureid {} and featureversion {}", applicationFeatureId, applicationFeatureVersion);
						}
						return updatedLicense;
					} catch (IOException e) {
						LOGGER.error("Error prolonging the floating license {}", e);
					}
    				break;
    			}
    		}
    	}
    	return updatedLicense;
    }

	@Override
	public Boolean call() {
		Boolean rtrn = checkLicenseValidityPeriodically();
		return rtrn;
	}
	
	/**
	 * Overload outside the Callable contract, for callers that already hold a user.
	 */
	public Boolean call(User usr) {
		Boolean rtrn = checkLicenseValidityPeriodically(usr);
		return rtrn;
	}
	
	/**
	 * Same decision path as the no-argument check, except that the starting user is the approved
	 * license fetched by the given user's email; the argument must be non-null, and only its email
	 * is read.
	 */
	public Boolean checkLicenseValidityPeriodically(User user) {
		
    	LicenseLibraryResponse validityResponse = validateLicense.getApprovedLicense(user.getEmail());
    	ObjectMapper loader = new ObjectMapper();
    	User loadedUser = loader.convertValue(validityResponse.getResponseObject(), User.class);
    	
    	boolean validity = false;
    	if(loadedUser != null && !StringUtils.isEmpty(loadedUser.getEmail())) {
    		//get the standard profile name 
        	standardProfileName = validateLicense.getCurrentFloatingProfileName(loadedUser);
    		
		    	//Starting Updating the license file if needed
		    	LicenseLibraryResponse prolongResponse = checkProlongFloatingLicense(loadedUser); //updates the licence files if needed.
		    	if(prolongResponse != null && prolongResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {
		    		validity = true;
		    	}else {
		    		//get the prolonged license from server
		    		LicenseLibraryResponse prolongLibraryResponse = validateLicense.getProlongedLicense(loadedUser.getEmail());
					// Same three outcomes as in the no-argument check; the fallback depends on the
					// status of the approved-license response.
					if(prolongLibraryResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {
						User usr = (User)prolongLibraryResponse.getResponseObject();
						validity = floatingLicenseService.checkValidity(usr);
					}else if(prolongLibraryResponse.getStatusCode() >= 5000 && validityResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {
						//Prolong was not granted, so let's check the earlier approved license
						validity = floatingLicenseService.checkValidity(loadedUser);
					}else {
						validity = false;
					}
				}
    	}
    	LOGGER.debug("License validity from floating periodic license check {}", validity);
    	return validity;
	}
}

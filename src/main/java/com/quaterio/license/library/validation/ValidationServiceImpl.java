package com.quaterio.license.library.validation;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeZone;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.crypt.PasswordHash;
import com.quaterio.license.library.entity.Feature;
import com.quaterio.license.library.entity.FeatureVersion;
import com.quaterio.license.library.entity.GdprConsent;
import com.quaterio.license.library.entity.GdprConsentStatus;
import com.quaterio.license.library.entity.License;
import com.quaterio.license.library.entity.ProfileAuthorization;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseDecryptionException;
import com.quaterio.license.library.hardwareid.HardwareIdImpl;
import com.quaterio.license.library.hardwareid.IHardwareId;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * The Class ValidationServiceImpl.
 */
public class ValidationServiceImpl implements ValidationService {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValidationServiceImpl.class);

	/**
	 * Read once per validateLicenseFeatures call and compared with the hardware id stored on each
	 * license.
	 */
	private IHardwareId hardwareIdImpl = new HardwareIdImpl();
	/**
	 * Result of the most recent check. validateIndividualLicense and validateProfileAuthorization
	 * never reset it. When they find nothing to check, they return whatever it held before.
	 */
	private Validity validity = Validity.NO_LICENSE;

	/**
	 * Instantiates a new validation service.
	 */
	public ValidationServiceImpl() {

	}

	/**
	 * Checks whether the current date is before the given end date.
	 *
	 * @param endRangeDate the end range date
	 * @return the boolean
	 */
	@Override
	public boolean isLicenseExpired(Date endRangeDate) {
		// Date.before throws NullPointerException for a null end date.
		Date toDate = new Date();
		return (toDate.before(endRangeDate));
	}	  

	/**
	 * Validate cloud app license features.
	 *
	 * @param user           the user entity
	 * @param featureName    the feature name
	 * @param featureVersion the feature version
	 * @return the validity
	 */
	@Override
	public Validity validateCloudAppLicenseFeatures(User user, String featureName, String featureVersion) {
		// Reset first, so a null user or empty email gives NO_LICENSE rather than a result left
		// from an earlier call.
		validity = Validity.NO_LICENSE;

		// If we have a User Object with a valid username... and GdprConsent 
		if (user != null && StringUtils.isNotEmpty(user.getEmail())) {

			GdprConsent gdprConsent = user.getGdprConsent();
			// A user with no consent record counts as PENDING and is refused like one who has not
			// accepted.
			GdprConsentStatus gdprConsentStatus = GdprConsentStatus.PENDING;

			if (gdprConsent != null) {
				gdprConsentStatus = gdprConsent.getStatus();
			}

			if (gdprConsentStatus == GdprConsentStatus.PENDING) {
				validity = Validity.GDPR_CONSENT_NOT_ACCEPTED;
			} else if (user.isEnabled()) {
				Set<License> fullLicenseListAvailable = user.getLicenses();	  

				LOGGER.info("validate license features :" + user.getEmail());

				// Here licenses are matched by the owning user's email, not by hardware id.
				// license.getUser() and its email must be non-null.
				for (Iterator<License> it = fullLicenseListAvailable.iterator(); it.hasNext();) {
					License license = it.next();
					// Validate for users
					if (license.getUser().getEmail().equals(user.getEmail())) {
						if (validateIndividualLicense(license, featureName, featureVersion) == Validity.VALID_LICENSE) {
							break;
						}
					} else {
						validity = Validity.NO_APPROPRIATE_LICENSE;
					}
					// The loop goes on to the next license only while the result is
					// NO_APPROPRIATE_LICENSE. Any other outcome, such as LICENSE_EXPIRED, stops it
					// at the first license that produced it.
					if (validity == Validity.VALID_LICENSE || validity != Validity.NO_APPROPRIATE_LICENSE) {
						break;
					}
				}
			} else {
				validity = Validity.USER_DISABLED;
			}
		}
		return validity;
	}

	/**
	 * Validate feature version.
	 *
	 * @param licenseFeatureVersion the license feature version
	 * @param deviceEnvVersion      the device env version
	 * @return true, if successful
	 */
	@Override
	public boolean validateFeatureVersion(String licenseFeatureVersion, String deviceEnvVersion) {
		boolean isValidVersion = false;
		// The dot is escaped because split takes a regular expression.
		String licenseVersion[] = licenseFeatureVersion.split("\\.");
		String deviceVersion[] = deviceEnvVersion.split("\\.");
		int licenseVersionThree[] = new int[licenseVersion.length];
		int deviceVersionThree[] = new int[deviceVersion.length];
		// Both strings need at least three dot-separated parts, and the device string needs at
		// least as many parts as the license string. A non-numeric license part returns false, but
		// a non-numeric device part throws NumberFormatException.
		for (int i = 0; i < licenseVersion.length; i++) {
			try {
				licenseVersionThree[i] = Integer.parseInt(licenseVersion[i]);
			} catch (NumberFormatException e) {
				LOGGER.error("Error parsing feature version {}", e);
				return false;
			}
			deviceVersionThree[i] = Integer.parseInt(deviceVersion[i]);
		}
		// Compares major, then minor, then patch, so the device version must be at or above the
		// license version. For example, license 2.1.0 with device 2.1.3 gives true, and device
		// 2.0.9 gives false because 0 < 1 in the second part.
		isValidVersion = (deviceVersionThree[0] > licenseVersionThree[0])
				|| (deviceVersionThree[0] == licenseVersionThree[0] &&
				(deviceVersionThree[1] > licenseVersionThree[1] ||
				(deviceVersionThree[1] == licenseVersionThree[1] &&
				deviceVersionThree[2] >= licenseVersionThree[2])));
		return isValidVersion;
	}

	/**
	 * Validate individual license.
	 *
	 * @param license        the license
	 * @param featureName    the feature name
	 * @param featureVersion the feature version
	 * @return the validity
	 */
	@Override
	public Validity validateIndividualLicense(License license, String featureName, String featureVersion) {
		// Validate for features

		for (Iterator<Feature> iterator2 = license.getProductProfile().getFeatures().iterator(); iterator2.hasNext();) {
			Feature indFeature = iterator2.next();

			// Only the first feature whose id matches is checked. The loop ends after it whether
			// or not a version passed.
			if (indFeature.getStringId().equals(featureName)) {
				for (Iterator<FeatureVersion> iterator3 = indFeature.getFeatureVersion().iterator(); iterator3
						.hasNext();) {
					FeatureVersion featureVer = iterator3.next();
					// Stops at the first version that authorizes; otherwise the result is that of
					// the last version checked.
					validity = validateProfileAuthorization(license, featureVer, featureVersion);
					if (validity == Validity.VALID_LICENSE) {
						break;
					}
				}
				break;
			} else {
				validity = Validity.NO_APPROPRIATE_LICENSE;
			}
		}
		return validity;
	}

	/**
	 * Validate license features.
	 *
	 * @param user           the user entity
	 * @param featureName    the feature name
	 * @param featureVersion the feature version
	 * @return the validity
	 */
	@Override
	public Validity validateLicenseFeatures(User user, String featureName, String featureVersion) {
		validity = Validity.NO_LICENSE;

		// If we have a User Object with a valid username... and GdprConsent 
		if (user != null && StringUtils.isNotEmpty(user.getEmail())) {

			GdprConsent gdprConsent = user.getGdprConsent();
			GdprConsentStatus gdprConsentStatus = GdprConsentStatus.PENDING;

			if (gdprConsent != null) {
				gdprConsentStatus = gdprConsent.getStatus();
			}

			if (gdprConsentStatus == GdprConsentStatus.PENDING) {
				validity = Validity.GDPR_CONSENT_NOT_ACCEPTED;
			} else if (user.isEnabled()){
				Set<License> fullLicenseListAvailable = user.getLicenses();	  

				LOGGER.info("validate license features :" + user.getEmail());

				final String hardwareId = hardwareIdImpl.getHardwareId();
				LOGGER.info("validate license features :hardwareId:" + hardwareId);

				for (Iterator<License> it = fullLicenseListAvailable.iterator(); it.hasNext();) {
					License license = it.next();
					// Validate for hardware key id
					if (license.getHardwareId().getHardwareId().equals(hardwareId)) {
						if (validateIndividualLicense(license, featureName, featureVersion) == Validity.VALID_LICENSE) {
							break;
						}
					} else {
						validity = Validity.INCORRECT_HARDWAREKEY;
					}
					// The loop goes on only after NO_APPROPRIATE_LICENSE or INCORRECT_HARDWAREKEY.
					// If no license matches this hardware, the result is INCORRECT_HARDWAREKEY.
					if (validity == Validity.VALID_LICENSE || (validity != Validity.NO_APPROPRIATE_LICENSE
							&& validity != Validity.INCORRECT_HARDWAREKEY)) {
						break;
					}
				}
			} else {
				validity = Validity.USER_DISABLED;
			}
		}
		return validity;
	}

	/**
	 * Validate profile authorization.
	 *
	 * @param license           the license
	 * @param featureVer        the feature ver
	 * @param deviceEnvVersion the feature version
	 * @return the validity
	 */
	@Override
	public Validity validateProfileAuthorization(License license, FeatureVersion featureVer, String deviceEnvVersion) {
		for (Iterator<ProfileAuthorization> iterator4 = license.getProductProfile().getProfileAuthorizations()
				.iterator(); iterator4.hasNext();) {
			ProfileAuthorization profileAuthorizations = iterator4.next();

			// An authorization applies only when both the license's profile role and this feature
			// version match it.
			if (profileAuthorizations.getProfileRoleId() == license.getProfileRole().getId()
					&& profileAuthorizations.getFeatureVersionId() == featureVer.getId()) {
				if (this.validateFeatureVersion(deviceEnvVersion, featureVer.getFeatureVersion())) {
					// Current time shifted by the default zone offset, compared against the expiration date
					DateTime expirationDateTime = new DateTime(license.getExpirationDate(),DateTimeZone.UTC );
					DateTime startDateTime = new DateTime(DateTimeZone.UTC);
					Long startMillis = DateTime.now().getMillis();

					long diff = DateTimeZone.getDefault().getOffset(startMillis);

					// Strict comparison: at the exact expiration instant the license already
					// counts as expired.
					if (startDateTime.plus(diff).isBefore(expirationDateTime)) {
						validity = Validity.VALID_LICENSE;
						// The first authorization that passes both checks returns at once, so a
						// later failure cannot overwrite it.
						return validity;
					} else {
						// Failures are kept only until a later authorization passes; with several
						// failing matches, the last one decides the result.
						validity = Validity.LICENSE_EXPIRED;
					}
				} else {
					validity = Validity.NO_APPROPRIATE_VERSION;
				}
			}
		}
		return validity;
	}

	/**
	 * Validate user credentials.
	 *
	 * @param username the username
	 * @param password the password
	 * @param deviceEnvUserName the device env user name
	 * @param deviceEnvpassword the device envpassword
	 * @return the validity
	 */
	@Override
	public Validity validateUserCredentials(String username, String password, String deviceEnvUserName, String deviceEnvpassword) throws LicenseDecryptionException {
	  PasswordHash hash = new PasswordHash();
	  Validity vadlidityCredentials = Validity.VALID_USER_CREDENTIALS;
	  
	  // An empty device password always fails without any hash check.
	  if (!StringUtils.isEmpty(deviceEnvpassword)) {
	    // The password is checked against the stored hash, and the user name is compared ignoring
	    // case. A null deviceEnvUserName throws NullPointerException here.
	    if (!hash.verifyPassword(deviceEnvpassword.getBytes(), password) || !deviceEnvUserName.equalsIgnoreCase(username)) {		 
	      vadlidityCredentials = Validity.INVALID_USER_CREDENTIALS;
	    }
	  }
	  else
	    vadlidityCredentials = Validity.INVALID_USER_CREDENTIALS;
	  
	  return vadlidityCredentials;
	}
}

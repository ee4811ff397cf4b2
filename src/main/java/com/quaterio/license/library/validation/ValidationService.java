/*
 * Declares the license checks behind one shared instance: each of a user's licenses, matched by
 * hardware id or email, goes through validateIndividualLicense, then validateProfileAuthorization,
 * which checks the version and the expiry date.
 */
package com.quaterio.license.library.validation;

import com.quaterio.license.library.Validity;
import com.quaterio.license.library.entity.FeatureVersion;
import com.quaterio.license.library.entity.License;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseDecryptionException;

import java.util.Date;

public interface ValidationService {

  ValidationService INSTANCE = new ValidationServiceImpl();

  /**
   * Returns true while the current time is before endRangeDate.
   */
  boolean isLicenseExpired(Date endRangeDate);

  Validity validateCloudAppLicenseFeatures(User user, String featureName, String featureVersion);

  /**
   * Compares three dot-separated numbers and returns true when verNumber is at least indVerNumber,
   * so "1.2.3" against "1.3.0" gives true.
   */
  boolean validateFeatureVersion(String indVerNumber, String verNumber);

  Validity validateIndividualLicense(License license, String featureName, String featureVersion);

  Validity validateLicenseFeatures(User user, String featureName, String featureVersion);

  Validity validateProfileAuthorization(License license, FeatureVersion featureVer, String featureVersion);

  Validity validateUserCredentials(String username, String password, String deviceEnvUserName, String deviceEnvpassword) throws LicenseDecryptionException;

}

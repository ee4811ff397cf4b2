/*
 * Decides whether a license is currently valid by fetching a user's license record, then the
 * prolonged license for that user's email, and combining the two status codes. The no-argument
 * path, used by call(), fetches the record with getLicenseValidity(null), while the user path
 * fetches it with getApprovedLicense for the given email. The validator is obtained from
 * LicenseLibraryManager at construction. As a Callable it can be submitted to an executor, which
 * invokes only the no-argument call().
 */
package com.quaterio.license.library.api.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.entity.User;

import java.util.concurrent.Callable;

/**
 * This class is used to perform periodic license check
 */
public class RunPeriodicLicenseCheck implements Callable<Boolean> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RunPeriodicLicenseCheck.class);

    public IValidateLicense validateLicense;

    public RunPeriodicLicenseCheck() {
        validateLicense = LicenseLibraryManager.getLicenseInstance();
    }

    /**
     * This method is used to validate prolonged and license validity status code to determine the periodic check
     */
    private boolean isValidPeriodicCheck(int prolongedStatusCode, int validityStatusCode) {
        boolean isValid = false;
        // Valid when the prolonged check itself passed, or when the prolonged code is 5000 or
        // above and the first lookup was valid; for example, prolonged 5001 with a valid first
        // lookup gives true, and prolonged 5001 with an invalid one gives false.
        if (prolongedStatusCode == Validity.VALID_LICENSE.getCode() || (prolongedStatusCode >= 5000 && validityStatusCode == Validity.VALID_LICENSE.getCode())) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * This method is used to check the license validity periodically
     */
    public Boolean checkLicenseValidityPeriodically() {
        LicenseLibraryResponse licenseLibraryResponse = validateLicense.getLicenseValidity(null);
        // Jackson's convertValue returns null for a null response object, which sends the flow to
        // the warning branch with a false result.
        User user = new ObjectMapper().convertValue(licenseLibraryResponse.getResponseObject(), User.class);
        boolean isLicenseValid = false;
        if (user != null) {
            LOGGER.info("Periodic check started for user {} ", user.getEmail());
            LicenseLibraryResponse prolongedResponse = validateLicense.getProlongedLicense(user.getEmail());
            isLicenseValid = isValidPeriodicCheck(prolongedResponse.getStatusCode(), licenseLibraryResponse.getStatusCode());
        } else {
            LOGGER.warn("License is not valid !! {}", licenseLibraryResponse.getStatusCode());
        }
        LOGGER.info("License validity from periodic license check {}", isLicenseValid);
        return isLicenseValid;
    }

    @Override
    public Boolean call() {
        return checkLicenseValidityPeriodically();
    }

    /**
     * This overload is not part of Callable, so an executor never reaches it; it must be called
     * directly.
     */
    public Boolean call(User user) {
        return checkLicenseValidityPeriodically(user);
    }

    /**
     * This method is used to check the license validity periodically for the given user
     */
    public Boolean checkLicenseValidityPeriodically(User user) {
        // Expects a non-null user with an email; the record fetched for that email, not the given
        // user, supplies the email for the prolonged check.
        LicenseLibraryResponse licenseLibraryResponse = validateLicense.getApprovedLicense(user.getEmail());
        User user1 = new ObjectMapper().convertValue(licenseLibraryResponse.getResponseObject(), User.class);
        boolean isLicenseValid = false;
        if (user1 != null) {
            LOGGER.info("Periodic check started for user {} ", user1.getEmail());
            LicenseLibraryResponse prolongedResponse = validateLicense.getProlongedLicense(user1.getEmail());
            isLicenseValid = isValidPeriodicCheck(prolongedResponse.getStatusCode(), licenseLibraryResponse.getStatusCode());
        } else {
            LOGGER.warn("License is not valid !! {}", licenseLibraryResponse.getStatusCode());
        }
        LOGGER.info("License validity from periodic license check {}", isLicenseValid);
        return isLicenseValid;
    }

}

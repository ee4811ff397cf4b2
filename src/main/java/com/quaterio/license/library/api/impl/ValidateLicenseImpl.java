package com.quaterio.license.library.api.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.ICallBack;
import com.quaterio.license.library.api.ICallbackRoutine;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.crypt.PasswordHash;
import com.quaterio.license.library.decryption.DecryptionService;
import com.quaterio.license.library.decryption.DecryptionServiceImpl;
import com.quaterio.license.library.dto.AuthorizationLevel;
import com.quaterio.license.library.dto.FeatureAuthorization;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.dto.LicenseProlongationDto;
import com.quaterio.license.library.entity.AccessLevel;
import com.quaterio.license.library.entity.Feature;
import com.quaterio.license.library.entity.FeatureVersion;
import com.quaterio.license.library.entity.GdprConsent;
import com.quaterio.license.library.entity.KeyPair;
import com.quaterio.license.library.entity.License;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.entity.ProductProfile;
import com.quaterio.license.library.entity.ProfileAuthorization;
import com.quaterio.license.library.entity.ProfileRole;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.InvalidLicenseRequestException;
import com.quaterio.license.library.exception.KeyPairException;
import com.quaterio.license.library.exception.LicenseDecryptionException;
import com.quaterio.license.library.exception.LicenseFileNotFoundException;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.floating.api.IFloatingLicenseService;
import com.quaterio.license.library.floating.api.impl.FloatingLicenseServiceImpl;
import com.quaterio.license.library.hardwareid.HardwareIdImpl;
import com.quaterio.license.library.hardwareid.IHardwareId;
import com.quaterio.license.library.licenseservice.LocalLicenseService;
import com.quaterio.license.library.licenseservice.LocalLicenseServiceImpl;
import com.quaterio.license.library.licenseservice.RemoteLicenseService;
import com.quaterio.license.library.licenseservice.RemoteLicenseServiceImpl;
import com.quaterio.license.library.storage.HomeLicenseStore;
import com.quaterio.license.library.storage.LicenseStorageService;
import com.quaterio.license.library.utils.ApplicationUtils;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.MailAddressValidator;
import com.quaterio.license.library.validation.ValidationService;
import com.quaterio.license.library.validation.ValidationServiceImpl;
import com.quaterio.periodicsync.FloatingLicenseScheduler;
import com.quaterio.periodicsync.PeriodicLicenseScheduler;
import com.quaterio.timetracker.TimeTracker;
import com.quaterio.timetracker.TimeTrackerCodes;
import com.quaterio.token.library.entity.TokenRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

/**
 * Instances keep per-call results in fields (user, keyPairs, isValidRegisteredFloatingLicense)
 * that a method writes and then reads back. Two calls running at once on one instance, including
 * the one started on its own thread by checkLicenseValidityWithCallBack, share and overwrite these
 * fields.
 */
public class ValidateLicenseImpl implements IValidateLicense {

	/**
	 * Appended after a dot to requestedFeatureId to form the substring that marks a
	 * floating-license feature, so a requested feature app gives app.floating.
	 */
	private static final String FLOATING_LICENSE_SUFFIX = "floating";

	private static final Logger LOGGER = LoggerFactory.getLogger(ValidateLicenseImpl.class);

	/**
	 * Supplies this machine's hardware id; licenses are tied to the machine by comparing that id
	 * exactly with each License's hardware id string.
	 */
	private IHardwareId hardwareIdImpl;

	/**
	 * Owner of the license chosen by the most recent validation. authenticateLicense resets it to
	 * a new User before each run, server lookups replace it and can set it to null, and the public
	 * methods return it in their responses.
	 */
	private User user;
	private RemoteLicenseService remoteLicenseService;
	private LocalLicenseService localLicenseService;
	/**
	 * Key pairs of the last user found with a valid license; it is replaced only on a valid
	 * result, so a later call with another status returns the earlier list unchanged.
	 */
	private List<KeyPair> keyPairs;
	private ValidationService validationService;
	private LicenseStorageService licenseStorageService;
	private DecryptionService decryptionService;
	/**
	 * Feature id and, in the next field, version that every license is validated against; both are
	 * read from the LIMAS properties and stay null in TOKEN mode.
	 */
	private String requestedFeatureId;
	private String requestedFeatureVersion;
	public LicenseLibraryManager libraryManager;
	/**
	 * Folder with license files and stored license requests; a user's license file in it is named
	 * by formatting LICENSE_FILENAME_FORMAT with the user's email.
	 */
	private String localLicenseDirectory;
	/**
	 * Created only in TOKEN mode, so every method that delegates to it needs that mode.
	 */
	private ValidateLicenseAdapter validateLicenseAdapter;
	/**
	 * Result of the latest floating-license registration attempt; it stays false until one
	 * succeeds and keeps its last value between calls.
	 */
	private boolean isValidRegisteredFloatingLicense;

	/**
	 * The mode decides which collaborators exist. In LIMAS mode the directory, feature settings
	 * and remoteLicenseService are set and validateLicenseAdapter stays null; in TOKEN mode only
	 * the adapter is created and remoteLicenseService and the directory stay null. A mode other
	 * than these two leaves both the adapter and the remote service null, so LIMAS methods rely on
	 * LIMAS mode and token methods on TOKEN mode.
	 */
	public ValidateLicenseImpl() {
		hardwareIdImpl = new HardwareIdImpl();
		user = new User();
		remoteLicenseService = null;
		keyPairs = new ArrayList<KeyPair>();
		licenseStorageService = new HomeLicenseStore();
		validateLicenseAdapter = null;
		decryptionService = new DecryptionServiceImpl();
		validationService = new ValidationServiceImpl();
		localLicenseService = new LocalLicenseServiceImpl();
		libraryManager = LicenseLibraryManager.getInstance();
		isValidRegisteredFloatingLicense = false;
		if (libraryManager.getLicensingMode().equals(LicenseMode.LIMAS)) {
			localLicenseDirectory = libraryManager.getLimasProperties().getLicenseStorageFolder();
			requestedFeatureId = libraryManager.getLimasProperties().getFeatureName();
			requestedFeatureVersion = libraryManager.getLimasProperties().getFeatureVersion();
			remoteLicenseService = new RemoteLicenseServiceImpl();
		} else if (libraryManager.getLicensingMode().equals(LicenseMode.TOKEN)) {
			validateLicenseAdapter = new ValidateLicenseAdapter();
		}

	}

	/**
	 * Returns the Validity status of the license, validated according to the given
	 * validation check type.
	 */
	private Validity authenticateLicense(ValidationCheck validationType, String emailId) throws LicenseLibraryException, IOException {
		// Resetting user here makes every strategy start from an empty User instead of the
		// previous call's owner; a strategy that finds nothing leaves this empty object, or null
		// after a failed server lookup, in the field.
		Validity validationStatus = Validity.NO_LICENSE;
		user = new User();
		switch (validationType) {
		case PROCESSED_LICENSE_REQUEST_VALIDATION:
			validationStatus = processLicenseRequestValidation(validationType, emailId);
			break;
		case PROCESSED_CLOUD_APPLICATION_LICENSE_REQUEST_VALIDATION:
			validationStatus = processCloudAppLicenseRequestValidation(validationType, emailId);
			break;
		case CLOUD_APPLICATION_LICENSE_VALIDATION:
			validationStatus = cloudAppLicenseValidation(validationType, emailId);
			break;
		case LOCAL_LICENSE_VALIDATION:
			validationStatus = localLicenseValidation(validationType, emailId);
			break;
		case LOGIN_LICENSE_VALIDATION:
			validationStatus = loginLicenseValidation(validationType, emailId);
			break;
		case LOGIN_PROCESSED_LICENSE_REQUEST_VALIDATION:
		// Both server-driven checks run through validateServerLicense; the check type is passed on
		// to the remote service unchanged.
		case SERVER_LICENSE_VALIDATION:
			validationStatus = validateServerLicense(emailId, validationType);
			break;
		default:
			// Reached by OFFLINE_LOCAL_LICENSE_VALIDATION and any other unlisted check: only local
			// files are read and the server is never asked. The loop variable shadows the user
			// field, so the field keeps the empty User set above and only the returned status
			// reflects the licenses.
			List<User> localLicenses = localLicenseService.getLocalLicense(localLicenseDirectory);

			for (final User user : localLicenses) {

				// Validation service will check the authorization for feature ,ver. If its
				// valid .It will return appropriate error code
				validationStatus = validationService.validateLicenseFeatures(user, requestedFeatureId,
						requestedFeatureVersion);

				// Stops at the first valid license; otherwise the status of the last license
				// examined is returned, and NO_LICENSE when the directory holds no licenses.
				if (validationStatus == Validity.VALID_LICENSE) {

					break;

				}

			}

			break;

		}

		return validationStatus;
	}

	/**
	 * Cloud-application variant of localLicenseValidation. With no email it scans every local
	 * license, with an email it reads only that user's file, and in both cases it asks the server
	 * when the local result is not valid and an email is known. It applies the validation
	 * service's cloud-application rules, and its server step keeps the local user when the server
	 * returns none.
	 */
	private Validity cloudAppLicenseValidation(ValidationCheck validationType, String emailId)
			throws LicenseLibraryException, IOException {
		Validity validationStatus = Validity.NO_LICENSE;
		if (StringUtils.isEmpty(emailId)) {
			User licensedUser = null;
			List<User> localLicenses = localLicenseService.getLocalLicense(localLicenseDirectory);

			for (final User user : localLicenses) {
				LOGGER.debug("Start License validation");

				// Validation service will check the authorization for feature ,ver. If its
				// valid .It will return appropriate error code
				validationStatus = validationService.validateCloudAppLicenseFeatures(user, requestedFeatureId,
						requestedFeatureVersion);

				LOGGER.debug("End License validation : licenseValidity:", validationStatus);

				// this.user follows each license inspected while licensedUser remembers the last
				// one whose status was not NO_APPROPRIATE_LICENSE. Example: licenses A
				// (NO_APPROPRIATE_LICENSE), B (another non-valid status), C
				// (NO_APPROPRIATE_LICENSE) leave this.user as B after the loop; if all three were
				// NO_APPROPRIATE_LICENSE it would stay C, the last one seen.
				this.user = user;

				if (validationStatus != Validity.NO_APPROPRIATE_LICENSE) {
					licensedUser = user;
				}

				if (validationStatus == Validity.VALID_LICENSE) {
					break;
				}

			}

			if (licensedUser != null) {
				this.user = licensedUser;
			}

		} else {
			// The path is built from the given email, so only that user's file is read; errors
			// from reading or decrypting it propagate to the caller.
			String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), emailId);
			String userSelectLicenseFile = localLicenseDirectory + File.separator + licenseFileName;
			this.user = localLicenseService.readLocalLicenseFromFile(userSelectLicenseFile);
			validationStatus = validationService.validateCloudAppLicenseFeatures(this.user, requestedFeatureId,
					requestedFeatureVersion);
		}

		// Without an email from the caller, the chosen license's email is used for the server
		// step; if that email is empty, for example when the directory had no licenses and
		// this.user is still the fresh User, the server is not asked.
		if (StringUtils.isEmpty(emailId) && this.user != null) {
			emailId = this.user.getEmail();
		}

		if (validationStatus != Validity.VALID_LICENSE && !StringUtils.isEmpty(emailId)) {
			validationStatus = validateCloudAppServerLicense(emailId, validationType);
		}

		LOGGER.debug("final : licenseValidity: value", validationStatus);
		return validationStatus;
	}

	/**
	 * Local-first check with the standard feature rules. Compared with the cloud variant, a
	 * license failing on hardware key is also not kept as the chosen owner, so a license issued
	 * for another machine does not provide the email used for the server step.
	 */
	private Validity localLicenseValidation(ValidationCheck validationType, String emailId)
			throws LicenseLibraryException, IOException {
		Validity validationStatus = Validity.NO_LICENSE;
		if (StringUtils.isEmpty(emailId)) {
			User licensedUser = null;
			List<User> localLicenses = localLicenseService.getLocalLicense(localLicenseDirectory);

			for (final User user : localLicenses) {
				LOGGER.debug("Start License validation");

				// Validation service will check the authorization for feature ,ver. If its
				// valid .It will return appropriate error code
				validationStatus = validationService.validateLicenseFeatures(user, requestedFeatureId,
						requestedFeatureVersion);

				LOGGER.debug("End License validation : licenseValidity:", validationStatus);

				this.user = user;

				if (validationStatus != Validity.NO_APPROPRIATE_LICENSE
						&& validationStatus != Validity.INCORRECT_HARDWAREKEY) {
					licensedUser = user;
				}

				if (validationStatus == Validity.VALID_LICENSE) {
					break;
				}

			}

			if (licensedUser != null) {
				this.user = licensedUser;
			}

		} else {
			String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), emailId);
			String userSelectLicenseFile = localLicenseDirectory + File.separator + licenseFileName;
			this.user = localLicenseService.readLocalLicenseFromFile(userSelectLicenseFile);
			validationStatus = validationService.validateLicenseFeatures(this.user, requestedFeatureId,
					requestedFeatureVersion);
		}

		if (StringUtils.isEmpty(emailId) && this.user != null) {
			emailId = this.user.getEmail();
		}

		// validateServerLicense replaces this.user with the server's user, or with null and a
		// NO_LICENSE status when the server returns nothing, so a not-valid local result can turn
		// into NO_LICENSE here.
		if (validationStatus != Validity.VALID_LICENSE && !StringUtils.isEmpty(emailId)) {
			validationStatus = validateServerLicense(emailId, validationType);
		}
		LOGGER.debug("final : licenseValidity: value", validationStatus);
		return validationStatus;
	}

	/**
	 * Reads the local license selected for the given email, validates it, and asks the server only
	 * when the result is not valid and an email was given.
	 */
	private Validity loginLicenseValidation(ValidationCheck validationType, String emailId)
			throws LicenseLibraryException, IOException {
		Validity validationStatus;
		this.user = localLicenseService.getUserSelectedLocalLicense(emailId, localLicenseDirectory);
		validationStatus = validationService.validateLicenseFeatures(this.user, requestedFeatureId,
				requestedFeatureVersion);
		if ((validationStatus != Validity.VALID_LICENSE) && (!StringUtils.isEmpty(emailId))) {
			validationStatus = validateServerLicense(emailId, validationType);
		}
		return validationStatus;
	}

	/**
	 * Server first: a valid cloud-app server result is returned directly; otherwise the local
	 * licenses are scanned and the first valid one becomes this.user. If none is valid, the result
	 * is the status of the last local license, or the server status when the directory is empty.
	 */
	private Validity processCloudAppLicenseRequestValidation(ValidationCheck validationType, String emailId)
			throws LicenseLibraryException, IOException {

		Validity validationStatus = validateCloudAppServerLicense(emailId, validationType);

		if (validationStatus != Validity.VALID_LICENSE) {
			List<User> cloudAppLicenseList = localLicenseService.getLocalLicense(localLicenseDirectory);
			for (User user : cloudAppLicenseList) {
				validationStatus = validationService.validateCloudAppLicenseFeatures(user, requestedFeatureId,
						requestedFeatureVersion);

				if (validationStatus == Validity.VALID_LICENSE) {
					this.user = user;
					break;
				}

			}
		}

		return validationStatus;
	}

	/**
	 * Copies an imported license into the license directory under the file name derived from the
	 * license's email, then deletes the stored license request when it belongs to that same email,
	 * compared ignoring case.
	 */
	private void processImportedLicense(final String selectedLicenseFolder, User user) throws IOException {
		File licenseFile = new File(selectedLicenseFolder);
		String licenseData = FileHelper.readFileAsString(licenseFile);

		String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), user.getEmail());
		// An empty source file is not copied, but the request cleanup below still runs.
		if (!StringUtils.isEmpty(licenseData)) {
			File newLicenseFile = new File(localLicenseDirectory + File.separator + licenseFileName);
			FileHelper.writeFileAsString(newLicenseFile, licenseData);
		}

		LicenseRequest licenseRequest = licenseStorageService.getLicenseRequest(localLicenseDirectory);
		if (licenseRequest != null && !StringUtils.isEmpty(licenseRequest.getEmail())) {
			String userName = licenseRequest.getEmail();
			if (userName.equalsIgnoreCase(user.getEmail())) {
				licenseStorageService.deleteLicenseRequestFile(userName, localLicenseDirectory);
			}
		}
	}

	/**
	 * Validates the license from the server first and falls back to the local
	 * licenses when the server license is not valid.
	 */
	private Validity processLicenseRequestValidation(ValidationCheck validationCheckType, String emailId)
			throws LicenseLibraryException, IOException {
		Validity validationStatus = validateServerLicense(emailId, validationCheckType);
		if (validationStatus != Validity.VALID_LICENSE) {
			List<User> localLicenses = localLicenseService.getLocalLicense(localLicenseDirectory);
			for (User user : localLicenses) {
				validationStatus = validationService.validateLicenseFeatures(user, requestedFeatureId,
						requestedFeatureVersion);

				// Only a valid license or one lacking GDPR consent is taken as the current user.
				// After the server step for missing consent, the loop stops only if that result is
				// valid; otherwise the status is overwritten by the next license, and this.user
				// may have been set to null by the server lookup.
				if (validationStatus == Validity.VALID_LICENSE
						|| validationStatus == Validity.GDPR_CONSENT_NOT_ACCEPTED) {
					this.user = user;
					if (validationStatus == Validity.GDPR_CONSENT_NOT_ACCEPTED) {
						// Update User object by server for agreement in offline mode.
						validationStatus = validateServerLicense(user.getEmail(),
								ValidationCheck.LOCAL_LICENSE_VALIDATION);
					}
					if (validationStatus == Validity.VALID_LICENSE) {
						break;
					}

				}

			}
		}

		return validationStatus;
	}

	/**
	 * Entry point for cloud-application validation: a stored license request with an email makes
	 * the server the first source, and without one the local licenses are scanned first. Unlike
	 * validateLicense, it runs no clock check, no floating-license step and no reload from the
	 * stored file.
	 */
	private LicenseLibraryResponse validateCloudAppLicense() {
		LOGGER.info("Start - License Validation initiated for featureid  {} and featureVersion  {} from local directory {}",
				requestedFeatureId, requestedFeatureVersion, localLicenseDirectory);
		Validity validationStatus = Validity.NO_LICENSE;

		try {
			ValidationCheck validationCheckType = ValidationCheck.CLOUD_APPLICATION_LICENSE_VALIDATION;
			String emailId = null;
			LicenseRequest licenseRequest = licenseStorageService.getLicenseRequest(localLicenseDirectory);
			if (licenseRequest != null && !StringUtils.isEmpty(licenseRequest.getEmail())) {
				emailId = licenseRequest.getEmail();
				validationCheckType = ValidationCheck.PROCESSED_CLOUD_APPLICATION_LICENSE_REQUEST_VALIDATION;
			}
			validationStatus = authenticateLicense(validationCheckType, emailId);

			LOGGER.info("End - License Validation : statusCode {} statusMessage {}", validationStatus.getCode(),
					validationStatus.getMessage());

			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);

		} catch (LicenseFileNotFoundException e) {
			LOGGER.error(Validity.NO_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.NO_LICENSE.getCode(), e.getMessage());
		} catch (LicenseDecryptionException e) {
			LOGGER.error(Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (final IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
	}

	/**
	 * When the server returns no user, this.user keeps its earlier value, so the local license
	 * found before is validated again with the cloud-app rules instead of becoming NO_LICENSE as
	 * in validateServerLicense.
	 */
	private Validity validateCloudAppServerLicense(String emailId, ValidationCheck validationCheckType)
			throws LicenseLibraryException {

		User responseUser = remoteLicenseService.getLicenseFromServer(emailId, validationCheckType);
		if (responseUser != null) {
			this.user = responseUser;
		}
		return validationService.validateCloudAppLicenseFeatures(this.user, requestedFeatureId, requestedFeatureVersion);
	}

	/**
	 * Main LIMAS validation path. It first answers DATE_MALFUNCTION when the time tracker reports
	 * a clock problem, then chooses server-first or local-first validation depending on whether a
	 * license request with an email is stored, and finally handles floating licenses for a valid
	 * result.
	 */
	private LicenseLibraryResponse validateLicense() {
		LOGGER.info("Start - License Validation initiated for featureid  {} and featureVersion  {} from local directory {}",
				requestedFeatureId, requestedFeatureVersion, localLicenseDirectory);
		Validity validationStatus = Validity.NO_LICENSE;

		try {
			TimeTracker timeTracker = TimeTracker.getInstance();
			timeTracker.refresh();
			if (timeTracker.getStatus() != TimeTrackerCodes.TimeStatus.OK) {
				Validity timeValidity = Validity.DATE_MALFUNCTION;
				return new LicenseLibraryResponse(timeValidity.getCode(), timeValidity.getMessage(), user);
			}

			ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
			String emailId = null;
			LicenseRequest licenseRequest = licenseStorageService.getLicenseRequest(localLicenseDirectory);
			if (licenseRequest != null && !StringUtils.isEmpty(licenseRequest.getEmail())) {
				emailId = licenseRequest.getEmail();
				validationCheckType = ValidationCheck.PROCESSED_LICENSE_REQUEST_VALIDATION;
			}
			validationStatus = authenticateLicense(validationCheckType, emailId);
			// Codes are compared here rather than enum identity. On a valid result
			// verifyAndProcessFloatingLicense may turn VALID_LICENSE into NO_FLOATING_LICENSE, and
			// the user is then reloaded from its stored file, so the response carries the saved
			// local license even when validation used the server copy; a missing file ends in the
			// handlers below.
			if (validationStatus.getCode() == Validity.VALID_LICENSE.getCode()) {
				validationStatus = verifyAndProcessFloatingLicense(validationStatus, user);
				String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(),
						user.getEmail());
				final String userSelectLicenseFile = localLicenseDirectory + File.separator + licenseFileName;
				user = localLicenseService.readLocalLicenseFromFile(userSelectLicenseFile);
			}

			LOGGER.info("End - License Validation : statusCode {} statusMessage {}", validationStatus.getCode(),
					validationStatus.getMessage());

			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);

		} catch (LicenseFileNotFoundException e) {
			LOGGER.error(Validity.NO_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.NO_LICENSE.getCode(), e.getMessage());
		} catch (LicenseDecryptionException e) {
			LOGGER.error(Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (final IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
	}

	/**
	 * Completes a license request in place and rejects it when required data is missing. Feature
	 * name and version fall back to the configured ones; first name, last name and a well-formed
	 * email are required; locale defaults to en; the received date defaults to now and the
	 * hardware id to this machine's. The password, given or defaulted, is replaced by its hash, so
	 * passing the same object again would hash the stored hash.
	 */
	private LicenseRequest validateLicenseRequest(final LicenseRequest licenseRequest)
			throws InvalidLicenseRequestException, LicenseDecryptionException {
		String requestedFeatureName = licenseRequest.getFeatureName();
		if (StringUtils.isEmpty(requestedFeatureName)) {
			requestedFeatureName = requestedFeatureId;

		}
		if (StringUtils.isEmpty(requestedFeatureName)) {
			throw new InvalidLicenseRequestException("feature name cannot be empty or null");
		}
		licenseRequest.setFeatureName(requestedFeatureName);
		String version = licenseRequest.getFeatureVersion();
		if (StringUtils.isEmpty(version)) {
			version = requestedFeatureVersion;

		}
		if (StringUtils.isEmpty(version)) {
			throw new InvalidLicenseRequestException("feature version cannot be empty or null");
		}
		licenseRequest.setFeatureVersion(version);
		if (StringUtils.isEmpty(licenseRequest.getFirstName())) {
			throw new InvalidLicenseRequestException("First name cannot be empty or null");
		}
		if (StringUtils.isEmpty(licenseRequest.getLastName())) {
			throw new InvalidLicenseRequestException("Last name cannot be empty or null");
		}
		if (StringUtils.isEmpty(licenseRequest.getEmail())
				|| !MailAddressValidator.isValidEmailAddress(licenseRequest.getEmail())) {
			throw new InvalidLicenseRequestException("Invalid email address, please enter a valid email address!!");
		}
		if (StringUtils.isEmpty(licenseRequest.getLocal())) {
			licenseRequest.setLocal("en");
		}
		if (StringUtils.isEmpty(licenseRequest.getPassword())) {

			licenseRequest.setPassword("dummyPasssword");
		}
		if (licenseRequest.getReceivedOn() == null) {

			licenseRequest.setReceivedOn(new Date());
		}
		// A reason of 0 or below means no reason was chosen, so the reason-specific checks are
		// skipped.
		if (licenseRequest.getReasonofRequest() > 0) {
			validateReasonofRequest(licenseRequest);
		}

		// Hashing happens after every check, so a request rejected above keeps its plain password
		// in the object the caller passed.
		PasswordHash passwordHashObject = new PasswordHash();
		licenseRequest.setPassword(passwordHashObject.hashPassword(licenseRequest.getPassword()));
		if (StringUtils.isEmpty(licenseRequest.getHardwareId())) {
			licenseRequest.setHardwareId(hardwareIdImpl.getHardwareId());
		}
		return licenseRequest;
	}

	/**
	 * Reason codes are 1-based: code 1 selects the first ReasonOfRequest constant, code 2 the
	 * second, and so on; a code above the number of constants throws
	 * ArrayIndexOutOfBoundsException to the caller. Only ORDER_NUMBER and OTHER_REQUEST need extra
	 * text.
	 */
	private void validateReasonofRequest(final LicenseRequest licenseRequest) throws InvalidLicenseRequestException {
		ReasonOfRequest reasonOfRequest = ReasonOfRequest.values()[licenseRequest.getReasonofRequest() - 1];
		switch (reasonOfRequest) {
		case ORDER_NUMBER:
			if (StringUtils.isEmpty(licenseRequest.getOrderNumber())) {

				throw new InvalidLicenseRequestException(
						"If reason of request is selected as delivery note number, then delivery note number cannot be empty or null");
			}
			break;
		case OTHER_REQUEST:
			if (StringUtils.isEmpty(licenseRequest.getOtherRequestComments())) {

				throw new InvalidLicenseRequestException(
						"If reason of request is selected as other comments, then please enter the other comments");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Server lookup for the standard checks: a returned user becomes this.user and is validated,
	 * while no user sets this.user to null and yields NO_LICENSE, so anything reading user
	 * afterwards must allow for null.
	 */
	private Validity validateServerLicense(String emailId, ValidationCheck validationCheckType)
			throws LicenseLibraryException {

		User responseUser = remoteLicenseService.getLicenseFromServer(emailId, validationCheckType);
		if (responseUser != null) {
			this.user = responseUser;
			return validationService.validateLicenseFeatures(responseUser, requestedFeatureId, requestedFeatureVersion);
		}
		this.user = null;
		return Validity.NO_LICENSE;
	}

	/**
	 * Requests and registers a floating license if the user can request one, and
	 * starts the periodic license check thread if it is not running yet.
	 */
	private Validity verifyAndProcessFloatingLicense(Validity licenseValidity, User loginedUser) {
		IFloatingLicenseService floatingLicenseService = new FloatingLicenseServiceImpl();

		// A user who cannot request a floating license keeps the given validity and gets the
		// normal periodic check instead. A failed registration returns NO_FLOATING_LICENSE before
		// any scheduler is started.
		if (loginedUser != null && floatingLicenseService.canRequestFloatingLicense(loginedUser)) {
			isValidRegisteredFloatingLicense = floatingLicenseService
					.requestAndRegisterFloatingLicense(floatingLicenseService.getCurrentFloatingProfileName(),
							loginedUser.getEmail());
			if (!isValidRegisteredFloatingLicense) {
				return Validity.NO_FLOATING_LICENSE;
			}
			// Start Thread for Floating License Check for the registered floating
			// license.
			if (getThreadByName("PeriodicFloatingLicenseCheck") == null) {
				FloatingLicenseScheduler.getInstance().start();
			}
		} else {

			// Start Thread for License Check for Normal Licenses
			if (getThreadByName("PeriodicLicenseCheck") == null) {
				PeriodicLicenseScheduler.getInstance().start();
			}
		}
		return licenseValidity;
	}

	/**
	 * Same registration step as verifyAndProcessFloatingLicense but without starting either
	 * scheduler; the login, approval and local-selection paths use it.
	 */
	private Validity verifyFloatingLicense(Validity licenseValidity, User loginedUser) {
		IFloatingLicenseService floatingLicenseService = new FloatingLicenseServiceImpl();
		if (loginedUser != null && floatingLicenseService.canRequestFloatingLicense(loginedUser)) {
			isValidRegisteredFloatingLicense = floatingLicenseService
					.requestAndRegisterFloatingLicense(floatingLicenseService.getCurrentFloatingProfileName(),
							loginedUser.getEmail());
			if (!isValidRegisteredFloatingLicense) {
				return Validity.NO_FLOATING_LICENSE;
			}
		}
		return licenseValidity;
	}

	/**
	 * Runs getLicenseValidity on a new thread for each call and delivers the response to callBack
	 * on that thread, not on the caller's. No TimeTracker callback is registered because null is
	 * passed, and the validation writes the same instance fields as any other call.
	 */
	@Override
	public void checkLicenseValidityWithCallBack(final ICallBack callBack) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				TimeTracker timeTracker = TimeTracker.getInstance();
				timeTracker.refresh();
				LicenseLibraryResponse response = getLicenseValidity(null);
				callBack.getLicenseValidityWithCallBack(response);
			}
		};

		Thread thread = new Thread(task);
		thread.start();
	}

	/**
	 * The time tracker and both schedulers are singletons, so stopping them here affects every
	 * user of them in the process.
	 */
	@Override
	public void cleanUp() {
		TimeTracker.getInstance().stop();
		FloatingLicenseScheduler.getInstance().stop();
		PeriodicLicenseScheduler.getInstance().stop();
	}

	@Override
	public LicenseLibraryResponse createLicenseRegistration(LicenseRequest licenseRequest) {
		LOGGER.info("Start - License request initiated for feature {} with featurversion {}", requestedFeatureId,
				requestedFeatureVersion);
		try {

			// A null request becomes InvalidLicenseRequestException so it is reported like any
			// other invalid input, as an INVALID_LICENSEREQUEST error; a completed request is sent
			// to the remote service and its response is returned as is.
			if (licenseRequest == null) {
				throw new InvalidLicenseRequestException("License request object cannot be null");
			}
			LicenseRequest validLicenseRequest = validateLicenseRequest(licenseRequest);
			LicenseLibraryResponse remoteLicenseResponse = remoteLicenseService
					.sendRegistrationRequest(validLicenseRequest);
			LOGGER.info("End - License request : statusCode {} statusMessage {} ",
					remoteLicenseResponse.getStatusCode(), remoteLicenseResponse.getStatusMessage());

			return remoteLicenseResponse;
		} catch (LicenseDecryptionException e) {
			String errorMessage = Validity.ERROR_DECRYPT_LICENSE.getMessage()
					+ Validity.ERROR_SUBMITTING_LICENSEREQUEST.getMessage();
			LOGGER.error(errorMessage + " {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_SUBMITTING_LICENSEREQUEST.getCode(),
					errorMessage + e.getMessage());
		} catch (IOException e) {
			String errorMessage = Validity.ERROR_SUBMITTING_LICENSEREQUEST.getMessage();
			LOGGER.error(errorMessage + " {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_SUBMITTING_LICENSEREQUEST.getCode(),
					errorMessage + e.getMessage());
		} catch (InvalidLicenseRequestException e) {
			String errorMessage = Validity.INVALID_LICENSEREQUEST.getMessage();
			LOGGER.error(errorMessage + " {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_LICENSEREQUEST.getCode(),
					errorMessage + e.getMessage());
		}
	}

	/**
	 * Delegates to the adapter, which exists only in TOKEN mode; the other token methods here
	 * follow the same rule.
	 */
	@Override
	public LicenseLibraryResponse createTokenRequest(final TokenRequest tokenRequest, ICallbackRoutine call) {
		return validateLicenseAdapter.createTokenRequest(tokenRequest, call);
	}

	/**
	 * Only LicenseLibraryException is turned into an ERROR_GDPR_UPDATE error; otherwise the remote
	 * service's response is returned unchanged.
	 */
	@Override
	public LicenseLibraryResponse deleteGdprConsentByEmailId(GdprConsent gdprConsent, String emailId) {
		try {
			return remoteLicenseService.deleteGdprConsentByEmailId(gdprConsent, emailId);
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_GDPR_UPDATE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_GDPR_UPDATE.getCode(), e.getMessage());

		}
	}

	/**
	 * Maps version id to version string for a feature and, recursively, all its descendants. The
	 * feature's own versions go in first and the descendants' maps are merged after, so on a
	 * duplicate id the descendant wins: if the root and a child both list id 5, the child's string
	 * is kept. A null children list counts as no children.
	 */
	public Map<Long, String> getAllFeatureVersionsMap(final Feature f) {
		Map<Long, String> featureVersionsMap = new HashMap<Long, String>();
		for (FeatureVersion featureVersion : f.getFeatureVersion()) {
			final long id = featureVersion.getId();
			final String version = featureVersion.getFeatureVersion();
			featureVersionsMap.put(id, version);
		}

		List<Feature> allDecomposedFeatures = new ArrayList<Feature>();
		if (f.getChildren() != null) {
			allDecomposedFeatures.addAll(f.getChildren());
		}

		if (!allDecomposedFeatures.isEmpty()) {
			for (Feature feature : allDecomposedFeatures) {
				Map<Long, String> allVersionsMap = getAllFeatureVersionsMap(feature);
				featureVersionsMap.putAll(allVersionsMap);
			}
		}
		return featureVersionsMap;
	}

	/**
	 * Maps feature id to Feature for a feature and all its descendants. Descendants are merged
	 * first and the feature itself is put last, so on a duplicate id the ancestor replaces the
	 * descendant, the reverse of getAllFeatureVersionsMap.
	 */
	public Map<Long, Feature> getAllFeaturesMap(final Feature f) {
		Map<Long, Feature> allDecomposedFeatureList = new HashMap<Long, Feature>();
		List<Feature> allDecomposedFeatures = new ArrayList<Feature>();
		if (f.getChildren() != null) {
			allDecomposedFeatures.addAll(f.getChildren());
		}

		if (!allDecomposedFeatures.isEmpty()) {
			for (Feature feature : allDecomposedFeatures) {
				Map<Long, Feature> allDecomposedFeatureMap = getAllFeaturesMap(feature);
				allDecomposedFeatureList.putAll(allDecomposedFeatureMap);
			}
		}

		allDecomposedFeatureList.put(f.getId(), f);
		return allDecomposedFeatureList;
	}

	@Override
	public LicenseLibraryResponse getAllowedFeatures(final TokenRequest tokenRequest) {
		return validateLicenseAdapter.getAllowedFeatures(tokenRequest);
	}

	/**
	 * Asks the server for the processed license request of the email; this.user takes the result
	 * even when it is null. A valid license goes through floating registration without schedulers,
	 * and the user is then reloaded from the stored file named after the given email.
	 */
	@Override
	public LicenseLibraryResponse getApprovedLicense(String emailId) {
		Validity licenseValidity = Validity.NO_LICENSE;
		try {
			User serverLogin = remoteLicenseService.getProcessedLicenseRequest(emailId, localLicenseDirectory);
			this.user = serverLogin;
			if (serverLogin != null) {
				licenseValidity = validationService.validateLicenseFeatures(serverLogin, requestedFeatureId,
						requestedFeatureVersion);
				if (licenseValidity.getCode() == Validity.VALID_LICENSE.getCode()) {
					licenseValidity = verifyFloatingLicense(licenseValidity, serverLogin);
					String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(),
							emailId);
					final String userSelectLicenseFile = localLicenseDirectory + File.separator + licenseFileName;
					user = localLicenseService.readLocalLicenseFromFile(userSelectLicenseFile);
					LOGGER.info("End - License Validation : statusCode {} statusMessage {}", licenseValidity.getCode(),
							licenseValidity.getMessage());
					return new LicenseLibraryResponse(licenseValidity.getCode(), licenseValidity.getMessage(),
							this.user);
				}
			}

			// Reached when the server returned no user, giving NO_LICENSE, or when validation was
			// not valid; the response then carries the server's user or null.
			return new LicenseLibraryResponse(licenseValidity.getCode(), licenseValidity.getMessage(), this.user);
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error validating the license", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		}
	}

	/**
	 * Validates through the local-first check for the given user, then keeps only the licenses
	 * bound to this machine by exact hardware-id match. Any status other than VALID_LICENSE
	 * returns that status with an empty list. IllegalArgumentException is caught and reported as a
	 * validation error.
	 */
	@Override
	public LicenseLibraryResponse getAssignedLicenseForUser(String userName) {
		try {
			LOGGER.info("Start - Get assigned license for user for feature {} from local directory {}",
					requestedFeatureId, localLicenseDirectory);

			Validity validationStatus = authenticateLicense(ValidationCheck.LOCAL_LICENSE_VALIDATION, userName);
			List<License> assignedLicenses = new ArrayList<License>();
			if ((validationStatus == Validity.VALID_LICENSE) && (user != null)) {
				final String hardwareKey = hardwareIdImpl.getHardwareId();
				final Set<License> licenses = user.getLicenses();
				for (License l : licenses) {
					if (l.getHardwareId().getHardwareId().equals(hardwareKey)) {
						assignedLicenses.add(l);
					}
				}
			}

			LOGGER.info("End - Get assigned license for user : statusCode {} statusMessage {} ",
					validationStatus.getCode(), validationStatus.getMessage());
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(),
					assignedLicenses);

		} catch (IllegalArgumentException e) {
			LOGGER.error("Error Decrypting License:", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error validating the license", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
	}

	/**
	 * Same flow as getAssignedLicenseForUser but collects the product profile of each
	 * machine-bound license; the result is a list, so a profile shared by two such licenses
	 * appears twice.
	 */
	@Override
	public LicenseLibraryResponse getAssignedProfilesForUser(String userName) {
		try {
			LOGGER.info("Start - Get assigned profiles for user initiataed for feature {} from local directory {}",
					requestedFeatureId, localLicenseDirectory);
			Validity validationStatus = authenticateLicense(ValidationCheck.LOCAL_LICENSE_VALIDATION, userName);
			List<ProductProfile> assignedProfiles = new ArrayList<ProductProfile>();
			if (validationStatus == Validity.VALID_LICENSE && user != null) {
				final Set<License> licenses = user.getLicenses();
				final String hardwareKey = hardwareIdImpl.getHardwareId();
				for (License l : licenses) {
					if (l.getHardwareId().getHardwareId().equals(hardwareKey)) {
						assignedProfiles.add(l.getProductProfile());
					}
				}
			}

			LOGGER.info("End - Get assigned profiles for user : statusCode {} {} ", validationStatus.getCode(),
					validationStatus.getMessage());
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(),
					assignedProfiles);
		} catch (IllegalArgumentException e) {
			LOGGER.error(Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
	}

	/**
	 * The level id comes from getAccessLevelId cast to int, which keeps only the low 32 bits of
	 * values outside the int range; getFeatureAuthorizationsFromLicense stores these levels under
	 * getId, a different id.
	 */
	public AuthorizationLevel getAuthorizationLevelsFromAccessLevel(final AccessLevel accessLevel) {
		AuthorizationLevel authorizationLevel = new AuthorizationLevel();
		authorizationLevel.setId((int) accessLevel.getAccessLevelId());
		authorizationLevel.setName(accessLevel.getAccessLevelName());
		return authorizationLevel;
	}

	/**
	 * Builds role id to AuthorizationLevel for every role of the profile, using the role's numeric
	 * value as the level id and its name as the level name; a null role set gives an empty map.
	 */
	public Map<Long, AuthorizationLevel> getAuthorizationLevelsFromProductProfile(
			final ProductProfile selectedProductProfile) {
		Map<Long, AuthorizationLevel> profileLevels = new HashMap<Long, AuthorizationLevel>();
		Set<ProfileRole> profileRoles = selectedProductProfile.getProfileRoles();
		if (profileRoles != null) {
			for (ProfileRole profile : profileRoles) {
				final long id = profile.getId();
				final String name = profile.getName();
				final int value = profile.getValue();

				AuthorizationLevel profileLevel = new AuthorizationLevel();
				profileLevel.setId(value);
				profileLevel.setName(name);
				profileLevels.put(id, profileLevel);
			}
		}
		return profileLevels;
	}

	/**
	 * Cloud-app validation runs only in LIMAS mode; any other mode gets a generic
	 * ERROR_VALIDATE_LICENSE response.
	 */
	@Override
	public LicenseLibraryResponse getCloudAppLicenseValidity() {
		if (libraryManager.getLicensingMode() == LicenseMode.LIMAS) {
			return validateCloudAppLicense();
		}
		return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
				"Error validating license");
	}

	/**
	 * Searches all the user's licenses for the first feature whose string id contains
	 * requestedFeatureId followed by .floating and returns the text after its last dot. Example:
	 * with requested feature app, app.floating.team yields team, and a feature named exactly
	 * app.floating yields floating. Null means no feature matched.
	 */
	@Override
	public String getCurrentFloatingProfileName(final User loginedUser) {
		String floatingFeatureName = requestedFeatureId + "." + FLOATING_LICENSE_SUFFIX;

		Set<License> licenses = loginedUser.getLicenses();
		for (License license : licenses) {
			ProductProfile profile = license.getProductProfile();
			for (Feature feature : profile.getFeatures()) {

				String stringId = feature.getStringId();
				if (stringId.contains(floatingFeatureName)) {
					String[] floatingFeatureNameArray = stringId.split("\\.");
					return floatingFeatureNameArray[floatingFeatureNameArray.length - 1];
				}
			}
		}

		return null;
	}

	/**
	 * Finds the first license bound to this machine whose profile lists requestedFeatureId at top
	 * level, compared ignoring case with children not searched, and returns that license's
	 * authorizations; later matching licenses are ignored. A null user or no match gives an empty
	 * list.
	 */
	@Override
	public List<FeatureAuthorization> getFeatureAuthorizationsForCurrentProduct(final User loginUser) {
		List<FeatureAuthorization> featureAuthorizations = new ArrayList<FeatureAuthorization>();
		if (loginUser != null) {
			final Set<License> licenses = loginUser.getLicenses();
			final String hardwareId = hardwareIdImpl.getHardwareId();
			for (License l : licenses) {
				if (l.getHardwareId().getHardwareId().equals(hardwareId)) {
					boolean featureFound = false;
					ProductProfile profileObject = l.getProductProfile();
					for (Feature f : profileObject.getFeatures()) {
						if (f.getStringId().equalsIgnoreCase(requestedFeatureId)) {
							featureFound = true;
							break;
						}
					}
					if (featureFound) {
						featureAuthorizations.addAll(getFeatureAuthorizationsFromLicense(l));
						break;
					}
				}
			}

		}
		return featureAuthorizations;
	}

	/**
	 * Turns a license's profile authorizations into FeatureAuthorization entries for the license's
	 * role. It first builds lookup maps for every feature and version in the profile's feature
	 * trees, for the access levels of the profile's top-level features and for the role levels,
	 * then resolves each authorization through them.
	 */
	@Override
	public List<FeatureAuthorization> getFeatureAuthorizationsFromLicense(final License license) {
		List<FeatureAuthorization> featureAuthorizationPairs = new ArrayList<FeatureAuthorization>();
		if (license != null) {
			ProductProfile profile = license.getProductProfile();
			final ProfileRole profileRole = license.getProfileRole();
			final Long roleId = profileRole.getId();

			Map<Long, Feature> allFeaturesMap = new HashMap<Long, Feature>();
			Map<Long, String> allFeatureVersionsMap = new HashMap<Long, String>();

			for (Feature f : profile.getFeatures()) {
				allFeaturesMap.putAll(getAllFeaturesMap(f));
				allFeatureVersionsMap.putAll(getAllFeatureVersionsMap(f));
			}

			// Map with access level id and its object.
			Map<Long, AuthorizationLevel> allAuthorizationLevels = new HashMap<Long, AuthorizationLevel>();

			for (Feature f : profile.getFeatures()) {
				if (f != null) {
					for (AccessLevel al : f.getAccessLevel()) {
						allAuthorizationLevels.put(al.getId(), getAuthorizationLevelsFromAccessLevel(al));
					}
				}
			}
			// Map containing authorization level for role of this profile
			Map<Long, AuthorizationLevel> profileLevels = getAuthorizationLevelsFromProductProfile(profile);

			if (profile.getProfileAuthorizations() != null) {
				for (ProfileAuthorization pa : profile.getProfileAuthorizations()) {

					final long authorizedRoleId = pa.getProfileRoleId();
					// roleId is a Long and authorizedRoleId a long, so the comparison unboxes and
					// compares values; a null roleId keeps the authorizations of every role.
					// Example: for a license with role 7, an authorization for role 9 is skipped.
					if (roleId != null && roleId != authorizedRoleId) {
						continue;
					}

					final long featureId = pa.getFeatureId();
					final long versionId = pa.getFeatureVersionId();

					// An authorization whose feature id is not in the profile's feature trees is
					// dropped, while an unknown version id still produces an entry with a null
					// granted version.
					final Feature feature = allFeaturesMap.get(featureId);
					if (feature == null) {
						continue;
					}
					final String featureVersion = allFeatureVersionsMap.get(versionId);
					FeatureAuthorization featureAuthorizationPair = new FeatureAuthorization();

					featureAuthorizationPair.setFeature(feature);
					featureAuthorizationPair.setGrantedVersion(featureVersion);
					final long accessLevelId = pa.getAccessLevelId();
					// Only a positive id selects an access level. Example: access level id 3 takes
					// the level stored under key 3, or null if no top-level feature has an access
					// level with that key; id 0 goes to the role branch and, for role 7, takes the
					// level built from role 7.
					if (accessLevelId > 0) {
						featureAuthorizationPair.setAuthorizationLevel(allAuthorizationLevels.get(accessLevelId));

					} else {
						// without an access level, the authorization level of the profile role is
						// used
						featureAuthorizationPair.setAuthorizationLevel(profileLevels.get(authorizedRoleId));
					}
					featureAuthorizationPairs.add(featureAuthorizationPair);
				}

			}

		}

		return featureAuthorizationPairs;
	}

	@Override
	public LicenseLibraryResponse getGdprConfigs() {
		return remoteLicenseService.getGdprConfigs();
	}

	/**
	 * Reports the hardware id with a status: null or empty means not detected, a number is checked
	 * against the values in the comment below, and any other non-empty text counts as detected.
	 * Example: 12345 is detected, -2 is not, ab-12 is detected through the NumberFormatException
	 * branch. The id is returned in every case, so callers should read the status before using it.
	 */
	@Override
	public LicenseLibraryResponse getHardwareIdDetails() {
		LOGGER.debug("Start - Get Hardware Id for mode {}",
				libraryManager.getLicensingMode() == LicenseMode.TOKEN
						? libraryManager.getTokenProperties().getHardwareIdSource()
						: libraryManager.getLimasProperties().getHardwareIdSource());

		final String hardwareId = hardwareIdImpl.getHardwareId();
		Validity validity = Validity.UNABLE_DETECT_HARDWAREID;
		if (hardwareId != null) {
			try {
				final long hardwareIdLongValue = Long.parseLong(hardwareId);
				// The values -1, -2 and -26 mean the hardware id could not be detected
				if (hardwareIdLongValue != -1 && hardwareIdLongValue != -2 && hardwareIdLongValue != -26) {
					validity = Validity.VALID_HARDWAREID_DETECTED;
				}
			} catch (final NumberFormatException numberFormatException) {
				if (StringUtils.isEmpty(hardwareId)) {
					validity = Validity.UNABLE_DETECT_HARDWAREID;
				} else {
					validity = Validity.VALID_HARDWAREID_DETECTED;
				}
			}
		}
		LOGGER.info("End - Get Hardware Id : statusCode {}  statusMessage {} Hardware Id {}", validity.getCode(),
				validity.getMessage(), hardwareId);
		return new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), hardwareId);
	}

	/**
	 * Scans all local licenses since no email is given, and on a valid license loads that user's
	 * key pairs into keyPairs. For any other status the response carries whatever keyPairs held
	 * before, which may be pairs from an earlier call.
	 */
	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairs() {
		ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
		try {
			Validity validationStatus = authenticateLicense(validationCheckType, null);
			if (validationStatus == Validity.VALID_LICENSE) {
				this.keyPairs = localLicenseService.getApplicationKeyPairs(user.getEmail(), localLicenseDirectory);
			}
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), keyPairs);

		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting key pairs with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e1) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e1);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e1.getMessage());
		}

	}

	/**
	 * Returns the single pair whose key UID matches ignoring case; a null keyUid matches nothing.
	 * A valid license without a match becomes an INVALID_KEYPAIR error, while a license that is
	 * not valid returns its status with a null pair.
	 */
	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairsWithKeyUID(String keyUid) {

		ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
		KeyPair requestedKeyPair = null;
		try {
			Validity validationStatus = authenticateLicense(validationCheckType, null);
			if (validationStatus == Validity.VALID_LICENSE) {
				this.keyPairs = localLicenseService.getApplicationKeyPairs(user.getEmail(), localLicenseDirectory);
				if (!keyPairs.isEmpty()) {
					for (KeyPair kp : keyPairs) {
						if (kp.getKeyUID().equalsIgnoreCase(keyUid)) {
							requestedKeyPair = kp;
							break;
						}
					}
				}
			}

			if (validationStatus == Validity.VALID_LICENSE && requestedKeyPair == null) {
				throw new KeyPairException(Validity.INVALID_KEYPAIR.getMessage());
			}
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(),
					requestedKeyPair);

		} catch (KeyPairException e) {
			LOGGER.error("Error getting keyPair", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_KEYPAIR.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting key pairs with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e1) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e1);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e1.getMessage());
		}

	}

	/**
	 * A non-null routine is registered with the TimeTracker and the clock refreshed before
	 * validating. LIMAS mode then runs validateLicense and TOKEN mode delegates to the adapter;
	 * any other mode gets a generic error.
	 */
	@Override
	public LicenseLibraryResponse getLicenseValidity(ICallbackRoutine call) {

		if (call != null) {
			TimeTracker timeTracker = TimeTracker.getInstance();
			timeTracker.addCallback(call);
			timeTracker.refresh();
		}
		// Token and Limas Mode will have different validations.
		LicenseMode mode = libraryManager.getLicensingMode();

		if (mode == LicenseMode.LIMAS) {
			return validateLicense();
		} else if (mode == LicenseMode.TOKEN) {
			return validateLicenseAdapter.getLicenseValidity(call);
		}

		return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
				"Error validating license");
	}

	/**
	 * Tries every stored license request, not just one: each request email is validated against
	 * the server, a server failure is logged and the next request tried, and the first valid
	 * result stops the search. If none is valid, local licenses are scanned. A valid result then
	 * gets the floating step and a reload from the stored file, as in validateLicense.
	 */
	@Override
	public LicenseLibraryResponse getLicenseValidityExtended() {

		LOGGER.info("Start - License Validation initiated for featureid  {} and featureVersion  {} from local directory {}",
				requestedFeatureId, requestedFeatureVersion, localLicenseDirectory);
		Validity validationStatus = Validity.NO_LICENSE;

		try {
			TimeTracker timeTracker = TimeTracker.getInstance();
			timeTracker.refresh();
			if (timeTracker.getStatus() != TimeTrackerCodes.TimeStatus.OK) {
				Validity timeValidity = Validity.DATE_MALFUNCTION;
				return new LicenseLibraryResponse(timeValidity.getCode(), timeValidity.getMessage(), user);
			}

			List<LicenseRequest> allRequests = licenseStorageService.getLicenseRequests(localLicenseDirectory);

			if (!allRequests.isEmpty()) {
				for (LicenseRequest request : allRequests) {
					String requestsEmail = request.getEmail();
					if (!StringUtils.isEmpty(requestsEmail)) {
						ValidationCheck validationCheckType = ValidationCheck.PROCESSED_LICENSE_REQUEST_VALIDATION;

						try {
							validationStatus = validateServerLicense(requestsEmail, validationCheckType);
						} catch (LicenseLibraryException e) {
							validationStatus = Validity.ERROR_VALIDATE_LICENSE;
							LOGGER.error(validationStatus.getMessage(), e);
							continue;
						}
						if (validationStatus == Validity.VALID_LICENSE) {
							break;
						}
					}
				}
			}
			// Here validationStatus is the status of the last request tried, or NO_LICENSE when no
			// request had an email; if the local fallback throws, the error is only logged and
			// that status is kept.
			if (validationStatus != Validity.VALID_LICENSE) {
				try {
					validationStatus = authenticateLicense(ValidationCheck.LOCAL_LICENSE_VALIDATION, null);
				} catch (LicenseLibraryException e) {
					LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
				} catch (IOException e) {
					LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
				}
			}

			if (validationStatus.getCode() == Validity.VALID_LICENSE.getCode()) {
				validationStatus = verifyAndProcessFloatingLicense(validationStatus, user);
				String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(),
						user.getEmail());
				final String userSelectLicenseFile = localLicenseDirectory + File.separator + licenseFileName;
				user = localLicenseService.readLocalLicenseFromFile(userSelectLicenseFile);
			}

			LOGGER.info("End - License Validation : statusCode {} statusMessage {}", validationStatus.getCode(),
					validationStatus.getMessage());

			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);

		} catch (LicenseFileNotFoundException e) {
			LOGGER.error(Validity.NO_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.NO_LICENSE.getCode(), e.getMessage());
		} catch (LicenseDecryptionException e) {
			LOGGER.error(Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (final IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}

	}

	/**
	 * Offline check: after the clock check it takes the default branch of authenticateLicense,
	 * which reads only local files. That branch does not assign the user field, so the response
	 * carries the empty User created by authenticateLicense.
	 */
	@Override
	public LicenseLibraryResponse getLocalLicenseValidity() {
		Validity validationStatus = Validity.NO_LICENSE;
		try {
			TimeTracker timeTracker = TimeTracker.getInstance();
			timeTracker.refresh();
			if (timeTracker.getStatus() != TimeTrackerCodes.TimeStatus.OK) {
				Validity timeValidity = Validity.DATE_MALFUNCTION;
				return new LicenseLibraryResponse(timeValidity.getCode(), timeValidity.getMessage(), user);
			}

			validationStatus = authenticateLicense(ValidationCheck.OFFLINE_LOCAL_LICENSE_VALIDATION, null);
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (final IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
		LOGGER.info("End - License Validation : statusCode {} statusMessage {}", validationStatus.getCode(),
				validationStatus.getMessage());

		return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);
	}

	/**
	 * An HTTP OK answer from the server means a pending request already exists and is reported as
	 * DUPLICATE_LICENSE_REQUEST. A server error attaches the request JSON stored locally for that
	 * user; every other code is passed through unchanged.
	 */
	@Override
	public LicenseLibraryResponse getPendingLicenseRequest(String emailId) {
		try {
			LicenseLibraryResponse licenseResponse;
			licenseResponse = remoteLicenseService.getPendingLicenseRequest(emailId, localLicenseDirectory);
			if (licenseResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()) {
				licenseResponse.setStatusCode(Validity.DUPLICATE_LICENSE_REQUEST.getCode());
				licenseResponse.setStatusMessage(Validity.DUPLICATE_LICENSE_REQUEST.getMessage());
			}else if(licenseResponse.getStatusCode()==Validity.RESTAPI_SERVER_ERROR.getCode())
			{
				licenseResponse.setResponseObject(licenseStorageService.getLicenseRequestJsonByUserName(emailId, localLicenseDirectory));
			}
			LOGGER.info("GET Pending LicenseRequest : statusCode {} statusMessage {}", licenseResponse.getStatusCode(),
					licenseResponse.getStatusMessage());

			return licenseResponse;
		} catch (final IOException e) {
			LOGGER.error("Error getting pending license request {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting pending license request from local directory {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
	}

	/**
	 * Returns the static result queue of PeriodicLicenseScheduler, which every instance of this
	 * class shares.
	 */
	@Override
	public BlockingQueue<Boolean> getPeriodicLicenseCheckQueue() {
		return PeriodicLicenseScheduler.resultQueue;
	}

	/**
	 * Returns the profile of the first license that lists the feature id at top level, compared
	 * ignoring case; the hardware id is not checked, and null means no license lists the feature.
	 */
	@Override
	public ProductProfile getProductProfileForRequestedFeature(final User loggedUser, final String featureId) {

		for (final License l : loggedUser.getLicenses()) {
			final ProductProfile selectedProductProfile = l.getProductProfile();
			for (final Feature f : selectedProductProfile.getFeatures()) {
				if (f.getStringId().equalsIgnoreCase(featureId)) {
					return selectedProductProfile;
				}
			}
		}

		return null;
	}

	/**
	 * Sends the email, the requested feature and this machine's hardware id to the server for
	 * prolongation and validates the returned user. The hardware id is taken as text from
	 * getHardwareIdDetails even when its status reports failed detection. With no user from the
	 * server the response is NO_LICENSE with a null user, and this.user is not changed.
	 */
	@Override
	public LicenseLibraryResponse getProlongedLicense(String emailId) {
		Validity ProlongedValidity = Validity.NO_LICENSE;
		User serverLogin = null;
		final String hardwareIdValue = String.valueOf(getHardwareIdDetails().getResponseObject());
		final LicenseProlongationDto prolongationObject = new LicenseProlongationDto();
		prolongationObject.setEmail(emailId);
		prolongationObject.setFeatureId(requestedFeatureId);
		prolongationObject.setHardwareId(hardwareIdValue);
		try {
			serverLogin = remoteLicenseService.prolongLicense(prolongationObject, localLicenseDirectory);
			if (serverLogin != null) {
				ProlongedValidity = validationService.validateLicenseFeatures(serverLogin, requestedFeatureId,
						requestedFeatureVersion);
			}

			LOGGER.info("End - License Validation : statusCode {} statusMessage {}", ProlongedValidity.getCode(),
					ProlongedValidity.getMessage());

			return new LicenseLibraryResponse(ProlongedValidity.getCode(), ProlongedValidity.getMessage(), serverLogin);
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting prolonged license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		}
	}

	@Override
	public LicenseLibraryResponse getRemainingTokenRenewalTime(final TokenRequest tokenRequest) {
		return validateLicenseAdapter.getRemainingTokenRenewalTime(tokenRequest);
	}

	@Override
	public LicenseLibraryResponse getServerBuildVersion() {

		return validateLicenseAdapter.getServerBuildVersion();
	}

	/**
	 * Finds a live thread anywhere in the JVM by exact name. It climbs from the current thread's
	 * group to the root group and enumerates recursively into an array sized from activeCount,
	 * which is only an estimate.
	 */
	public Thread getThreadByName(String threadName) {
		ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
		ThreadGroup parentGroup;
		while ((parentGroup = rootGroup.getParent()) != null) {
			rootGroup = parentGroup;
		}

		Thread[] threads = new Thread[rootGroup.activeCount()];
		// A completely full array may have left threads out, so the size is doubled until
		// enumerate returns fewer. Example: 12 estimated and 12 returned, retry with 24, 13
		// returned, stop. Unused slots remain null and are skipped below.
		while (rootGroup.enumerate(threads, true) == threads.length) {
			threads = new Thread[threads.length * 2];
		}

		for (Thread t : threads) {
			if (t != null) {
				if (t.getName().equals(threadName))
					return t;
			}
		}

		return null;
	}

	/**
	 * Runs the local-first validation for the given user and returns the resulting owner along
	 * with the status, also when the status is not valid.
	 */
	@Override
	public LicenseLibraryResponse getUserDetailsFromLicense(final String username) {
		ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
		try {
			LOGGER.debug("Start - License get user details initiated for user {}", username);
			Validity validationStatus = authenticateLicense(validationCheckType, username);
			LOGGER.info("End - License get user details: statusCode {} statusMessage {}", validationStatus.getCode(),
					validationStatus.getMessage());
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);
		} catch (LicenseDecryptionException e) {
			LOGGER.error(Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}

	}

	/**
	 * Local only: picks the user's stored license, falls back to the user field left by earlier
	 * calls when none is found, validates it and, if valid, registers a floating license without
	 * starting schedulers. The server is never asked.
	 */
	@Override
	public LicenseLibraryResponse getUserLicenseValidity(String emailId) {
		Validity validationStatus = Validity.NO_LICENSE;
		try {
			User userSelectedLicense = localLicenseService.getUserSelectedLocalLicense(emailId, localLicenseDirectory);
			if (userSelectedLicense != null) {
				user = userSelectedLicense;
			}
			validationStatus = validationService.validateLicenseFeatures(user, requestedFeatureId,
					requestedFeatureVersion);
			if (validationStatus.getCode() == Validity.VALID_LICENSE.getCode()) {
				validationStatus = verifyFloatingLicense(validationStatus, user);
			}

			LOGGER.info("End - License Validation : statusCode {} statusMessage {}", validationStatus.getCode(),
					validationStatus.getMessage());

			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);

		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (final IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}
	}

	/**
	 * Registers the routine with the TimeTracker and refreshes the clock before delegating to the
	 * adapter.
	 */
	@Override
	public LicenseLibraryResponse getUsersWithTokenForSystem(TokenRequest tokenRequest, ICallbackRoutine routine) {
		if (routine != null) {
			TimeTracker timeTracker = TimeTracker.getInstance();
			timeTracker.addCallback(routine);
			timeTracker.refresh();
		}
		return validateLicenseAdapter.getUsersWithTokenForSystem(tokenRequest, routine);
	}

	/**
	 * Lists user emails from every installed license in the directory, decrypting each one, plus
	 * the email of the stored license request. The licenses are decrypted but not validated
	 * against the feature, and the request email is added as it is, even if empty. The status is
	 * VALID_USERS for a non-empty list, otherwise NO_VALID_USERS.
	 */
	@Override
	public LicenseLibraryResponse getUsersWithValidLicenseForSystem() {
		try {
			Validity validationStatus = Validity.NO_VALID_USERS;
			List<String> users = new ArrayList<String>();
			List<String> installedLicenses = licenseStorageService.getInstalledLicenses(localLicenseDirectory);
			if (!installedLicenses.isEmpty()) {
				for (String licenseAsString : installedLicenses) {
					String userName = decryptionService.decryptLicenses(licenseAsString).getEmail();
					if (!StringUtils.isEmpty(userName)) {
						users.add(userName);
					}
				}
			}
			LicenseRequest licenseRequest = licenseStorageService.getLicenseRequest(localLicenseDirectory);
			if (licenseRequest != null) {
				users.add(licenseRequest.getEmail());
			}
			if (!users.isEmpty()) {
				validationStatus = Validity.VALID_USERS;
			}
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), users);
		} catch (LicenseDecryptionException e) {
			LOGGER.error("Error getting users with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting users with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e) {
			LOGGER.warn("{} : IOException {}", Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		}
	}

	/**
	 * Reads and validates a license from any path. A valid license, or one lacking only GDPR
	 * consent, is copied into the license directory, and only a valid one gets the floating step;
	 * other statuses leave the directory untouched. The local variable user shadows the field, so
	 * this call does not change it, and an IOException is reported with the ERROR_DECRYPT_LICENSE
	 * code.
	 */
	@Override
	public LicenseLibraryResponse importLicenseFile(String selectedLicenseLoc) {
		LOGGER.info("Start - License import initiated for feature {} from local directory {}", requestedFeatureId,
				selectedLicenseLoc);

		try {
			User user = localLicenseService.readLocalLicenseFromFile(selectedLicenseLoc);
			Validity validationStatus = validationService.validateLicenseFeatures(user, requestedFeatureId,
					requestedFeatureVersion);
			if (validationStatus == Validity.VALID_LICENSE) {
				processImportedLicense(selectedLicenseLoc, user);
				validationStatus = verifyAndProcessFloatingLicense(validationStatus, user);
			} else if (validationStatus == Validity.GDPR_CONSENT_NOT_ACCEPTED) {
				processImportedLicense(selectedLicenseLoc, user);
			}

			LOGGER.info("End - License import : statusCode {} statusMessage {} ", validationStatus.getCode(),
					validationStatus.getMessage());
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);
		} catch (IOException e) {
			LOGGER.error("Error reading license from source license directory", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseDecryptionException e) {
			LOGGER.error(Validity.ERROR_DECRYPT_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		}
	}

	@Override
	public boolean isFeatureAllowed(final TokenRequest tokenRequest) {
		return validateLicenseAdapter.isFeatureAllowed(tokenRequest);
	}

	@Override
	public boolean isLicenseExpired(Date licenseDate) {
		Date currentDate = new Date();
		return currentDate.before(licenseDate);
	}

	@Override
	public boolean isValidRegisteredFloatingLicense() {
		return isValidRegisteredFloatingLicense;
	}

	@Override
	public LicenseLibraryResponse releaseTokens(final TokenRequest tokenRequest) {
		return validateLicenseAdapter.releaseTokens(tokenRequest);
	}

	@Override
	public LicenseLibraryResponse resetPassword(String emailId) {
		return remoteLicenseService.resetPassword(emailId);
	}

	@Override
	public LicenseLibraryResponse updateGdprConsentByEmailId(GdprConsent gdprConsent, String emailId) {
		try {
			return remoteLicenseService.updateGdprConsentByEmailId(gdprConsent, emailId);
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_GDPR_UPDATE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_GDPR_UPDATE.getCode(), e.getMessage());

		}
	}

	/**
	 * Forces a server lookup through SERVER_LICENSE_VALIDATION without reading local files; when
	 * the server returns no user, the response carries NO_LICENSE and a null user.
	 */
	@Override
	public LicenseLibraryResponse updateLicenseFromServer(String emailId) {

		LOGGER.debug("Start - License update initiated for user {}", emailId);
		ValidationCheck validationCheckType = ValidationCheck.SERVER_LICENSE_VALIDATION;
		Validity validationStatus = Validity.NO_LICENSE;
		try {
			validationStatus = authenticateLicense(validationCheckType, emailId);

			LOGGER.info("End - License update : statusCode {} statusMessage {} ", validationStatus.getCode(),
					validationStatus.getMessage());
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(), user);
		} catch (LicenseDecryptionException e) {
			LOGGER.error("Error fetching updating license from server : {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error(Validity.ERROR_VALIDATE_LICENSE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}

	}

	/**
	 * Login against the server: the processed request for userName supplies the stored email and
	 * password, which the validation service compares with the given credentials before the
	 * features are checked. A valid license then gets floating registration without schedulers,
	 * and the user is reloaded from the stored file named after userName rather than after the
	 * server's email.
	 */
	@Override
	public LicenseLibraryResponse validateUserLogin(String userName, String password) {

		LOGGER.info("Start -  Validate user login for feature {} from local directory {}", requestedFeatureId,
				localLicenseDirectory);
		Validity licenseValidity = Validity.NO_LICENSE;
		try {
			User serverLogin = remoteLicenseService.getProcessedLicenseRequest(userName, localLicenseDirectory);
			this.user = serverLogin;
			if (serverLogin != null) {

				licenseValidity = validationService.validateUserCredentials(userName, password, serverLogin.getEmail(),
						serverLogin.getPassword());
				if (licenseValidity == Validity.VALID_USER_CREDENTIALS) {
					licenseValidity = validationService.validateLicenseFeatures(serverLogin, requestedFeatureId,
							requestedFeatureVersion);
					if (licenseValidity.getCode() == Validity.VALID_LICENSE.getCode()) {
						licenseValidity = verifyFloatingLicense(licenseValidity, serverLogin);
						String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(),
								userName);
						final String userSelectLicenseFile = localLicenseDirectory + File.separator + licenseFileName;
						user = localLicenseService.readLocalLicenseFromFile(userSelectLicenseFile);
						LOGGER.info("End - License Validation : statusCode {} statusMessage {}",
								licenseValidity.getCode(), licenseValidity.getMessage());
					}
				}
			}

			LOGGER.info("End - Validate user login : statusCode {} statusMessage {}", licenseValidity.getCode(),
					licenseValidity.getMessage());

			return new LicenseLibraryResponse(licenseValidity.getCode(), licenseValidity.getMessage(), this.user);
		} catch (LicenseDecryptionException e) {
			LOGGER.error("Error validating user license login", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_DECRYPT_LICENSE.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error validating user license login", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		} 
	}

	/**
	 * Selects the first key pair whose name matches ignoring case and which is active, so an
	 * inactive pair with the matching name is passed over. A valid license without such a pair
	 * becomes an INVALID_KEYPAIR error.
	 */
	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairs(String keyName) {
		ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
		KeyPair requestedKeyPair = null;
		try {
			Validity validationStatus = authenticateLicense(validationCheckType, null);
			if (validationStatus == Validity.VALID_LICENSE) {
				this.keyPairs = localLicenseService.getApplicationKeyPairs(user.getEmail(), localLicenseDirectory);
				if (!keyPairs.isEmpty()) {
					for (KeyPair kp : keyPairs) {
						if (kp.getName().equalsIgnoreCase(keyName) && kp.isActive()) {
							requestedKeyPair = kp;
							break;
						}
					}
				}
			}

			if (validationStatus == Validity.VALID_LICENSE && requestedKeyPair == null) {
				throw new KeyPairException(Validity.INVALID_KEYPAIR.getMessage());
			}
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(),
					requestedKeyPair);

		} catch (KeyPairException e) {
			LOGGER.error("Error getting keyPair", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_KEYPAIR.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting key pairs with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e1) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e1);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e1.getMessage());
		}
	}

	/**
	 * Same as getLicenseValidity(call), except that TOKEN mode also passes the token request to
	 * the adapter; LIMAS mode ignores tokenRequest.
	 */
	@Override
	public LicenseLibraryResponse getLicenseValidity(final TokenRequest tokenRequest, ICallbackRoutine call) {
		if (call != null) {
			TimeTracker timeTracker = TimeTracker.getInstance();
			timeTracker.addCallback(call);
			timeTracker.refresh();
		}
		// Token and Limas Mode will have different validations.
		LicenseMode mode = libraryManager.getLicensingMode();

		if (mode == LicenseMode.LIMAS) {
			return validateLicense();
		} else if (mode == LicenseMode.TOKEN) {
			return validateLicenseAdapter.getLicenseValidity(tokenRequest, call);
		}

		return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
				"Error validating license");
	}

	/**
	 * Validates the named user's license instead of scanning all local licenses. An empty user
	 * name is answered at once with the HTTP_STATUS_RESOURCE_NOT_FOUND code and the NO_USER_FOUND
	 * message.
	 */
	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairsWithKeyUID(String keyUid, String userName) {
		ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
		KeyPair requestedKeyPair = null;
		try {
			if (StringUtils.isEmpty(userName)) {
				return new LicenseLibraryResponse(Validity.HTTP_STATUS_RESOURCE_NOT_FOUND.getCode(),
						Validity.NO_USER_FOUND.getMessage(), null);
			}

			Validity validationStatus = authenticateLicense(validationCheckType, userName);
			if (validationStatus == Validity.VALID_LICENSE) {
				this.keyPairs = localLicenseService.getApplicationKeyPairs(user.getEmail(), localLicenseDirectory);
				if (!keyPairs.isEmpty()) {
					for (KeyPair kp : keyPairs) {
						if (kp.getKeyUID().equalsIgnoreCase(keyUid)) {
							requestedKeyPair = kp;
							break;
						}
					}
				}
			}

			if (validationStatus == Validity.VALID_LICENSE && requestedKeyPair == null) {
				throw new KeyPairException(Validity.INVALID_KEYPAIR.getMessage());
			}
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(),
					requestedKeyPair);

		} catch (KeyPairException e) {
			LOGGER.error("Error getting keyPair", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_KEYPAIR.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting key pairs with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e1) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e1);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e1.getMessage());
		}
	}

	/**
	 * Chooses between asking the server and trusting the stored license by its age. The second
	 * line of the stored license file holds a date; when that date plus minutes has passed, or the
	 * file is missing or has fewer than two lines, getApprovedLicense(emailId) asks the server,
	 * otherwise getUserLicenseValidity validates the local copy.
	 */
	@Override
	public LicenseLibraryResponse getApprovedLicense(String emailId, int minutes) {

		try {
			final String licenseFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), emailId);
			final String licenseFilePath = localLicenseDirectory + File.separator + licenseFileName;
			final File licenseFile = new File(licenseFilePath);
			if (!licenseFile.exists()) {
				return getApprovedLicense(emailId);
			} else {
				if (Files.readAllLines(Paths.get(licenseFilePath)).size() > 1) {
					final String dateLine = Files.readAllLines(Paths.get(licenseFilePath)).get(1);
					// Skips the colon and the one space after it; text not matching the date
					// pattern throws ParseException, which is reported as INVALID_FILE.
					final String dateString = dateLine.substring(dateLine.indexOf(":") + 2);
					Date date = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy").parse(dateString);
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.MINUTE, minutes);
					date = c.getTime();
					final Date currentDate = new Date();
					// Example: stored date 10:00 and minutes 30 give 10:30, so a call at 10:45
					// asks the server and one at 10:15 uses the local license; negative minutes
					// move the limit earlier.
					if (currentDate.after(date)) {
						return getApprovedLicense(emailId);
					} else {
						return getUserLicenseValidity(emailId);
					}

				} else {
					return getApprovedLicense(emailId);
				}
			}
		} catch (IOException e) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		} catch (ParseException e) {
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e.getMessage());
		}

	}

	/**
	 * Same name-and-active selection as getLicenseApplicationKeyPairs(keyName), but validating the
	 * named user's license, with an empty user name answered at once as NO_USER_FOUND.
	 */
	@Override
	public LicenseLibraryResponse getLicenseApplicationKeyPairs(String keyName, String userName) {
		ValidationCheck validationCheckType = ValidationCheck.LOCAL_LICENSE_VALIDATION;
		KeyPair requestedKeyPair = null;
		try {
			if (StringUtils.isEmpty(userName)) {
				return new LicenseLibraryResponse(Validity.HTTP_STATUS_RESOURCE_NOT_FOUND.getCode(),
						Validity.NO_USER_FOUND.getMessage(), null);
			}

			Validity validationStatus = authenticateLicense(validationCheckType, userName);
			if (validationStatus == Validity.VALID_LICENSE) {
				this.keyPairs = localLicenseService.getApplicationKeyPairs(user.getEmail(), localLicenseDirectory);
				if (!keyPairs.isEmpty()) {
					for (KeyPair kp : keyPairs) {
						if (kp.getName().equalsIgnoreCase(keyName) && kp.isActive()) {
							requestedKeyPair = kp;
							break;
						}
					}
				}
			}

			if (validationStatus == Validity.VALID_LICENSE && requestedKeyPair == null) {
				throw new KeyPairException(Validity.INVALID_KEYPAIR.getMessage());
			}
			return new LicenseLibraryResponse(validationStatus.getCode(), validationStatus.getMessage(),
					requestedKeyPair);

		} catch (KeyPairException e) {
			LOGGER.error("Error getting keyPair", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_KEYPAIR.getCode(), e.getMessage());
		} catch (LicenseLibraryException e) {
			LOGGER.error("Error getting key pairs with valid license {}", e);
			return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(), e.getMessage());
		} catch (IOException e1) {
			LOGGER.error(Validity.INVALID_FILE.getMessage(), e1);
			return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(), e1.getMessage());
		}
	}
}

/*
 * Acts as the client for a remote licensing server: it builds endpoint URLs from the configured
 * server base, obtains a security token, and sends GDPR consent, registration, license fetch,
 * prolongation, password-reset and app-update calls through the REST request handler. Most calls
 * resolve the token the same way: a token stored locally through the local license service is
 * tried first, and only when that is null is one requested from the server for a processed license
 * request. License payloads from the server are unwrapped from a JSON map, written to a per-user
 * file in the license directory after a path containment check, and then decrypted into a User.
 * The server URL and license directory are read from the library manager's properties when an
 * instance is created. A resource-not-found answer from the token or license-fetch endpoints
 * deletes the user's local license file.
 */
package com.quaterio.license.library.licenseservice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IRestApiRequestHandler;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.api.impl.RestApiRequestHandlerImpl;
import com.quaterio.license.library.api.impl.ValidationCheck;
import com.quaterio.license.library.decryption.DecryptionService;
import com.quaterio.license.library.decryption.DecryptionServiceImpl;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.dto.LicenseProlongationDto;
import com.quaterio.license.library.dto.ResponseDto;
import com.quaterio.license.library.dto.UpdateDto;
import com.quaterio.license.library.entity.GdprConsent;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.entity.SecurityToken;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.storage.HomeLicenseStore;
import com.quaterio.license.library.storage.LicenseStorageService;
import com.quaterio.license.library.utils.ApplicationUtils;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.Map;

/**
 * Remote license service implementation.
 */
public class RemoteLicenseServiceImpl extends AbstractLicenseService implements RemoteLicenseService {
    /**
     * Shared prefix for the error logs written when fetching or processing a license from the
     * server fails, in the processed-request, sync and app-update paths.
     */
    private static final String ERR_FETCHING_LICENSE_SERVER_MSG = "Error Fetching the license from the server";
    private static final String ERR_FETCHING_SECURITY_TOKEN_MSG =
            "Error fetching security token for the processed license request";
    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteLicenseServiceImpl.class);

    /**
     * Passed as the token argument for calls that send no security token: registration, GDPR
     * configuration, pending requests and the token request itself.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Key in the server's license JSON whose string value is the encrypted license that gets
     * written to disk and later decrypted.
     */
    private static final String LICENSE_OBJECT_KEY = "license";
    /**
     * REST API Service.
     */
    private IRestApiRequestHandler restRequestHandler = new RestApiRequestHandlerImpl();
    /**
     * Library manager supplying the LIMAS properties.
     */
    public LicenseLibraryManager libraryManager = LicenseLibraryManager.getInstance();
    /**
     * Server base URL, configured via the LIMAS properties.
     */
    private final String serverUrl = libraryManager.getLimasProperties().getServerUrl();
    /**
     * Local license Directory, configured via the LIMAS properties.
     */
    private final String localLicenseDirectory = libraryManager.getLimasProperties().getLicenseStorageFolder();
    /**
     * Deletes license and license request files for an email in a given folder; used after
     * resource-not-found answers and after a successful delete or processed fetch.
     */
    private LicenseStorageService licenseStorageService;
    private DecryptionService decryptionService;
    /**
     * Instance of local license service.
     */
    private LocalLicenseService localLicenseService;

    /**
     * Remote license service constructor.
     */
    public RemoteLicenseServiceImpl() {
        // Field initializers have already run when this body starts, so serverUrl and
        // localLicenseDirectory hold the values the library manager had at construction; the
        // collaborators created here belong to this instance.
        licenseStorageService = new HomeLicenseStore();
        decryptionService = new DecryptionServiceImpl();
        localLicenseService = new LocalLicenseServiceImpl();
    }

    /**
     * Saves GDPR Consent.
     *
     * @param gdprConsent object of GDPR consent
     * @return LicenseLibraryResponse
     * @throws LicenseLibraryException in case of an error/exception
     */
    @Override
    public LicenseLibraryResponse saveGdprConsent(GdprConsent gdprConsent) throws LicenseLibraryException {
        String gdprSaveUpdateUrl = ApplicationUtils.getGdprConsentUrl(serverUrl);
        // A null consent skips the server entirely and falls through to the ERROR_VALIDATE_LICENSE
        // response at the end.
        if (gdprConsent != null) {
            try {
                // The user's email keys both the local token lookup and the server token request;
                // a consent whose getUser() returns null throws a NullPointerException here, which
                // the IOException handler does not catch.
                String email = gdprConsent.getUser().getEmail();
                // The locally stored token is preferred, so the server is only asked for a token
                // when none is stored for this email.
                SecurityToken token = localLicenseService.getSecurityToken(email, localLicenseDirectory);
                String encodedToken;
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // try fetching a token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(email, localLicenseDirectory);
                    // An empty or null result means the server gave no token (non-success status,
                    // not-found, or an I/O failure), so the call is abandoned with
                    // SECURITY_TOKEN_NOTFOUND instead of being sent without a token.
                    if (StringUtils.isEmpty(encodedToken)) {
                        LOGGER.warn("No security token available to fetch the updated license from the server for {}",
                                email);
                        return ApplicationUtils.getLicenseLibraryError(
                                Validity.SECURITY_TOKEN_NOTFOUND.getCode(),
                                "Error fetching security token for user " + email);
                    }
                }
                // The consent is serialized to JSON and sent as the body of a save call,
                // authorized with the resolved token; the handler's response is returned to the
                // caller as is.
                String gdprJson = JsonUtil.getJsonFromObject(gdprConsent);
                return restRequestHandler.executeSaveCall(gdprSaveUpdateUrl, gdprJson, encodedToken);
            } catch (IOException e) {
                LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
                return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(),
                        "Error fetching security token for user ");
            }
        }
        // Reached only when the consent object is null.
        return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
                "Error fetching security token for user ");
    }

    /**
     * Updates GDPR consent.
     *
     * @param gdprObject GdprObject DTO
     * @param id         user id
     * @return LicenseLibraryResponse LicenseLibraryResponse object
     * @throws LicenseLibraryException in case of an error/exception
     */
    @Override
    public LicenseLibraryResponse updateGdprConsentByEmailId(GdprConsent gdprObject, String id)
            throws LicenseLibraryException {
        // The URL template holds a format placeholder that is filled with the user id further
        // down.
        String gdprUpdateByIdUrl = ApplicationUtils.getGdprConsentUrlByUserName(serverUrl);
        if (gdprObject != null) {
            try {
                // The id argument is used as the email key for the token lookup, so it must match
                // the email the token was stored under.
                SecurityToken token = localLicenseService.getSecurityToken(id, localLicenseDirectory);
                String encodedToken;
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // Try fetching a token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(id, localLicenseDirectory);
                    if (StringUtils.isEmpty(encodedToken)) {
                        return ApplicationUtils.getLicenseLibraryError(
                                Validity.SECURITY_TOKEN_NOTFOUND.getCode(),
                                "Error fetching security token for user " + id);
                    }
                }
                String gdprJson = JsonUtil.getJsonFromObject(gdprObject);
                // The same consent resource is changed with an update call; the id goes through
                // ApplicationUtils.getEncodedValue before it is formatted into the template.
                return restRequestHandler.executeUpdateCall(
                        String.format(gdprUpdateByIdUrl, ApplicationUtils.getEncodedValue(id)),
                        gdprJson, encodedToken);
            } catch (IOException e) {
                LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
                return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(),
                        "Error fetching security token for user");
            }
        }
        // Reached only when the consent object is null.
        return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
                "Error fetching security token for user");
    }

    /**
     * Saves GDPR Consent against a user ID.
     *
     * @param gdprObject GdprObject DTO
     * @param id         user id
     * @return LicenseLibraryResponse LicenseLibraryResponse object
     * @throws LicenseLibraryException in case of an error/exception
     */
    @Override
    public LicenseLibraryResponse saveGdprConsentByEmailId(GdprConsent gdprObject, String id)
            throws LicenseLibraryException {
        String gdprSaveUpdateByIdUrl = ApplicationUtils.getGdprConsentUrlByUserName(serverUrl);
        if (gdprObject != null) {
            try {
                // Token resolution is the same as in the other GDPR methods: the stored token
                // first, then a token from the server, else a SECURITY_TOKEN_NOTFOUND response.
                SecurityToken token = localLicenseService.getSecurityToken(id, localLicenseDirectory);
                String encodedToken;
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // Try fetching a token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(id, localLicenseDirectory);
                    if (StringUtils.isEmpty(encodedToken)) {
                        return ApplicationUtils.getLicenseLibraryError(
                                Validity.SECURITY_TOKEN_NOTFOUND.getCode(),
                                "Error fetching security token for user " + id);
                    }
                }
                String gdprJson = JsonUtil.getJsonFromObject(gdprObject);
                // Unlike the update and delete variants, the id is formatted into the URL as
                // given, without getEncodedValue.
                return restRequestHandler.executeSaveCall(String.format(gdprSaveUpdateByIdUrl, id),
                        gdprJson, encodedToken);
            } catch (IOException e) {
                LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
                return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(),
                        "Error fetching security token for user ");
            }
        }
        // Reached only when the consent object is null.
        return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
                "Error fetching security token for user ");
    }

    /**
     * Deletes GDPR Consent.
     *
     * @param gdprObject GdprObject DTO
     * @return LicenseLibraryResponse
     * @throws LicenseLibraryException in case of an error/exception
     */
    @Override
    public LicenseLibraryResponse deleteGdprConsentById(GdprConsent gdprObject) throws LicenseLibraryException {
        String gdprDeleteByIdUrl = ApplicationUtils.getGdprConsentUrlById(serverUrl);
        if (gdprObject != null) {
            try {
                // The token is resolved by the consent's user email, while the URL below is keyed
                // by the consent's own id.
                String email = gdprObject.getUser().getEmail();
                SecurityToken token = localLicenseService.getSecurityToken(email, localLicenseDirectory);
                String encodedToken;
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // try fetching a token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(email, localLicenseDirectory);
                    if (StringUtils.isEmpty(encodedToken)) {
                        return ApplicationUtils.getLicenseLibraryError(
                                Validity.SECURITY_TOKEN_NOTFOUND.getCode(),
                                "Error fetching security token for user " + email);
                    }
                }

                // The consent id fills the URL template and no body is sent; the server's delete
                // response is returned directly.
                return restRequestHandler.executeDeleteCall(String.format(gdprDeleteByIdUrl, gdprObject.getId()),
                        encodedToken);
            } catch (IOException e) {
                LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
                return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(),
                        "Error fetching security token for user ");
            }
        }
        // Reached only when the consent object is null.
        return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
                "Error fetching security token for user ");
    }

    /**
     * Deletes GDPR Consent by email.
     *
     * @param gdprObject GdprObject DTO
     * @param id         user id
     * @return LicenseLibraryResponse LicenseLibraryResponse object
     * @throws LicenseLibraryException in case of an error/exception
     */
    @Override
    public LicenseLibraryResponse deleteGdprConsentByEmailId(GdprConsent gdprObject, String id)
            throws LicenseLibraryException {
        String gdprDeleteByEmailUrl = ApplicationUtils.getGdprConsentUrlByUserName(serverUrl);
        if (gdprObject != null) {
            try {
                // The id doubles as the email key for the stored token.
                SecurityToken token = localLicenseService.getSecurityToken(id, localLicenseDirectory);
                String encodedToken;
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // Try fetching a token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(id, localLicenseDirectory);
                    if (StringUtils.isEmpty(encodedToken)) {
                        return ApplicationUtils.getLicenseLibraryError(
                                Validity.SECURITY_TOKEN_NOTFOUND.getCode(),
                                "Error fetching security token for user " + id);
                    }
                }
                LicenseLibraryResponse response = restRequestHandler.executeDeleteCall(
                        String.format(gdprDeleteByEmailUrl, ApplicationUtils.getEncodedValue(id)), encodedToken);
                // The local license file for this user is removed only when the server answers OK;
                // any other status leaves local files untouched.
                if (response.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()) {
                    licenseStorageService.deleteLicenseFile(id, localLicenseDirectory);
                }
                // The server response is returned whether or not the local file was deleted.
                return response;
            } catch (IOException e) {
                LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
                return ApplicationUtils.getLicenseLibraryError(Validity.INVALID_FILE.getCode(),
                        "Error fetching security token for user ");
            }
        }
        return ApplicationUtils.getLicenseLibraryError(Validity.ERROR_VALIDATE_LICENSE.getCode(),
                "Error fetching security token for user ");
    }

    /**
     * Fetches the GDPR configuration from the configured server.
     *
     * @return LicenseLibraryResponse LicenseLibraryResponse object
     */
    @Override
    public LicenseLibraryResponse getGdprConfigs() {
        // The configuration endpoint needs no security token, so an empty token is sent.
        String gdprGetUrl = ApplicationUtils.getGdprConfig(serverUrl);
        LOGGER.info("Call to Server to get gdpr for the configured server {}", gdprGetUrl);
        return restRequestHandler.executeGetCall(gdprGetUrl, EMPTY_STRING);

    }

    /**
     * Fetches the license of a user from the server, either as a processed license request or by syncing.
     *
     * @param email           User email ID
     * @param validationCheck kind of validation being performed
     * @return user, or null if no license could be fetched
     * @throws LicenseLibraryException in case of an error/exception
     */
    @Override
    public User getLicenseFromServer(String email, ValidationCheck validationCheck) throws LicenseLibraryException {
        User user = null;
        // A null or empty email returns null without contacting the server.
        if (!StringUtils.isEmpty(email)) {
            LOGGER.info("Call to Server to get updated license for user {} ", email);
            try {
                // The three processed-request validation kinds go through
                // getProcessedLicenseRequest; every other kind, including null, syncs the existing
                // license with a stored or server-issued token.
                if (validationCheck != ValidationCheck.PROCESSED_CLOUD_APPLICATION_LICENSE_REQUEST_VALIDATION
                        && validationCheck != ValidationCheck.PROCESSED_LICENSE_REQUEST_VALIDATION
                        && validationCheck != ValidationCheck.LOGIN_PROCESSED_LICENSE_REQUEST_VALIDATION) {
                    String licenseJson = syncLicense(email, localLicenseDirectory);
                    // syncLicense gives null when no token could be obtained, when the server
                    // reports not-found, or for other non-OK statuses, and this method then
                    // returns null.
                    if (StringUtils.isEmpty(licenseJson)) {
                        return null;
                    }
                    // The encrypted license string written by syncLicense is decrypted into the
                    // User returned to the caller.
                    user = decryptionService.decryptLicenses(licenseJson);
                } else {
                    // This path never returns null on its own, because getProcessedLicenseRequest
                    // falls back to the user's selected local license.
                    user = getProcessedLicenseRequest(email, localLicenseDirectory);
                }
            } catch (IOException e) {
                // Only I/O failures are logged and swallowed, leaving user null; a
                // LicenseLibraryException propagates to the caller.
                LOGGER.error("Error Fetching the license from the serverfor user {} {}", email, e);
            }
        }
        return user;
    }

    /**
     * Sends registration to the configured server.
     *
     * @param licenseRequest license request.
     * @return the response.
     */
    @Override
    public LicenseLibraryResponse sendRegistrationRequest(final LicenseRequest licenseRequest) throws IOException {
        // Registration is sent without a security token, since the request is saved before the
        // user holds any license.
        String licenseRequestUrl = ApplicationUtils.getLicenseRequestServerUrl(serverUrl);
        String jsonString = JsonUtil.getJsonFromObject(licenseRequest);
        LicenseLibraryResponse licenseLibraryResponse =
                restRequestHandler.executeSaveCall(licenseRequestUrl, jsonString, EMPTY_STRING);
        // A conflict status marks a duplicate request: its status code is replaced with
        // DUPLICATE_LICENSE_REQUEST and nothing is written locally.
        if (licenseLibraryResponse.getStatusCode() != Validity.HTTP_STATUS_CONFLICT.getCode()) {
            if (licenseLibraryResponse.getStatusCode() != Validity.HTTP_STATUS_CREATED.getCode()
                    || licenseLibraryResponse.getStatusCode() != Validity.HTTP_STATUS_OK.getCode()) {
                licenseLibraryResponse.setResponseObject(licenseRequest);
            }
            // The request file name comes from the email through the configured format, so the
            // email decides where the file would be placed.
            String licenseRequestFilename = String.format(RestApiConstants.LICENSE_REQUEST_FILENAME_FORMAT.getValue(),
                    licenseRequest.getEmail());
            File licenseRequestFile = new File(localLicenseDirectory + File.separator + licenseRequestFilename);
            // The containment check stops a name that climbs out of the directory from being
            // written; for example, if the formatted name contains "../other", the normalized path
            // no longer starts with the directory and only an error is logged.
            if (isInsideDirectory(licenseRequestFile, localLicenseDirectory)) {
                // For every status other than conflict, the request JSON is stored locally; I/O
                // failures here or during serialization propagate as IOException.
                FileHelper.writeFileAsString(licenseRequestFile, JsonUtil.getJsonFromObject(licenseRequest));
            } else {
                LOGGER.error("License request file name for user {} is not within the license directory",
                        licenseRequest.getEmail());
            }
        } else {
            licenseLibraryResponse.setStatusCode(Validity.DUPLICATE_LICENSE_REQUEST.getCode());
        }
        return licenseLibraryResponse;
    }

    /**
     * Get Pending LicenseRequest.
     *
     * @param email      email id of the license request object.
     * @param homeFolder Home folder.
     * @return the response.
     */

    @Override
    public LicenseLibraryResponse getPendingLicenseRequest(String email, String homeFolder) {
        // The local variable shadows the field; this.serverUrl is the configured base and the
        // local one is the pending-request URL template.
        String serverUrl = ApplicationUtils.getPendingLicenseRequestByEmail(this.serverUrl);
        LOGGER.debug("Call to Server to get pending license request for user {} from {}", email, serverUrl);
        // The email fills the template after getEncodedValue, and the call is made with no token.
        return restRequestHandler.executeGetCall(String.format(serverUrl, ApplicationUtils.getEncodedValue(email)),
                EMPTY_STRING);

    }

    /**
     * Gets a security token for the processed license request.
     *
     * @param email       User email ID
     * @param limasHomeIn Limas Home
     * @return Security token from the server
     */
    @Override
    public String getSecurityTokenForProcessedLicenseRequest(String email, String limasHomeIn) {
        // The token endpoint URL is built from the configured base; limasHomeIn is used only to
        // decide where to delete a license file on not-found.
        String serverUrl = ApplicationUtils.getTokenForProcessedLicenseRequestUrl(this.serverUrl);
        if (!StringUtils.isEmpty(email)) {
            try {
                // The email itself is the request body, not a JSON object, and no token is sent
                // because this call is what obtains one.
                LicenseLibraryResponse response =
                        restRequestHandler.executeSaveCall(serverUrl, email, EMPTY_STRING);
                int statusCode = response.getStatusCode();
                // Both 200 and 201 count as success; the body is parsed as a ResponseDto whose
                // data field carries the token string.
                if (statusCode == Validity.HTTP_STATUS_CREATED.getCode()
                        || statusCode == Validity.HTTP_STATUS_OK.getCode()) {
                    ResponseDto responseDto = (ResponseDto) JsonUtil.getObjectFromJsonResponse(
                            (String) response.getResponseObject(), ResponseDto.class);
                    return responseDto.getData();
                } else if (statusCode == Validity.HTTP_STATUS_RESOURCE_NOT_FOUND.getCode()) {
                    licenseStorageService.deleteLicenseFile(email, limasHomeIn);
                }
            } catch (IOException e) {
                LOGGER.error("Error fetching security token for the processed license request {}", e);
            }
        }
        // Null covers an empty email, any other status, and I/O failures; callers test the result
        // with StringUtils.isEmpty.
        return null;
    }

    /**
     * Fetches updated/processed license from the remote server.
     *
     * @param email       User email ID
     * @param limasHomeIn Limas Home folder
     * @return user, or the user's selected local license if none could be fetched.
     */
    @Override
    public User getProcessedLicenseRequest(String email, String limasHomeIn) throws LicenseLibraryException, IOException {
        User user = null;
        // This path always asks the server for a fresh token and never uses a stored one.
        String encodedToken = getSecurityTokenForProcessedLicenseRequest(email, limasHomeIn);
        if (!StringUtils.isEmpty(encodedToken)) {
            String serverUrl =
                    ApplicationUtils.getEncryptedLicensingServerUrl(this.serverUrl);
            // The license is fetched from the same encrypted-license endpoint that syncLicense
            // uses, keyed by the encoded email.
            LicenseLibraryResponse licenseFileResponse = restRequestHandler.executeGetCall(
                    String.format(serverUrl, ApplicationUtils.getEncodedValue(email)),
                    encodedToken);
            if (licenseFileResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()) {
                String licenseJson = (String) licenseFileResponse.getResponseObject();
                try {
                    if (!StringUtils.isEmpty(licenseJson)) {
                        // updateLicenseFile replaces the response JSON with the encrypted string
                        // under the license key and writes it to the user's license file; it
                        // returns null when that key is missing.
                        licenseJson = updateLicenseFile(licenseJson, limasHomeIn, email);
                        // The pending request file is removed after the license is written and
                        // before decryption, so a decryption failure still leaves it deleted.
                        licenseStorageService.deleteLicenseRequestFile(email, limasHomeIn);
                        user = decryptionService.decryptLicenses(licenseJson);
                    }
                } catch (LicenseLibraryException e) {
                    // Decryption or storage errors are logged and end in the local fallback below;
                    // an IOException from parsing the response propagates instead.
                    LOGGER.error(ERR_FETCHING_LICENSE_SERVER_MSG + " {} for user {} {}", serverUrl, email, e);
                }
            }
        }
        // Any failed step (no token, non-OK status, empty body, or a caught exception) falls back
        // to the license the user selected locally.
        if (user == null) {
            return localLicenseService.getUserSelectedLocalLicense(email, limasHomeIn);
        }
        return user;
    }

    /**
     * Updates license.
     *
     * @param licenseJson   License json.
     * @param homeDirectory Home directory.
     * @param email         User email ID.
     * @return the encrypted license taken from the json.
     */
    private String updateLicenseFile(String licenseJson, String homeDirectory, String email) throws IOException {
        Map<String, Object> map;
        String encryptedJson = null;
        // The whole response is read as a generic map; a body that is not a JSON object throws an
        // IOException to the caller.
        map = (Map<String, Object>) new ObjectMapper().readerFor(Map.class).readValue(licenseJson);
        // With {"license":"abc"} the string "abc" is written and returned; with {"other":1}
        // nothing is written and null is returned.
        if (map.get(LICENSE_OBJECT_KEY) != null) {
            // The value is cast to String, so a non-string value under the license key throws a
            // ClassCastException.
            encryptedJson = (String) map.get(LICENSE_OBJECT_KEY);
            if (!StringUtils.isEmpty(encryptedJson)) {
                String fileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), email);
                File licenseFile = new File(homeDirectory + File.separator + fileName);
                // The license file is written only if its resolved path lies inside the home
                // directory; otherwise the refusal is logged.
                if (isInsideDirectory(licenseFile, homeDirectory)) {
                    // The current time is passed to FileHelper along with the encrypted content.
                    FileHelper.writeFileAsString(licenseFile, encryptedJson, new Date());
                } else {
                    LOGGER.error("License file name for user {} is not within the license directory", email);
                }
            }

        }
        // The encrypted string is returned even when the containment check refused the write, so
        // callers still decrypt it.
        return encryptedJson;
    }

    /**
     * Checks whether the given file lies within the given directory.
     *
     * @param file      file to check
     * @param directory directory the file must lie in
     * @return true if the file is located within the directory
     */
    private static boolean isInsideDirectory(File file, String directory) {
        // Both paths are made absolute and normalized, so relative paths resolve against the
        // working directory and ".." segments are removed before comparing; the appended separator
        // does not survive normalization.
        Path base = new File(directory + File.separator).toPath().toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        // Path.startsWith compares whole name elements, so /data/lic-old/x does not count as
        // inside /data/lic, and equals excludes the directory itself; for example, /data/lic/../x
        // normalizes to /data/x and returns false.
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * fetches the updated license from the server.
     */
    @Override
    public String syncLicense(String email, String homefolder) {
        // Returns the encrypted license string that was written locally, or null.
        String encodedToken = null;
        String serverUrl =
                ApplicationUtils.getEncryptedLicensingServerUrl(this.serverUrl);
        String licenseJson = null;
        if (!StringUtils.isEmpty(email)) {
            try {
                // The stored token is looked up in the given home folder first, and a server token
                // is requested only when none is found.
                SecurityToken token = localLicenseService.getSecurityToken(email, homefolder);
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // try to get a new token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(email, localLicenseDirectory);
                    if (StringUtils.isEmpty(encodedToken)) {
                        LOGGER.warn("No security token available to fetch the updated"
                                + " license from the server for {}", email);
                        // With no stored token and no server token there is nothing to authorize
                        // the fetch, so null is returned after a warning.
                        return null;
                    }
                }
                LicenseLibraryResponse licenseFileResponse = restRequestHandler.executeGetCall(
                        String.format(serverUrl, ApplicationUtils.getEncodedValue(email)),
                        encodedToken);
                // On OK the response JSON is unwrapped to the encrypted license and written to the
                // user's license file in homefolder.
                if (licenseFileResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()) {
                    licenseJson = (String) licenseFileResponse.getResponseObject();
                    licenseJson = updateLicenseFile(licenseJson, homefolder, email);
                } else if (licenseFileResponse.getStatusCode()
                        == Validity.HTTP_STATUS_RESOURCE_NOT_FOUND.getCode()) {
                    licenseStorageService.deleteLicenseFile(email, homefolder);
                    return null;
                }
            } catch (IOException e) {
                // Failures are logged and not rethrown; the method returns whatever licenseJson
                // holds at that point.
                LOGGER.error(ERR_FETCHING_LICENSE_SERVER_MSG + " {} for user {} {}", serverUrl, email, e);
            } catch (LicenseLibraryException e) {
                LOGGER.error(ERR_FETCHING_LICENSE_SERVER_MSG + " {} for user {} {}", serverUrl, email, e);
            }
        }
        return licenseJson;
    }

    /**
     * Fetches prolonged license from the remote server.
     *
     * @param licenseProlongationDto Prolong Licensing DTO
     * @param homefolder             limas home folder
     * @return User object
     * @throws LicenseLibraryException if no prolonged license could be obtained
     */
    @Override
    public User prolongLicense(LicenseProlongationDto licenseProlongationDto, String homefolder)
            throws LicenseLibraryException {
        String encodedToken = null;
        User user = null;
        // The local variable shadows the field with the prolongation endpoint URL.
        String serverUrl = ApplicationUtils.getProlongLicensingServerUrl(this.serverUrl);
        String licenseJson;
        if (licenseProlongationDto != null) {
            try {
                LOGGER.info("Call to Server to get updated license for user {} ", licenseProlongationDto.getEmail());
                SecurityToken token = localLicenseService.getSecurityToken(licenseProlongationDto.getEmail(),
                        homefolder);
                // Only a stored token is used here; with none stored, the update call is made with
                // a null token and no server token is requested.
                if (token != null) {
                    encodedToken = token.getToken();
                }
                String licenseProlongationDtoS = JsonUtil.getJsonFromObject(licenseProlongationDto);
                // The prolongation DTO is serialized to JSON and sent as the body of an update
                // call.
                LicenseLibraryResponse licenseFileResponse = restRequestHandler.executeUpdateCall(serverUrl,
                        licenseProlongationDtoS, encodedToken);
                // On OK the returned license is unwrapped and stored; any other status falls back
                // to syncing the current license from the server.
                if (licenseFileResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()) {
                    licenseJson = (String) licenseFileResponse.getResponseObject();
                    licenseJson = updateLicenseFile(licenseJson, homefolder, licenseProlongationDto.getEmail());
                } else {
                    licenseJson = syncLicense(licenseProlongationDto.getEmail(), homefolder);
                }
                // An empty result from either path is treated as failure and thrown to the caller,
                // unlike I/O errors, which are only logged.
                if (StringUtils.isEmpty(licenseJson)) {
                    throw new LicenseLibraryException("Error getting prolonged license from the server");
                }
                // The stored encrypted license is decrypted into the User that is returned.
                user = decryptionService.decryptLicenses(licenseJson);
            } catch (IOException e) {
                // An I/O failure is logged and the method returns null; a null DTO also returns
                // null.
                LOGGER.error(Validity.INVALID_FILE.getMessage(), e);
            }
        }
        return user;
    }

    /**
     * Requests a password reset for the user's email ID.
     *
     * @param email Email ID
     * @return LicenseLibraryResponse
     */
    @Override
    public LicenseLibraryResponse resetPassword(String email) {
        String username = email;
        String serverUrl1 = ApplicationUtils.getResetPasswordUrl(this.serverUrl);
        // The reset call always uses a token freshly issued by the server, never a stored one.
        String encodedToken = getSecurityTokenForProcessedLicenseRequest(email, localLicenseDirectory);
        if (StringUtils.isEmpty(encodedToken)) {
            LOGGER.error("Error fetching security token for the processed license request");
            // Without a token the server is not called and a RESTAPI_SERVER_ERROR response with no
            // response object is returned.
            return new LicenseLibraryResponse(
                    Validity.RESTAPI_SERVER_ERROR.getCode(),
                    "Error fetching security token for the processed license request",
                    null);
        }
        // The email fills the reset URL template after getEncodedValue.
        LicenseLibraryResponse ntfToken = restRequestHandler.executeGetCall(
                String.format(serverUrl1, ApplicationUtils.getEncodedValue(username)), encodedToken);
        int statusCode = ntfToken.getStatusCode();
        // Only 200 and 201 count as success; in both branches the server's status message is
        // replaced with fixed user-facing text, while the status code and body are kept.
        if (statusCode == Validity.HTTP_STATUS_CREATED.getCode()
                || statusCode == Validity.HTTP_STATUS_OK.getCode()) {
            ntfToken.setStatusMessage("Your password reset request has been "
                    + "sent successfully. A password reset message was sent to your E-Mail address "
                    + "Please click the link in the mail to reset your password.");
        } else {
            ntfToken.setStatusMessage("Sorry, there is an internal server error. Please contact your administrator.");
        }
        return ntfToken;
    }

    @Override
    public void changePassword(String email, String emailToken, String newPassword) {
    }

    @Override
    public User getLicenseFile(String email, String licensefolder) {
        return null;
    }

    @Override
    public String getLicenseFile(String email, String licensefolder, String licenseRequestFileName) {
        return null;
    }

    @Override
    public void prolongLicense() {
    }

    /**
     * Checks the server for application updates.
     */
    @Override
    public LicenseLibraryResponse getAppUpdates(UpdateDto updateDto) {
        String serverUrl = ApplicationUtils.getAppUpdatesUrl(this.serverUrl);
        // The DTO is dereferenced at once, so a null updateDto throws a NullPointerException
        // before any check.
        String email = updateDto.getEmail();
        String encodedToken;
        // An empty email returns null rather than an error response.
        if (!StringUtils.isEmpty(email)) {
            try {
                // The token comes from the stored token or, failing that, from the server; with
                // neither, a SECURITY_TOKEN_NOTFOUND response is returned.
                SecurityToken token = localLicenseService.getSecurityToken(email, localLicenseDirectory);
                if (token != null) {
                    encodedToken = token.getToken();
                } else { // try to get a new token from the server
                    encodedToken = getSecurityTokenForProcessedLicenseRequest(email, localLicenseDirectory);
                    if (StringUtils.isEmpty(encodedToken)) {
                        return ApplicationUtils.getLicenseLibraryError(Validity.SECURITY_TOKEN_NOTFOUND.getCode(),
                                "Error fetching security token for user " + email);
                    }
                }
                String jsonString = JsonUtil.getJsonFromObject(updateDto);
                // The update DTO is sent as JSON in a save call, and the server's response is
                // returned directly.
                return restRequestHandler.executeSaveCall(serverUrl, jsonString, encodedToken);
            } catch (IOException e) {
                // Failures are logged and the method ends with null, so callers must handle a null
                // response as well as error responses.
                LOGGER.error(ERR_FETCHING_LICENSE_SERVER_MSG + " {} for user {} {}", serverUrl, email, e);
            } catch (LicenseLibraryException e) {
                LOGGER.error(ERR_FETCHING_LICENSE_SERVER_MSG + " {} for user {} {}", serverUrl, email, e);
            }
        }
        return null;
    }

}

/*
 * Implements token-mode licensing on top of the license library: configuration comes once from the
 * LicenseLibraryManager singleton, and each user's token lives as an encrypted file whose name
 * joins email, hardware id, product and version with "__" and ends with the TLR suffix. Token
 * requests, leases, renewals and releases go to the token server through the REST handler; a
 * successful reply carries encrypted token data that is stored unchanged, while a decrypted,
 * signature-checked copy decides the returned status. Most methods write the shared validity
 * field, and later steps such as validateToken read what findTokenFile left there. A successful
 * lease schedules a TokenRenewalTask on a Timer, and releaseToken cancels that task and stops the
 * time tracker.
 */
package com.quaterio.token.library.api.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.ICallbackRoutine;
import com.quaterio.license.library.api.IRestApiRequestHandler;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.api.impl.RestApiRequestHandlerImpl;
import com.quaterio.license.library.api.impl.ValidateLicenseImpl;
import com.quaterio.license.library.crypt.EccDecrypt;
import com.quaterio.license.library.crypt.EccSignature;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.exception.LicenseDecryptionException;
import com.quaterio.license.library.hardwareid.HardwareIdImpl;
import com.quaterio.license.library.hardwareid.IHardwareId;
import com.quaterio.license.library.utils.ApplicationUtils;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.JsonUtil;
import com.quaterio.timetracker.TimeTracker;
import com.quaterio.timetracker.TimeTrackerCodes;
import com.quaterio.token.library.api.TokenApi;
import com.quaterio.token.library.entity.TokenRequest;
import com.quaterio.token.library.entity.TokenRequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Token Api implementation
 *
 */
public class TokenApiImpl implements TokenApi {

	/**
	 * Shared logger, also handed to the inner renewal task through getLogger.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ValidateLicenseImpl.class);

	/**
	 * Supplies the system id that is stored in hardwareId and that getAllowedFeatures asks for
	 * again when it builds a file name.
	 */
	private IHardwareId hardwareIdProvider = new HardwareIdImpl();
	/**
	 * Carries out every server call, both POST and GET; the inner task reaches it through
	 * getRestApiHandler.
	 */
	private IRestApiRequestHandler restApiHandler = new RestApiRequestHandlerImpl();
	/**
	 * Outcome of the latest operation, shared by all methods of this instance and starting at
	 * NO_LICENSE; it is overwritten step by step, so its value depends on the order of calls.
	 */
	private Validity validity = Validity.NO_LICENSE;
	/**
	 * Decrypts the tokenData text before its signature is checked in verifyDecryptedToken.
	 */
	private EccDecrypt eccDecrypt = new EccDecrypt();

	/**
	 * Set by the constructor to the library singleton that supplies the licensing mode and the
	 * token properties.
	 */
	public LicenseLibraryManager licenseManager;
	
	/**
	 * These configuration values are filled only when the licensing mode is TOKEN; in any other
	 * mode they stay null, and the file and server methods below assume they are set.
	 */
	private String tokenFolder;
	private String serverUrl;
	private String publicKey;
	private String customer;
	private String product;
	private String productVersion;
	/**
	 * Kept as text; Long.parseLong turns it into a number wherever a request or a comparison needs
	 * a long, so a non-numeric id makes those steps throw NumberFormatException.
	 */
	private String hardwareId;
	private String supportEmailId;
	private String tokenAdminName;
	
	/**
	 * The one current renewal task; getTokenRenewalThread replaces it and releaseToken cancels it.
	 */
	private TokenRenewalTask renewalTask = null;

	private static final String FIELD_SEPARATOR = "__";
	/**
	 * verifyDecryptedToken splits decrypted text at this marker and puts it back in front of the
	 * signature part before verifying.
	 */
	private static final String MESSAGE_PREFIX = "message:";
	/**
	 * 60 000 ms, used to turn minute counts into Timer delays and periods.
	 */
	private static final long ONE_MINUTE_MS = 60 * 1000l;
	/**
	 * Timer delay in milliseconds used when the first renewal is due in one minute or less.
	 */
	private static final int DEFAULT_TIMER_DELAY = 5000;
	/**
	 * getUserName takes the part of an email before this character as the user name.
	 */
	private static final String EMAIL_SEPARATOR = "@";
	
	/**
	 * Process-wide clock monitor; leaseTokens refuses to lease while its state is not OK, and
	 * releaseToken stops it.
	 */
	private TimeTrackerCodes timeTracker = TimeTracker.getInstance();

	/**
	 * Static accessors like this one let the lease, release and renewal code reach private members
	 * through an explicit instance, which is how the inner TokenRenewalTask calls back into its
	 * outer object.
	 */
	public static IRestApiRequestHandler getRestApiHandler(TokenApiImpl obj) {
		return obj.restApiHandler;
	}

	/**
	 * Decrypts and verifies obj's response in place and returns the same response instance.
	 */
	public static LicenseLibraryResponse decryptResponseFor(TokenApiImpl obj, LicenseLibraryResponse responseObj) throws LicenseDecryptionException, IOException  {
		return obj.decryptResponse(responseObj);
	}

	/**
	 * Returns the still-encrypted tokenData carried in the response object, without decrypting it.
	 */
	public static String extractTokenFor(TokenApiImpl obj, LicenseLibraryResponse responseObj) throws IOException {
		return obj.extractToken(responseObj);
	}

	/**
	 * Returns null when the file cannot be read, fails decryption or fails signature verification,
	 * because createTokenDataObject catches those errors.
	 */
	public static TokenRequestParams readTokenData(TokenApiImpl obj, File tokenFile) throws LicenseDecryptionException {
		return obj.createTokenDataObject(tokenFile);
	}

	/**
	 * Gives the inner renewal task the class logger.
	 */
	public static Logger getLogger() {
		return LOG;
	}

	/**
	 * Constructor which used to initialize token related parameters from
	 * properties file.
	 */
	public TokenApiImpl() {
		// Construction reads the licensing mode first; the token settings and the hardware id are
		// loaded only for LicenseMode.TOKEN, so an instance built in any other mode has null
		// configuration.
		LicenseLibraryManager licenseManager = LicenseLibraryManager.getInstance();
		this.licenseManager = licenseManager;
		LicenseMode licenseMode = licenseManager.getLicensingMode();
		if (licenseMode.equals(LicenseMode.TOKEN)) {
			this.tokenFolder = licenseManager.getTokenProperties().getTokenStorageFolder();
			this.serverUrl = licenseManager.getTokenProperties().getServerUrl();
			this.publicKey = licenseManager.getTokenProperties().getPublicKey();
			this.customer = licenseManager.getTokenProperties().getCustomer();
			this.product = licenseManager.getTokenProperties().getProduct();
			this.productVersion = licenseManager.getTokenProperties().getProductVersion();
			// The hardware id is computed once here and reused for every file name and request
			// this instance makes.
			this.hardwareId = hardwareIdProvider.getHardwareId();
			this.supportEmailId = licenseManager.getTokenProperties().getSupportEmailId();
			this.tokenAdminName = licenseManager.getTokenProperties().getTokenAdminName();
		}
	}

	private List<String> findTokenUserEmails() {
		List<String> userEmailIdList = new ArrayList<>();
		List<File> tokenRequestDataFiles = FileHelper.listFilesForFolder(new File(tokenFolder));
		if (!tokenRequestDataFiles.isEmpty()) {
			for (File file : tokenRequestDataFiles) {
				String fileName = file.getName();
				if (fileName.endsWith(RestApiConstants.TLR.getValue())) {
					// A name with fewer than four "__" fields throws
					// ArrayIndexOutOfBoundsException below; it is logged and that file is skipped.
					String[] fields = fileName.split(FIELD_SEPARATOR);
					try {
						if (fields[1].equals(hardwareId) && fields[2].equals(product)
								&& (fields[3]).split(RestApiConstants.TLR.getValue())[0].equals(productVersion)) {
							String userEmailId = fields[0];
							userEmailIdList.add(userEmailId);
						}
					} catch (ArrayIndexOutOfBoundsException e) {
						LOG.error("Read File Name : " + e.getMessage(),e);
					}
				}
			}
		}
		return userEmailIdList;
	}

	/**
	 * Blank product or version yields an empty list without reading the folder. The shared
	 * validity becomes NO_TOKEN_USER for an empty list and VALID_TOKEN_USERS otherwise, and the
	 * response carries the list as its object.
	 */
	private LicenseLibraryResponse buildUserListResponse() {
		List<String> userEmailIdList;
		if (StringUtils.isAnyBlank(product, productVersion)) {
			userEmailIdList = new ArrayList<>();
		} else {
			userEmailIdList = findTokenUserEmails();
		}
		// getUsersWithToken compares the status code set here with NO_TOKEN_USER to tell that no
		// users were found.
		if (userEmailIdList.isEmpty()) {
			validity = Validity.NO_TOKEN_USER;
		} else {
			validity = Validity.VALID_TOKEN_USERS;
		}
		LOG.info("getUsersWithTokenForSystem - status code {} and userlist: {} ", validity.getCode(), userEmailIdList);
		return new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), userEmailIdList);
	}
 
	/**
	 * Two phases. First the input is checked, and a null request, a blank name, details or email,
	 * an exception during the checks, or an email failing isValidEmail returns INAPPROPRIATE_INPUT
	 * or INVALID_EMAILID at once. Then the request, completed with this system's ids, is posted to
	 * the token request URL; on success the encrypted token is saved to a file and the server's
	 * response code decides the status returned.
	 */
	@Override
	public LicenseLibraryResponse requestToken(TokenRequest tokenRequest) {

		LOG.info("Token request start");
		TokenRequestParams tokenRequestParams = new TokenRequestParams();

		try {
			if (tokenRequest == null) {
				LOG.warn("Token request : error in tokenRequest data ");
				return new LicenseLibraryResponse(Validity.INAPPROPRIATE_INPUT.getCode(),
						Validity.INAPPROPRIATE_INPUT.getMessage(), null);
			}

			// Only user name, details and email are taken from the caller; the system and product
			// values are added from configuration later.
			tokenRequestParams.setUserName(tokenRequest.getUserName());
			tokenRequestParams.setUserDetails(tokenRequest.getUserDetails());
			tokenRequestParams.setEmailId(tokenRequest.getEmailId());

			// isAnyBlank treats null, empty and whitespace-only values as blank, so any one of
			// them ends the request here.
			if (StringUtils.isAnyBlank(tokenRequestParams.getUserName(), tokenRequestParams.getUserDetails(),
					tokenRequestParams.getEmailId())) {
				LOG.warn("Token request : error in tokenRequest data ");
				return new LicenseLibraryResponse(Validity.INAPPROPRIATE_INPUT.getCode(),
						Validity.INAPPROPRIATE_INPUT.getMessage(), null);
			}

			// Check if the emailId is valid
			if (!isValidEmail(tokenRequestParams.getEmailId())) {
				LOG.warn("Token request : emailId validation error");
				return new LicenseLibraryResponse(Validity.INVALID_EMAILID.getCode(),
						Validity.INVALID_EMAILID.getMessage(), null);
			}
		} catch (Exception e) {
			LOG.error("Token request : error in tokenRequest data " + e.getMessage(),e);
			return new LicenseLibraryResponse(Validity.INAPPROPRIATE_INPUT.getCode(),
					Validity.INAPPROPRIATE_INPUT.getMessage(), null);
		}

		try {
			// A NumberFormatException from parsing the hardware id is not an IOException, so it is
			// not caught by this block and reaches the caller.
			tokenRequestParams.setHardwareId(Long.parseLong(hardwareId));
			tokenRequestParams.setCustomer(customer);
			tokenRequestParams.setProduct(product);
			tokenRequestParams.setVersion(productVersion);
			// The email is sent with its whitespace normalized, and the same object later names
			// the token file.
			tokenRequestParams.setEmailId(StringUtils.normalizeSpace(tokenRequest.getEmailId()));
			// Serialization failures end in the IOException handler below and return
			// INAPPROPRIATE_INPUT.
			String tokenData = JsonUtil.getJsonFromObject(tokenRequestParams);
			LicenseLibraryResponse tokenLicenseLibResponse;
			// The request is authorised with the SECURITY_AUTHORIZATION constant, whereas lease
			// and release use the configured public key.
			tokenLicenseLibResponse = restApiHandler.executePostTokenCall(
					ApplicationUtils.getTokenRequestServerUrl(serverUrl), tokenData,
					RestApiConstants.SECURITY_AUTHORIZATION.getValue());
			// Only HTTP OK or CREATED status codes reach the success branch; every other status,
			// including server errors and timeouts, goes to the first branch.
			if ((tokenLicenseLibResponse.getStatusCode() == Validity.RESTAPI_SERVER_ERROR.getCode()
					&& tokenLicenseLibResponse.getStatusCode() == Validity.CONNECTION_TIME_OUT.getCode())
					|| (tokenLicenseLibResponse.getStatusCode() != Validity.HTTP_STATUS_OK.getCode()
							&& tokenLicenseLibResponse.getStatusCode() != Validity.HTTP_STATUS_CREATED.getCode())) {
				// The failing response is returned with the request parameters attached, so the
				// caller sees what was sent.
				tokenLicenseLibResponse.setResponseObject(tokenRequestParams);
				return tokenLicenseLibResponse;
			} else {
				// The encrypted token must be read first, because postTokenRequest decrypts the
				// response in place and replaces its response object with the verified plain text;
				// the encrypted form is what gets written to disk.
				String tokenRequestData = extractToken(tokenLicenseLibResponse);

				// After this call the response object holds the verified payload, which is then
				// parsed so the server's response code can be read.
				String updateTokenReqResponse = postTokenRequest(tokenLicenseLibResponse, tokenRequestParams);

				// Returns JSON of a new response for response codes it recognises, or else the
				// JSON produced by postTokenRequest unchanged.
				String updateTokenRequestReponseObject = handleTokenResponseCode(
						updateTokenReqResponse, tokenLicenseLibResponse,
						(TokenRequestParams) JsonUtil.getObjectFromJsonResponse(
								tokenLicenseLibResponse.getResponseObject().toString(), TokenRequestParams.class));

				LOG.info("CreateTokenRequest updateTokenRequest response in file");

				// The file name is built from the locally built request values: normalized email,
				// numeric hardware id, product and version.
				writeTokenRequestFile(tokenFolder, tokenRequestParams, tokenRequestData);
				LOG.info("Token request end");

				// The returned response is rebuilt from the JSON chosen by
				// handleTokenResponseCode.
				return (LicenseLibraryResponse) JsonUtil.getObjectFromJsonResponse(updateTokenRequestReponseObject,
						LicenseLibraryResponse.class);
			}
		} catch (IOException e) {
			LOG.error("Token request :" + e.getMessage(),e);
			return new LicenseLibraryResponse(Validity.INAPPROPRIATE_INPUT.getCode(),
					Validity.INAPPROPRIATE_INPUT.getMessage(), null);
		}

	}

	/**
	 * Parses the response object as TokenRequestParams, decrypts and verifies its tokenData, then
	 * stores the verified text, or null when the signature check fails, back into the same
	 * response instance and returns it.
	 */
	private LicenseLibraryResponse decryptResponse(LicenseLibraryResponse decryptResponse) throws LicenseDecryptionException, IOException {
		TokenRequestParams tokenRequestParamsObject = (TokenRequestParams) JsonUtil.getObjectFromJsonResponse(
				decryptResponse.getResponseObject().toString(), TokenRequestParams.class);
		// Decryption failures surface as LicenseDecryptionException to the callers of
		// decryptResponse.
		String verifiedData = verifyDecryptedToken(tokenRequestParamsObject.getTokenData());
		decryptResponse.setResponseObject(verifiedData);
		return decryptResponse;
	}

	/**
	 * The decrypted text must have the form payload + "message:" + rest. The payload bytes are
	 * checked against "message:" + rest, and the rest is returned only if the check passes;
	 * otherwise the result is null. Example: "abcmessage:xyz" checks "abc" against "message:xyz"
	 * and returns "xyz" on success.
	 */
	private String verifyDecryptedToken(String tokenRequestData) throws LicenseDecryptionException {
		LOG.info("verify Decrypted token start  ");
		String decryptedData = getDecryptedToken(tokenRequestData);
		// Without the marker the split gives one element and reading index 1 throws
		// ArrayIndexOutOfBoundsException, which createTokenDataObject, findTokenFile and
		// getAllowedFeatures catch; any pieces after a second marker are ignored.
		String[] splitData = decryptedData.split(MESSAGE_PREFIX);
		String returnPayload = splitData[0];
		String returnSignature = splitData[1];
		String returnData = returnSignature;
		String signatureType = MESSAGE_PREFIX;
		EccSignature verifySignature = new EccSignature();
		// getBytes uses the platform default charset, so the signature check depends on that
		// encoding matching the one used for signing.
		if (!verifySignature.verifySignature(returnPayload.getBytes(), signatureType + returnSignature)) {
			returnData = null;
		}
		LOG.info("verify Decrypted token end  ");
		return returnData;
	}

	/**
	 * Thin wrapper so every decryption of token data goes through the one shared EccDecrypt
	 * instance.
	 */
	private String getDecryptedToken(String tokenRequestData) throws LicenseDecryptionException {
		LOG.info("getDecryptedToken ");
		return eccDecrypt.decryptData(tokenRequestData);
	}

	/**
	 * Lists this system's token users, or resolves one user by id. No users gives the
	 * NO_TOKEN_USER response; a request without userId gives the full list. Otherwise emails whose
	 * part before "@" equals the userId, ignoring case, are matched: exactly one match sets the
	 * request's email and returns validateToken's result, which leases tokens; several return the
	 * matches; none return the full list. tokenRequest must not be null.
	 */
	@Override
	public String getUsersWithToken(TokenRequest tokenRequest, final ICallbackRoutine routine) {
		LOG.info("getUsersWithTokenForSystem Start");
		List<String> tokenUsers;
		// Also sets the shared validity to NO_TOKEN_USER or VALID_TOKEN_USERS.
		LicenseLibraryResponse licenseLibraryResponse = buildUserListResponse();
		// If turning this response into JSON fails, the error is logged and the method carries on
		// with the next checks instead of returning.
		if (licenseLibraryResponse.getStatusCode() == Validity.NO_TOKEN_USER.getCode()) {
			try {
				LOG.info("getUsersWithTokenForSystem - Token users are not available for {} - {} on this system" , product,
						productVersion);
				return JsonUtil.getJsonFromObject(licenseLibraryResponse);
			} catch (IOException e) {
				LOG.error("getUsersWithTokenForSystem: Error while getting token user for the system" + e.getMessage(),e);
			}
		}
		// If no userId in the token
		if (StringUtils.isEmpty(tokenRequest.getUserId())) {
			try {
				LOG.info("getUsersWithTokenForSystem - Token users are available for {} - {} on this system" , product,
						productVersion);
				return JsonUtil.getJsonFromObject(licenseLibraryResponse);
			} catch (IOException e) {
				LOG.error("getUsersWithTokenForSystem: Error while getting token user for system : If no userId in the token "
						+ e.getMessage(),e);
			}
		}
		LicenseLibraryResponse responseObject;
		// The response object here is the List<String> that buildUserListResponse put in.
		tokenUsers = (List<String>) licenseLibraryResponse.getResponseObject();
		List<String> matchedTokens = new ArrayList<>();
		// Fills matchedTokens with the emails whose user name matches the requested id.
		collectTokensForUser(tokenUsers, matchedTokens, tokenRequest.getUserId());
		// The list can be empty here only when the JSON conversion in the first branch failed,
		// since buildUserListResponse reports NO_TOKEN_USER exactly for an empty list.
		if (tokenUsers.isEmpty()) {
			LOG.info("getUsersWithTokenForSystem - Token user with requested userId {} is not available for {} - {} on this system" ,tokenRequest.getUserId(), product, productVersion);
			validity = Validity.NO_TOKEN_USER;
			responseObject = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					tokenUsers);
		}else if (matchedTokens.size() == 1) {
			String emailId = matchedTokens.get(0);
			LOG.info("getUsersWithTokenForSystem - Token user with requested userId {} is available for {} - {} on this system, email id: {}" ,tokenRequest.getUserId(), product, productVersion, emailId);
			tokenRequest.setEmailId(emailId);
			// Delegating to validateToken may start a lease and a renewal timer, and its JSON
			// string is returned as is.
			return validateToken(tokenRequest, routine);
		}
		else if (matchedTokens.size() > 1) {
			validity = Validity.VALID_TOKEN_USERS;
			responseObject = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					matchedTokens);
			LOG.info("getUsersWithTokenForSystem - Multiple token users with requested userId {} are available for {} - {} on this system" , tokenRequest.getUserId(), product, productVersion);
		} else {
			validity = Validity.VALID_TOKEN_USERS;
			responseObject = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					tokenUsers);
			LOG.info("getUsersWithTokenForSystem - Multiple token users with requested product, version, hardwareId {} are available for {} - {} on this system" , tokenRequest.getEmailId(), product, productVersion);
		}
		// Stays null, and null is returned, when serialization fails.
		String usersJson = null;
		try {
			usersJson = JsonUtil.getJsonFromObject(responseObject);
		} catch (IOException e) {
			LOG.error("getUsersWithTokenForSystem: Error while validating user for token " + e.getMessage(),e);
		}
		LOG.info("getUsersWithTokenForSystem End");
		return usersJson;
	}

	private void collectTokensForUser(List<String> tokenUsers, List<String> matchedTokens,
			String userSearchPatternId) {
		String userIdentity;
		if (tokenUsers != null && !tokenUsers.isEmpty()) {
			for (String emailId : tokenUsers) {
				// Every email must contain "@", otherwise getUserName throws
				// StringIndexOutOfBoundsException.
				userIdentity = getUserName(emailId);
				if (userIdentity.equalsIgnoreCase(userSearchPatternId)) {
					matchedTokens.add(emailId);
				}
			}
		}
	}

	/**
	 * For an OK or CREATED status, reads the server's response code from the decrypted response
	 * object and maps the known codes to a Validity, filling support placeholders into some
	 * messages. Any other code counts as a lease: the encrypted token is written to the user's
	 * file, TOKENS_LEASED_SUCCESSFULLY is set, and renewal is scheduled. Responses with any other
	 * status are returned unchanged.
	 */
	private LicenseLibraryResponse handleLeaseResponse(TokenRequestParams tokenRequestParams,
			ICallbackRoutine callbackRoutine, LicenseLibraryResponse decryptedResponse, String encryptedTokenData) throws IOException {

		LicenseLibraryResponse updatedTokenRequestReponseObject = null;
		// Taken exactly when the status is OK or CREATED.
		if ((decryptedResponse.getStatusCode() != Validity.RESTAPI_SERVER_ERROR.getCode() || decryptedResponse.getStatusCode() != 500
				|| decryptedResponse.getStatusCode() != Validity.CONNECTION_TIME_OUT.getCode())
				&& (decryptedResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode()
						|| decryptedResponse.getStatusCode() == Validity.HTTP_STATUS_CREATED.getCode())) {

			// The response object is the verified plain text set by decryptResponse.
			TokenRequestParams tokenDataFromResponse = (TokenRequestParams) JsonUtil.getObjectFromJsonResponse(
					decryptedResponse.getResponseObject().toString(), TokenRequestParams.class);
			// The branches below compare the server's response code with Validity codes and the
			// literal 5010, in that order.
			if (tokenDataFromResponse.getResponseCode() == Validity.USER_NOT_CONFIGURED.getCode()) {
				validity = Validity.USER_NOT_CONFIGURED;

				updatedTokenRequestReponseObject = new LicenseLibraryResponse(validity.getCode(),
						formatSupportMessage(validity.getMessage()), decryptedResponse.getResponseObject());

			} else if (tokenDataFromResponse.getResponseCode() == Validity.USER_PRODUCT_CONFIG_MISSING.getCode()) {
				validity = Validity.USER_PRODUCT_CONFIG_MISSING;
				updatedTokenRequestReponseObject = new LicenseLibraryResponse(validity.getCode(),
						formatSupportMessage(validity.getMessage()), decryptedResponse.getResponseObject());
			} else if (tokenDataFromResponse.getResponseCode() == Validity.VALID_USERS.getCode()) {
				validity = Validity.INSUFFICIENT_TOKENS;

				updatedTokenRequestReponseObject = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
						decryptedResponse.getResponseObject());
			} else if (tokenDataFromResponse.getResponseCode() == Validity.TOKEN_VALIDITY_EXPIRED.getCode()) {
				validity = Validity.TOKEN_VALIDITY_EXPIRED;

				updatedTokenRequestReponseObject = new LicenseLibraryResponse(validity.getCode(),
						validity.getMessage(), decryptedResponse.getResponseObject());
			} else if (tokenDataFromResponse.getResponseCode() == 5010) {
				validity = Validity.TOKEN_CUSTOMER_NOT_CONFIGURED;
				updatedTokenRequestReponseObject = new LicenseLibraryResponse(validity.getCode(),
						formatSupportMessage(validity.getMessage()), decryptedResponse.getResponseObject());
			} else {
				LOG.info("leaseTokens - Get encrypted data ");

					LOG.info("leaseTokens - Update file with current lease data start  ");
					// The file name uses this instance's hardwareId text with the email, product
					// and version of the request parameters, and the content is the encrypted
					// token exactly as received.
					FileHelper.writeFileAsString(new File(tokenFolder + File.separator + tokenRequestParams.getEmailId()
							+ FIELD_SEPARATOR + hardwareId + FIELD_SEPARATOR + tokenRequestParams.getProduct()
							+ FIELD_SEPARATOR + tokenRequestParams.getVersion() + RestApiConstants.TLR.getValue()),
							encryptedTokenData);

					LOG.info("leaseTokens - Update file with current lease data end  ");
					// The shared validity is set before the renewal is scheduled, so it reports
					// the lease even if scheduling fails.
					validity = Validity.TOKENS_LEASED_SUCCESSFULLY;
					updatedTokenRequestReponseObject = new LicenseLibraryResponse(validity.getCode(),
							validity.getMessage(), decryptedResponse.getResponseObject());
					LOG.info("leaseTokens - Init token renewal thread");
					// The server's renewal interval is passed both as the interval and as the
					// minutes until the first run; with 30, initiateTokenRenewalThread waits 29
					// minutes and then repeats every 29 minutes. The task reads its file from the
					// server's email, product, hardware id and version, so these must give the
					// same file name as the one just written.
					initiateTokenRenewalThread(tokenDataFromResponse.getRenewalInterval(), callbackRoutine, tokenFolder, tokenDataFromResponse.getEmailId(),
							tokenDataFromResponse.getProduct(), tokenDataFromResponse.getHardwareId(), tokenDataFromResponse.getVersion(),
							serverUrl,tokenDataFromResponse.getRenewalInterval());
			}
		} else {
			// Non-success statuses pass through unchanged to the caller.
			updatedTokenRequestReponseObject = decryptedResponse;
		}
		return updatedTokenRequestReponseObject;
	}
	
	/**
	 * Refuses with DATE_MALFUNCTION while the time tracker state is not OK. Tokens that are
	 * missing, undated or past their expiry are leased from the server with the public key as
	 * authorisation, and the reply is decrypted and handled by handleLeaseResponse; IO or
	 * decryption errors return null. Tokens still valid are reported as leased without any server
	 * call, and only the renewal timer is started.
	 */
	public LicenseLibraryResponse leaseTokens(TokenRequestParams tokenRequestParams, ICallbackRoutine callbackRoutine){
		LOG.info("Lease token start");
		// The clock check comes first, so a bad system time blocks both the server call and the
		// local expiry check.
		TimeTrackerCodes.TimeStatus status = timeTracker.getState();
		LOG.info("leaseTokens - current state {}", status);
		if(status != TimeTrackerCodes.TimeStatus.OK){
			validity = Validity.DATE_MALFUNCTION;
			LicenseLibraryResponse time = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), tokenRequestParams);
			LOG.info("leaseTokens - Date malfunction : current state is not ok : {}", validity);
			return time;
		}


		LicenseLibraryResponse updatedTokenRequestReponseObject;
		// True for null parameters or a null expiry date, so the else branch always has a dated
		// token.
		boolean tokenExpired = existingTokensExpired(tokenRequestParams);
		if (tokenExpired) {
			try {
				// Null parameters skip the hardware id update and are serialized as they are.
				if (tokenRequestParams != null) {
					tokenRequestParams.setHardwareId(Long.parseLong(hardwareId));
				}
				String leaseRequestJsonData = JsonUtil.getJsonFromObject(tokenRequestParams);
				// Lease calls authorise with the configured publicKey.
				LicenseLibraryResponse leaseTokenServerResponse = getRestApiHandler(this).executePostTokenCall(ApplicationUtils.getLeaseTokenServerUrl(serverUrl),
						leaseRequestJsonData, publicKey);


				// Only OK or CREATED status codes reach the else branch.
				if ((leaseTokenServerResponse.getStatusCode() == Validity.RESTAPI_SERVER_ERROR.getCode()
						&& leaseTokenServerResponse.getStatusCode() == 500 && leaseTokenServerResponse.getStatusCode() == Validity.CONNECTION_TIME_OUT.getCode())
						|| (leaseTokenServerResponse.getStatusCode() != Validity.HTTP_STATUS_OK.getCode()
								&& leaseTokenServerResponse.getStatusCode() != Validity.HTTP_STATUS_CREATED.getCode())) {
					// The failing response carries the request as it was sent, including the
					// hardware id set above.
					leaseTokenServerResponse.setResponseObject((TokenRequestParams)JsonUtil.getObjectFromJsonResponse(leaseRequestJsonData,TokenRequestParams.class));
					return leaseTokenServerResponse;
				} else{
					// The encrypted form is read before decryptResponseFor replaces the response
					// object with the verified text.
					String encryptedTokenData = extractTokenFor(this, leaseTokenServerResponse);
					leaseTokenServerResponse = decryptResponseFor(this, leaseTokenServerResponse);
					updatedTokenRequestReponseObject = handleLeaseResponse(tokenRequestParams, callbackRoutine, leaseTokenServerResponse, encryptedTokenData);
					LOG.info("Lease tokens end");
					return updatedTokenRequestReponseObject;
				}
			} catch (IOException | LicenseDecryptionException e) {
				// A null return tells the caller the lease failed on IO or decryption.
				LOG.error("leaseTokens - Error for Lease tokens :" + e.getMessage(),e);
				return null;
			}
		} else {

			// Valid local tokens are reported as leased without contacting the server.
			validity = Validity.TOKENS_LEASED_SUCCESSFULLY;
			LOG.info("leaseTokens - {} ",  Validity.TOKENS_LEASED_SUCCESSFULLY);
			updatedTokenRequestReponseObject = new LicenseLibraryResponse(Validity.TOKENS_LEASED_SUCCESSFULLY.getCode(),
					Validity.TOKENS_LEASED_SUCCESSFULLY.getMessage(), tokenRequestParams);

			// Not null here, because existingTokensExpired counts a missing object or date as
			// expired.
			Date date = tokenRequestParams.getExpiryDate();
			Long diffInMills = Math.abs((new Date()).getTime() - date.getTime());
			// Only the minutes within the hour are kept: an expiry 2 h 15 min away gives 135 % 60
			// = 15, so the first renewal runs after 14 minutes.
			long diffMinutes = diffInMills / (60 * 1000) % 60;

			// The renewal task reads the file named by the token's own email, product, hardware id
			// and version.
			initiateTokenRenewalThread(tokenRequestParams.getRenewalInterval(), callbackRoutine, tokenFolder, tokenRequestParams.getEmailId(),
					tokenRequestParams.getProduct(), tokenRequestParams.getHardwareId(), tokenRequestParams.getVersion(), serverUrl, diffMinutes);
		}
		return updatedTokenRequestReponseObject;
	}

	/**
	 * Missing object or date counts as expired; otherwise the token is expired when its expiry
	 * date is before now. If the comparison throws, the error is logged and the result stays true,
	 * so the caller goes to the server.
	 */
	private boolean existingTokensExpired(TokenRequestParams tokenRequestObject) {
		boolean expired = true;
		if (tokenRequestObject == null || tokenRequestObject.getExpiryDate() == null) {
			expired = true;
		} else {
			try {
				expired = tokenRequestObject.getExpiryDate().before(new Date());
			} catch (Exception e) {
				LOG.error("existingTokensExpired: Error while checking token expiry" + e.getMessage(),e);
			}
		}
		LOG.info("existingTokensExpired - tokensExpired : {}", expired);
		return expired;
	}

	/**
	 * Parses the response object as TokenRequestParams and returns its tokenData field still
	 * encrypted; bad JSON throws IOException and a null response object throws
	 * NullPointerException.
	 */
	private String extractToken(LicenseLibraryResponse tokenLicenseLibResponse) throws IOException {
		return ((TokenRequestParams) JsonUtil.getObjectFromJsonResponse(
				tokenLicenseLibResponse.getResponseObject().toString(), TokenRequestParams.class)).getTokenData();
	}

	/**
	 * Cancelling renewal and stopping the time tracker happen first, before the email is checked,
	 * so even a rejected release stops renewal. The token file is then read from the default local
	 * path, the release is posted with the public key, and a successful reply overwrites the file
	 * with the server's encrypted data. tokenRequest must not be null.
	 */
	@Override
	public LicenseLibraryResponse releaseToken(TokenRequest tokenRequest) {
		LOG.info("Release Token Start");

		// cancel stops further runs of the scheduled task; the Timer that holds it is left as it
		// is.
		if (renewalTask != null) {
			renewalTask.cancel();
		}

		if (timeTracker != null) {
			timeTracker.stop();
		}

		LicenseLibraryResponse handleTokenReleaseResponseCode = null;
		// Blank emails get NO_EMAILID and malformed ones INVALID_EMAILID; no server call happens
		// in either case.
		if (StringUtils.isBlank(tokenRequest.getEmailId())) {
			LOG.warn("Release token failed due to invalid/inappropriate emailId");
			return new LicenseLibraryResponse(Validity.NO_EMAILID.getCode(), Validity.NO_EMAILID.getMessage(), null);
		} else if (!isValidEmail(tokenRequest.getEmailId())) {
			LOG.warn("Release token failed due to invalid/inappropriate emailId");
			return new LicenseLibraryResponse(Validity.INVALID_EMAILID.getCode(), Validity.INVALID_EMAILID.getMessage(), null);
		}

		// The path uses DEFAULT_LOCAL_TOKEN_LICENSE_PATH rather than tokenFolder, and the hardware
		// id goes through Long.parseLong, so "0042" appears as 42 in the name.
		File file = new File(RestApiConstants.DEFAULT_LOCAL_TOKEN_LICENSE_PATH.getValue() + File.separator
				+ tokenRequest.getEmailId() + FIELD_SEPARATOR + Long.parseLong(hardwareId) + FIELD_SEPARATOR + product
				+ FIELD_SEPARATOR + productVersion + RestApiConstants.TLR.getValue());
		TokenRequestParams tokenRequestObject = null;
		try {
			// A missing or unverifiable file yields null, and the release then falls back to
			// parameters built from configuration and the given email.
			tokenRequestObject = createTokenDataObject(file);
			if (tokenRequestObject == null) {
				tokenRequestObject = new TokenRequestParams();
				tokenRequestObject.setCustomer(customer);
				tokenRequestObject.setProduct(product);
				tokenRequestObject.setVersion(productVersion);
				tokenRequestObject.setHardwareId(Long.parseLong(hardwareId));
				tokenRequestObject.setEmailId(tokenRequest.getEmailId());
			}
		} catch (LicenseDecryptionException e) {
			LOG.error(Validity.ERROR_DECRYPT_LICENSE.getMessage() + e.getMessage(),e);
		}

		// Stays null if serialization fails, and the null value is then posted.
		String releaseTokenRequestData = null;
		try {
			releaseTokenRequestData = JsonUtil.getJsonFromObject(tokenRequestObject);
		} catch (IOException e) {
			LOG.error(Validity.TOKEN_RELEASE_FAILED.getMessage() + e.getMessage(),e);
		}
		LicenseLibraryResponse releaseTokenReponseObject;

		// Release calls authorise with the configured publicKey.
		releaseTokenReponseObject = getRestApiHandler(this).executePostTokenCall(
				ApplicationUtils.getReleaseTokenServerUrl(serverUrl), releaseTokenRequestData, publicKey);

		try {
			// Any status other than OK or CREATED becomes TOKEN_RELEASE_FAILED with no response
			// object.
			if ((releaseTokenReponseObject.getStatusCode() == Validity.RESTAPI_SERVER_ERROR.getCode()
					&& releaseTokenReponseObject.getStatusCode() == Validity.CONNECTION_TIME_OUT.getCode())
					|| (releaseTokenReponseObject.getStatusCode() != Validity.HTTP_STATUS_OK.getCode()
							&& releaseTokenReponseObject.getStatusCode() != Validity.HTTP_STATUS_CREATED.getCode())) {
				handleTokenReleaseResponseCode = new LicenseLibraryResponse(Validity.TOKEN_RELEASE_FAILED.getCode(),
						Validity.TOKEN_RELEASE_FAILED.getMessage(), null);
			} else {
				// The encrypted data is taken before decryption, because it is what
				// encryptReleasedTokensData writes to the token file.
				String encryptedTokenData = extractTokenFor(this, releaseTokenReponseObject);
				releaseTokenReponseObject = decryptResponseFor(this, releaseTokenReponseObject);
				handleTokenReleaseResponseCode = encryptReleasedTokensData(file, releaseTokenReponseObject,
						encryptedTokenData);
			}

		} catch (IOException | LicenseDecryptionException e) {
			// IO and decryption errors are logged only, and the method then returns null.
			LOG.info(e.getMessage());
		}
		return handleTokenReleaseResponseCode;
	}

	/**
	 * Validates the locally stored token of the requested user and leases tokens
	 * for it.
	 */
	@Override
	public String validateToken(TokenRequest tokenRequestParam, final ICallbackRoutine routine) {
		LOG.debug("Token Validation Start");

		// findTokenFile both looks up the verified token and may set the shared validity to
		// INVALID_CUSTOMER; that value is checked before the lookup result. A found token is
		// passed to leaseTokens, whose response is returned as JSON; a null request gives
		// INAPPROPRIATE_INPUT.
		String tokenValidity = null;
		try {
			if (tokenRequestParam != null) {
				TokenRequestParams requestedToken = findTokenFile(tokenRequestParam);
				// Reads the shared validity field, which findTokenFile may have just set.
				if (validity.equals(Validity.INVALID_CUSTOMER)) {
					LOG.info("getTokenValidity: {}" + validity.getMessage(), validity.getCode());
					return JsonUtil
							.getJsonFromObject(new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), null));
				}
				else if (requestedToken == null) {
					validity = Validity.INVALID_TOKEN;
					tokenValidity = JsonUtil
							.getJsonFromObject(new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), null));
					LOG.debug("getTokenValidity - Token Data File Unavailable");
				} else {
					LOG.debug("getTokenValidity - Token Data File Available");
					validity = Validity.VALID_TOKEN;
					// May contact the server, write the token file and start the renewal timer.
					LicenseLibraryResponse licenseLibraryResponse = leaseTokens(requestedToken, routine);
					tokenValidity = JsonUtil.getJsonFromObject(licenseLibraryResponse);
				}
				LOG.info("Token Validation End : {}", validity.getCode());
				return tokenValidity;
			} else {
				validity = Validity.INAPPROPRIATE_INPUT;
				LicenseLibraryResponse currentResponse = new LicenseLibraryResponse(validity.getCode(),
						validity.getMessage(), null);
				return JsonUtil.getJsonFromObject(currentResponse);
			}
		} catch (Exception e) {
			LOG.error("getTokenValidity - Token Validation :" + e.getMessage(),e);
		}
		return null;

	}

	/**
	 * Finds this user's verified token for the configured product, version and system. File name
	 * fields are matched first, email and product ignoring case and hardware id and version
	 * exactly; the file is then decrypted and verified, and its parsed content must match the same
	 * four values again. The first full match ends the scan. A customer that differs from the
	 * configured one sets the shared validity to INVALID_CUSTOMER. Returns null when nothing
	 * matches or on IO errors.
	 */
	private TokenRequestParams findTokenFile(TokenRequest tokenRequestParam) {
		LOG.info("getTokenRequest Start");
		try {
			TokenRequestParams tokenRequestObject = null;
			// An empty folder ends the search with null before any file is read.
			List<File> tokenRequestDataFiles = FileHelper.listFilesForFolder(new File(tokenFolder));
			if (tokenRequestDataFiles.isEmpty()) {
				LOG.info("getTokenRequest End");
				return null;
			}

			// Becomes true only when a file's content matches; after the loop tokenRequestObject
			// holds that file's data.
			boolean validFile = false;
			String fileName = "";
			for (File currentFile : tokenRequestDataFiles) {
				fileName = currentFile.getName();

				// The same blank check repeats for every file, so a blank product, version or
				// email skips all of them and null is returned.
				if ((StringUtils.isAnyBlank(product, productVersion, tokenRequestParam.getEmailId()))) {
					continue;
				}

				if (fileName.endsWith(RestApiConstants.TLR.getValue())) {
					String[] fileDetails = null;
					String desTokenData = null;
					try {
						// Names with fewer than four fields throw ArrayIndexOutOfBoundsException;
						// that is logged and the file is skipped.
						fileDetails = fileName.split(FIELD_SEPARATOR);

						if ((fileDetails[2].equalsIgnoreCase(product))
								&& (fileDetails[0].equalsIgnoreCase(tokenRequestParam.getEmailId()))
								&& (fileDetails[1].equals(hardwareId))
								&& ((fileDetails[3]).split(RestApiConstants.TLR.getValue()))[0]
										.equals(productVersion)) {
							// The file is read and decrypted only when its name matches, which
							// keeps the scan from decrypting unrelated files.
							String encrypteTokenData = FileHelper.readFileAsString(currentFile);
							desTokenData = verifyDecryptedToken(encrypteTokenData);
						}
					} catch (ArrayIndexOutOfBoundsException | LicenseDecryptionException e) {
						LOG.error("getTokenRequest: get file details" + e.getMessage(),e);
					}

					// Null means the name did not match, verification failed or decryption threw;
					// the file is skipped in all three cases.
					if (desTokenData == null) {
						continue;
					}

					// A verified file must also carry the requested user, product, system and version
					try {
						tokenRequestObject = (TokenRequestParams) JsonUtil.getObjectFromJsonResponse(desTokenData,
								TokenRequestParams.class);
						// The hardware id is compared as a number here, whereas the file name
						// comparison above uses text.
						if (tokenRequestObject.getProduct().equalsIgnoreCase(product)
								&& tokenRequestObject.getEmailId().equalsIgnoreCase(tokenRequestParam.getEmailId())
								&& tokenRequestObject.getHardwareId() == Long.parseLong(hardwareId)
								&& tokenRequestObject.getVersion().equals(productVersion)) {
							// A customer mismatch still counts as found and stops the search; the
							// final check below then decides whether the object is returned.
							if (!tokenRequestObject.getCustomer().equals(customer)) {
								validity = Validity.INVALID_CUSTOMER;
							}
							validFile = true;
							break;
						}
					} catch (Exception e) {
						LOG.error("getTokenRequest" + e.getMessage(),e);
					}
				}
			}

			// The object is returned only when a file matched and the shared validity code is not
			// 30.
			if (validFile && validity.getCode() != 30) {
				LOG.info("getTokenRequest: Token file available");
				return tokenRequestObject;
			}
		} catch (IOException e) {
			LOG.error("getTokenRequest - Error while getting the token request: " + e.getMessage(),e);
		}
		LOG.info("getTokenRequest End");
		return null;
	}

	/**
	 * A blank feature name gives false without reading any file; otherwise the name must be a key
	 * of the features stored in the user's verified token. The request must not be null.
	 */
	@Override
	public boolean isFeatureAllowed(TokenRequest tokenRequestParam) {
		LOG.debug("isFeatureAllowed Start - isfeature accessible to user");
		List<String> featureList;
		if (StringUtils.isBlank(tokenRequestParam.getFeatureName())) {
			featureList = Collections.<String> emptyList();
		} else {
			featureList = getAllowedFeatures(tokenRequestParam);
		}
		LOG.debug("isFeatureAllowed End - isfeature accessible to user");
		// Exact, case-sensitive membership in the list that getAllowedFeatures returns.
		return featureList.contains(tokenRequestParam.getFeatureName());
	}

	/**
	 * Runs the same lookup as validateToken but leases nothing: INVALID_CUSTOMER, INVALID_TOKEN or
	 * INAPPROPRIATE_INPUT as the case may be, or a readable time left before the token expires.
	 */
	@Override
	public LicenseLibraryResponse getRemainingRenewalTime(TokenRequest tokenRequestParam) {
		LOG.info("Calculating Token Remaining Renewal Time Start...");
		TokenRequestParams requestedToken = null;
		LicenseLibraryResponse currentResponse;
		try {
			if (tokenRequestParam != null) {
				requestedToken = findTokenFile(tokenRequestParam);
				// Relies on findTokenFile having set the shared validity during this call.
				if (validity.equals(Validity.INVALID_CUSTOMER)) {
					LOG.info("getTokenValidity: {}" + validity.getMessage(), validity.getCode());
					currentResponse = new LicenseLibraryResponse(validity.getCode(),
							validity.getMessage(), null);
				}
				else if (requestedToken == null) {
					validity = Validity.INVALID_TOKEN;
					LOG.info("getTokenValidity - Token Data File Unavailable");
					currentResponse = new LicenseLibraryResponse(validity.getCode(),
							validity.getMessage(), null);
				} else {
					LOG.info("getTokenValidity - Token Data File Available");
					// Also sets the shared validity to VALID_TOKEN or TOKEN_VALIDITY_EXPIRED.
					currentResponse = buildRemainingTimeResponse(requestedToken);
				}
			} else {
				validity = Validity.INAPPROPRIATE_INPUT;
				currentResponse = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), null);
			}
		} catch (Exception e) {
			LOG.error("getRemainingTokenRenewalTime:" + e.getMessage(),e);
			currentResponse = new LicenseLibraryResponse(Validity.INAPPROPRIATE_INPUT.getCode(),
					Validity.INAPPROPRIATE_INPUT.getMessage(), null);
		}
		return currentResponse;
	}

	/**
	 * Splits the time until the expiry date into days, hours, minutes and seconds, each part
	 * reduced by its modulus. Example: 93 784 000 ms left gives 1 day, 26 % 24 = 2 hours, 1563 %
	 * 60 = 3 minutes and 93784 % 60 = 4 seconds, which reads "1 Days 2 Hours 3 Minutes 4 Seconds
	 * ".
	 */
	private LicenseLibraryResponse buildRemainingTimeResponse(TokenRequestParams requestedToken) {
		LicenseLibraryResponse currentResponse;
		validity = Validity.VALID_TOKEN;
		Date nextRunDate = requestedToken.getExpiryDate();
		// Negative once the expiry has passed, and exactly zero leaves the text empty while the
		// status stays VALID_TOKEN.
		long timeInMills = nextRunDate.getTime() - (new Date()).getTime();
		// Java's % keeps the sign of the dividend, so for an expired token every part is zero or
		// negative and none of the unit texts below is added.
		long second = (timeInMills / 1000) % 60;
		long minute = (timeInMills / (60 * 1000)) % 60;
		long hour = (timeInMills / (60 * 60 * 1000)) % 24;
		// The divisor 86 400 000 fits in an int, and the long quotient is cast to int.
		int totalDays = (int) ((nextRunDate.getTime() - (new Date().getTime())) / (1000 * 60 * 60 * 24));
		String remainingTime = "";
		// An expired token's text is the TOKEN_VALIDITY_EXPIRED message itself.
		if (timeInMills < 0) {
			validity = Validity.TOKEN_VALIDITY_EXPIRED;
			remainingTime = validity.getMessage();
		}
		if (totalDays > 0) {
			remainingTime += totalDays + " Days ";
		}
		if (hour > 0) {
			remainingTime += hour + " Hours ";
		}
		if (minute > 0) {
			remainingTime += minute + " Minutes ";
		}
		if (second > 0) {
			remainingTime += second + " Seconds ";
		}
		currentResponse = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(), remainingTime);
		return currentResponse;
	}

	/**
	 * Writes the token data to the file named by the request's email, numeric hardware id, product
	 * and version under the given folder, with the same name pattern the readers expect.
	 */
	private void writeTokenRequestFile(String tokenFolder, TokenRequestParams tokenRequestObject,
			String tokenRequestData) {
		LOG.info("CreateOrUpdateTokenRequestFile Start");

		FileHelper.writeFileAsString(new File(tokenFolder + File.separator + tokenRequestObject.getEmailId()
				+ FIELD_SEPARATOR + tokenRequestObject.getHardwareId() + FIELD_SEPARATOR + tokenRequestObject.getProduct()
				+ FIELD_SEPARATOR + tokenRequestObject.getVersion() + RestApiConstants.TLR.getValue()), tokenRequestData);
		LOG.info("CreateOrUpdateTokenRequestFile End");
	}

	/**
	 * Decrypts the server response in place and serializes the whole response to JSON; any
	 * exception gives null.
	 */
	private String postTokenRequest(LicenseLibraryResponse tokenLicenseLibResponse,
			TokenRequestParams tokenRequestParams) {
		LOG.info("Post Token Request Start");
		String tokenRequestData;

		try {
			// After this call the response object holds the verified plain text, or null if the
			// signature check failed.
			decryptResponse(tokenLicenseLibResponse);
			// For any status other than CREATED or OK the response object is replaced with the
			// request parameters.
			if (!(tokenLicenseLibResponse.getStatusCode() == Validity.HTTP_STATUS_CREATED.getCode()
					|| tokenLicenseLibResponse.getStatusCode() == Validity.HTTP_STATUS_OK.getCode())) {
				tokenLicenseLibResponse.setResponseObject(tokenRequestParams);
			}

			LOG.info("Post Token Request end");
			// This JSON is what handleTokenResponseCode passes back unchanged for response codes
			// it does not map.
			tokenRequestData = JsonUtil.getJsonFromObject(tokenLicenseLibResponse);
		} catch (Exception e) {
			LOG.error("postTokenRequest - Post Token Request end:" + e.getMessage(),e);
			return null;
		}
		return tokenRequestData;
	}

	/**
	 * Maps the server's response code, taken from the decrypted payload, to a Validity, sets the
	 * shared field and returns JSON of a new response carrying the original response object; codes
	 * not listed return tokenRequestData unchanged.
	 */
	private String handleTokenResponseCode(String tokenRequestData,
			LicenseLibraryResponse tokenLicenseLibResponse, TokenRequestParams tokenRequestParamsObject) throws IOException {
		// The codes tested below are plain integer literals; the comments on each branch name
		// their meaning.
		int responseCode = tokenRequestParamsObject.getResponseCode();
		LicenseLibraryResponse currentResponse;

		// Insufficient Tokens
		if (responseCode == 3) {
			validity = Validity.INSUFFICIENT_TOKENS;
			currentResponse = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// Valid token users
		else if (responseCode == 8) {
			validity = Validity.VALID_TOKEN_USERS;
			currentResponse = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// Duplicate user registration.
		else if (responseCode == 6) {
			validity = Validity.USER_REGISTRATION_DUPLICATE;
			currentResponse = new LicenseLibraryResponse(validity.getCode(),
					formatSupportMessage(validity.getMessage()), tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// User product service config mismatch
		else if (responseCode == 7) {
			validity = Validity.USER_PRODUCT_CONFIG_MISSING;
			currentResponse = new LicenseLibraryResponse(validity.getCode(),
					formatSupportMessage(validity.getMessage()), tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// License request submitted
		else if (responseCode == 4) {
			validity = Validity.LICENSE_REQUEST_SUBMITTED;
			currentResponse = new LicenseLibraryResponse(validity.getCode(),
					formatSupportMessage(validity.getMessage()), tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// User not configured on server.
		else if (responseCode == 17) {
			validity = Validity.USER_NOT_CONFIGURED;
			currentResponse = new LicenseLibraryResponse(validity.getCode(),
					formatSupportMessage(validity.getMessage()), tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// Token Customer Not Configured.
		else if (responseCode == 5010) {
			validity = Validity.TOKEN_CUSTOMER_NOT_CONFIGURED;
			currentResponse = new LicenseLibraryResponse(validity.getCode(),
					formatSupportMessage(validity.getMessage()), tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		} else if (responseCode == 19) {
			validity = Validity.TOKEN_VALIDITY_EXPIRED;
			currentResponse = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// Inappropriate input
		else if (responseCode == 5220) {
			validity = Validity.INAPPROPRIATE_INPUT;
			currentResponse = new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					tokenLicenseLibResponse.getResponseObject());
			return JsonUtil.getJsonFromObject(currentResponse);
		}

		// Unlisted codes keep the JSON built by postTokenRequest.
		return tokenRequestData;
	}

	/**
	 * Support e-mail id in parentheses, or an empty string when none is
	 * configured.
	 */
	public String getSupportEmailSuffix() {
		// For a configured support id "support" this gives "(support)".
		return StringUtils.isBlank(supportEmailId) ? "" : "(" + supportEmailId + ")";
	}

	/**
	 * Blank or null admin names become an empty string so they can be put into messages.
	 */
	public String getTokenAdminName2() {
		return StringUtils.isBlank(tokenAdminName) ? "" : tokenAdminName;
	}

	/**
	 * Fills the {customerSupportemailId} and {tokenAdminName} placeholders; a message without them
	 * comes back unchanged.
	 */
	private String formatSupportMessage(String validationMessage) {
		// The replacement has parentheses around it, or is empty when no support id is configured.
		validationMessage = validationMessage.replace("{customerSupportemailId}", getSupportEmailSuffix());
		validationMessage = validationMessage.replace("{tokenAdminName}", getTokenAdminName2());
		return validationMessage;
	}

	/**
	 * The local part must start with a letter, digit or underscore and may then hold listed
	 * special characters. The domain is dot-separated alphanumeric labels ending in a letters-only
	 * label, so hyphens in the domain fail; for example "a@my-host.org" is rejected. A null
	 * argument throws, so callers check for blank first.
	 */
	private boolean isValidEmail(String userId) {
		// The pattern is compiled on every call.
		String ePattern = "^[a-zA-Z0-9_][a-zA-Z0-9!#$%&'*+\\/=?^_`{|}~.-]*@[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)*\\.[a-zA-Z]+$";
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern, java.util.regex.Pattern.CASE_INSENSITIVE);
		java.util.regex.Matcher m = p.matcher(userId);
		// The e-mail id becomes part of a token file name in the token folder
		return m.matches() && new File(userId).getName().equals(userId);
	}

	private String getUserName(String emailId) {

		// The comparison in collectTokensForUser depends on this exact prefix, with no trimming or
		// case change.
		return emailId.substring(0, emailId.indexOf(EMAIL_SEPARATOR));
	}

	/**
	 * Schedules the current renewal task on a new Timer. The first run comes after diffMinutes - 1
	 * minutes when diffMinutes exceeds 1, else after 5 seconds; runs then repeat every
	 * renewalInterval - 1 minutes when the interval exceeds 1, else every minute. Example:
	 * interval 10 and diffMinutes 5 give a 4-minute delay and a 9-minute period.
	 */
	public void initiateTokenRenewalThread(int renewalInterval, ICallbackRoutine routine, String tokenFolder,
			String email, String product, long hardwareId, String version, String serverUrl, long diffMinutes) {
		LOG.info("Intiate Token Renwal Thread Start ");
		// A task that is still pending is cancelled and replaced by a new one built from these
		// arguments.
		TokenRenewalTask threadObject = getTokenRenewalThread(routine, tokenFolder, email, product, hardwareId,
				renewalInterval, version, serverUrl);
		// Each call creates its own Timer and background thread, and this method never cancels it.
		Timer timer = new Timer();

		/** Initialize properties for timer */
		long delay = 5000;
		long period = 1000 * 60;

		// A value of 1 or less uses DEFAULT_TIMER_DELAY rather than a zero or negative delay.
		if (diffMinutes > 1) {
			delay = (diffMinutes - 1) * ONE_MINUTE_MS;
		} else {
			delay = DEFAULT_TIMER_DELAY;
		}
		// An interval of 1 or less keeps the one-minute period.
		if (renewalInterval > 1) {
			period = (renewalInterval - 1) * ONE_MINUTE_MS;
		}

		try {
			LOG.info("Schedule Timer ");
			// Timer.schedule throws IllegalStateException for a task that is already scheduled or
			// cancelled.
			timer.schedule(threadObject, delay, period);
		} catch (IllegalStateException e) {
			LOG.error("initiateTokenRenewalThread : Error in scheduling" + e.getMessage(),e);
		}

		LOG.info("Intiate Token Renwal Thread end ");
	}

	/**
	 * Replaces renewalTask when there is none or when cancel() reports that the old task still had
	 * runs pending. Otherwise the existing object, on which cancel() has now been called, is
	 * returned as it is. The int interval is stored as the task's long intervalMinutes.
	 */
	public TokenRenewalTask getTokenRenewalThread(ICallbackRoutine routine, String tokenFolder, String email,
			String product, long hardwareId, int renewalInterval, String version, String serverUrl) {
		LOG.info("Get Token Renewal Thread Start ");
		// cancel() is called as part of this test, so the old task is stopped as a side effect
		// whichever branch is taken.
		if (renewalTask == null || renewalTask.cancel()) {
			LOG.info("New Token Renewal Thread Start ");
			renewalTask = new TokenRenewalTask(routine, tokenFolder, email, product, hardwareId, renewalInterval,
					version, serverUrl);
		}

		LOG.info("Get Token Renewal Thread End ");
		return renewalTask;
	}

	/**
	 * Returns the feature names of the user's verified token file under the default local path,
	 * named from the normalized email, a fresh hardware id, product and version. The email,
	 * product and version must not be blank, the file must exist, and the stored customer must
	 * equal the configured one; otherwise, or on any caught error, the result is an empty list
	 * that cannot be modified.
	 */
	@Override
	public List<String> getAllowedFeatures(TokenRequest tokenRequestParamsObj) {
		LOG.debug("getAllowedFeatures Start- getting list of allowed features");
		if (!StringUtils.isAnyBlank(tokenRequestParamsObj.getEmailId(), product, productVersion)) {
			LOG.info("getAllowedFeatures - emailid {} , product {}, version {} are not blank",tokenRequestParamsObj.getEmailId(), product, productVersion);
			// The email is normalized the same way requestToken did before it named the file.
			String emailId = StringUtils.normalizeSpace(tokenRequestParamsObj.getEmailId());
			// The hardware id is asked from the provider again here instead of using the stored
			// field.
			File file = new File(RestApiConstants.DEFAULT_LOCAL_TOKEN_LICENSE_PATH.getValue() + File.separator + emailId + FIELD_SEPARATOR + hardwareIdProvider.getHardwareId()
					+ FIELD_SEPARATOR + product + FIELD_SEPARATOR + TokenApiImpl.this.productVersion + RestApiConstants.TLR.getValue());
			List<String> featurelist;
			// A missing file skips decryption and gives the empty list.
			if (file.exists()) {
				LOG.debug("getAllowedFeatures file exists- getting list of allowed features");
				try {
					TokenRequestParams tokenRequestObject = null;
					// A file that fails signature verification gives null text here before
					// parsing.
					String decryptedTokenRequestData = verifyDecryptedToken(FileHelper.readFileAsString(file));
					tokenRequestObject = (TokenRequestParams) JsonUtil
							.getObjectFromJsonResponse(decryptedTokenRequestData, TokenRequestParams.class);
					
					// The configured customer is compared first, so a null customer in the file
					// simply does not match.
					if (customer.equals(tokenRequestObject.getCustomer()) && tokenRequestObject.getFeatures() != null) {
						// The result is a copy of the features map's keys, in the map's own order.
						featurelist = new ArrayList<>(tokenRequestObject.getFeatures().keySet());
						LOG.debug("getAllowedFeatures End- getting list of allowed features");
						return featurelist;
					}
				} catch (IOException | ArrayIndexOutOfBoundsException | LicenseDecryptionException e) {
					LOG.error("getAllowedFeatures - Error getting list of allowed features" + e.getMessage(),e);
				}
				LOG.debug("getAllowedFeatures - Features are not assigned to the user");
			}
		}
		// Used for blank input, a missing file, a customer mismatch, missing features or a caught
		// error.
		return Collections.<String> emptyList();
	}

	/**
	 * Inner, non-static task, so each run uses the outer instance's REST handler, decryption and
	 * logger. A run reads the stored token, asks the server to renew it and overwrites the file on
	 * success; any other outcome invokes the callback with a failure report and cancels the task
	 * so the Timer stops running it.
	 */
	public class TokenRenewalTask extends TimerTask {
		public ICallbackRoutine routine;
		public String email;
		public String product;
		public String tokenFolder;
		public long hardwareId;
		/**
		 * Kept for reference only; the period is set when initiateTokenRenewalThread schedules the
		 * task.
		 */
		public long intervalMinutes;
		public String version;
		public String serverUrl;

		public TokenRenewalTask(ICallbackRoutine routine, String tokenFolder, String email, String product,
				long hardwareId, long intervalMinutes, String version, String serverUrl) {
			this.routine = routine;
			this.tokenFolder = tokenFolder;
			this.email = email;
			this.product = product;
			this.hardwareId = hardwareId;
			this.intervalMinutes = intervalMinutes;
			this.version = version;
			this.serverUrl = serverUrl;
		}

		/**
		 * No readable token skips the server call and is reported as a failed renewal.
		 */
		@Override
		public void run() {
			getLogger().info("Renwal thread execution start ");
			String renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
			TokenRequestParams tokenRequestData = null;
			try {
				// Returns null when the file is missing or its signature does not verify.
				tokenRequestData = prepareTokenData();
				if (tokenRequestData == null) {
					renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
				} else {
					renewTokenMessage = renewTokens(tokenRequestData, serverUrl);
				}
				// Always called, so a failure or missing data leads to the callback and
				// cancellation.
				processRenewalResponse(renewTokenMessage, tokenRequestData);
			} catch (LicenseDecryptionException e) {
				getLogger().error("Renew Tokens: Decrypt file" + e.getMessage(),e);
			}
		}

		/**
		 * Reads the file named by this task's fields and returns its verified contents, or null.
		 */
		private TokenRequestParams prepareTokenData() throws LicenseDecryptionException {
			LOG.info("prepareTokenData for token renewal start");
			File tokenFile = getTokenFile();
			// Goes through the outer instance, because the helper that reads token data is private
			// there.
			TokenRequestParams tokenRequestData = readTokenData(TokenApiImpl.this, tokenFile);
			LOG.info("prepareTokenData end ");
			return tokenRequestData;
		}

		/**
		 * Builds the name from the task's own folder, email, numeric hardware id, product and
		 * version.
		 */
		private File getTokenFile() {
			LOG.info("Get Token File");
			return new File(tokenFolder + File.separator + email + FIELD_SEPARATOR + hardwareId + FIELD_SEPARATOR
					+ product + FIELD_SEPARATOR + version + RestApiConstants.TLR.getValue());
		}

		/**
		 * Posts the stored token data to the renewal URL and, for an OK or CREATED status,
		 * decrypts the reply and derives the renewal message. Only a RENEWED message writes the
		 * new encrypted token, under the default local path; any other status or a caught error
		 * gives the failure message.
		 */
		private String renewTokens(TokenRequestParams tokenRequestData, String serverUrl) {
			LOG.info("Renew tokens start ");
			LicenseLibraryResponse renewTokenResponseObject;
			String renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
			String renewRequestData = "abc";
			try {
				// The token data that was read is sent back whole as JSON.
				renewRequestData = JsonUtil.getJsonFromObject(tokenRequestData);
			} catch (IOException e) {
				getLogger().error("renewTokens - Renew tokens: " + e.getMessage(),e);
			}
			// Renewal authorises with the SECURITY_AUTHORIZATION constant, not the public key.
			String authkey = RestApiConstants.SECURITY_AUTHORIZATION.getValue();
			renewTokenResponseObject = getRestApiHandler(TokenApiImpl.this).executePostTokenCall(
					ApplicationUtils.getRenewTokenServerUrl(serverUrl), renewRequestData, authkey);

			try {
				// Only OK or CREATED status codes go on to decryption.
				if ((renewTokenResponseObject.getStatusCode() == Validity.RESTAPI_SERVER_ERROR.getCode()
						&& renewTokenResponseObject.getStatusCode() == 500
						&& renewTokenResponseObject.getStatusCode() == Validity.CONNECTION_TIME_OUT.getCode())
						|| (renewTokenResponseObject.getStatusCode() != Validity.HTTP_STATUS_OK.getCode()
								&& renewTokenResponseObject.getStatusCode() != Validity.HTTP_STATUS_CREATED.getCode())) {
					renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
				} else {
					// The encrypted form is kept before decryption, because it is what gets
					// written to disk.
					String encryptedTokenData = extractTokenFor(TokenApiImpl.this, renewTokenResponseObject);
					renewTokenResponseObject = decryptResponseFor(TokenApiImpl.this, renewTokenResponseObject);
					renewTokenMessage = prepareResponseMessage(renewTokenResponseObject);
					// The file is overwritten only when renewal succeeded, so a failed renewal
					// leaves the old token in place.
					if (RestApiConstants.RESPONSE_MESSAGE_RENEWED.getValue().equalsIgnoreCase(renewTokenMessage)) {
						LOG.info("RenewTokens - getEncryptedTokenDatd data");
						LOG.info("RenewTokens - Update file with renewal data Start ");
						// The file name uses the task's hardwareId and the email, product and
						// version from the stored token data.
						FileHelper.writeFileAsString(
								new File(RestApiConstants.DEFAULT_LOCAL_TOKEN_LICENSE_PATH.getValue() + File.separator
										+ tokenRequestData.getEmailId() + FIELD_SEPARATOR + hardwareId
										+ FIELD_SEPARATOR + tokenRequestData.getProduct() + FIELD_SEPARATOR
										+ tokenRequestData.getVersion() + RestApiConstants.TLR.getValue()),
								encryptedTokenData);
						LOG.info("RenewTokens - Update file with renewal data End ");
					}
				}
			} catch (IOException | LicenseDecryptionException e) {
				getLogger().error("renewTokens - Error for renew tokens :" + e.getMessage(),e);
				renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
			}
			return renewTokenMessage;
		}

		/**
		 * Accepts status OK, CREATED or 11, and reads the response code from the decrypted
		 * payload. The TOKEN_VALIDITY_EXPIRED code gives the customer-expired message, 12 gives
		 * RENEWED, and anything else, including unreadable data, gives the failure message.
		 */
		private String prepareResponseMessage(LicenseLibraryResponse renewTokenResponseObject) {
			getLogger().info("PrepareResponseMessage Start ");
			String renewTokenMessage;
			if ((renewTokenResponseObject.getStatusCode() == Validity.RESTAPI_SERVER_ERROR.getCode()
					&& renewTokenResponseObject.getStatusCode() == 500
					&& renewTokenResponseObject.getStatusCode() == Validity.CONNECTION_TIME_OUT.getCode())
					|| (renewTokenResponseObject.getStatusCode() != Validity.HTTP_STATUS_OK.getCode()
							&& renewTokenResponseObject.getStatusCode() != Validity.HTTP_STATUS_CREATED.getCode()
							&& renewTokenResponseObject.getStatusCode() != 11)) {
				renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
				getLogger().info("prepareResponseMessage : renewToken : invalid licenseLibraryResponse response, message : {}",
						renewTokenMessage);
			} else {
				TokenRequestParams renewedTokenData = null;
				try {
					// A parse failure leaves renewedTokenData null, which ends in the failure
					// message below.
					renewedTokenData = (TokenRequestParams) JsonUtil.getObjectFromJsonResponse(
							renewTokenResponseObject.getResponseObject().toString(), TokenRequestParams.class);
				} catch (IOException e) {
					getLogger().error("prepareResponseMessage - Error getting object from renew response json" + e.getMessage(),
							e);
				}
				if (renewedTokenData != null
						&& renewedTokenData.getResponseCode() == Validity.TOKEN_VALIDITY_EXPIRED.getCode()) {
					renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_CUST_VALIDITY_EXPIRED.getValue();
					getLogger().info("prepareResponseMessage : renewToken : response code {} and response message : {}",
							renewedTokenData.getResponseCode(), renewTokenMessage);
				} else if (renewedTokenData != null && renewedTokenData.getResponseCode() == 12) {
					renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWED.getValue();
					getLogger().info("prepareResponseMessage : renewToken : response code {} and response message : {}",
							renewedTokenData.getResponseCode(), renewTokenMessage);
				} else {
					renewTokenMessage = RestApiConstants.RESPONSE_MESSAGE_RENEWAL_FAILED.getValue();
					getLogger().info("prepareResponseMessage : renewToken : response code {} and response message : {}",
							renewedTokenData == null ? null : renewedTokenData.getResponseCode(), renewTokenMessage);
				}
			}
			return renewTokenMessage;
		}

		/**
		 * A RENEWED message only logs. Every other message builds the result map for the caller's
		 * callback, with the message under "mode" and "RenewFailed" under "response", invokes the
		 * routine and then cancels this task. The routine must not be null.
		 */
		private void processRenewalResponse(String renewTokenResponseMessage, TokenRequestParams tokenRequestData) {
			LOG.info("processRenewalResoonse start ");
			// RENEWED can only come from renewTokens, which runs only with token data, so
			// tokenRequestData is not null in this branch.
			if (RestApiConstants.RESPONSE_MESSAGE_RENEWED.getValue().equalsIgnoreCase(renewTokenResponseMessage)) {
				LOG.info("Tokens Renewed Successfully for user - {} for product - {} at - {} " , tokenRequestData.getEmailId(), tokenRequestData.getProduct(), (new Date()));
			} else {
				// Without token data an empty object is used, so customer, product and version go
				// into the map as null values.
				if (tokenRequestData == null) {
					tokenRequestData = new TokenRequestParams();
				}
				String emailId = tokenRequestData.getEmailId();
				if (emailId == null) {
					emailId = "";
				}
				HashMap<String, Object> responseData = new HashMap<String, Object>();
				responseData.put("featureName", "dummyFeatureName");
				responseData.put("featureVersion", "dummyFeatureVersion");
				responseData.put("mode", renewTokenResponseMessage);
				responseData.put("email", emailId);
				responseData.put("customer", tokenRequestData.getCustomer());
				responseData.put("product", tokenRequestData.getProduct());
				responseData.put("version", tokenRequestData.getVersion());
				responseData.put("response", "RenewFailed");
				TokenApiCallbackResult tokenResult = new TokenApiCallbackResult(responseData);
				LOG.info("processRenewalResponse callback : Renew Failed");
				// The callback runs before cancel, so the caller is told first.
				routine.callback(tokenResult);
				// Cancelling stops only this task; the Timer thread that ran it is left as it is.
				this.cancel();
			}
			LOG.info("processRenewalResponse end ");
		}
	}

	/**
	 * Method to create token object from file
	 */
	private TokenRequestParams createTokenDataObject(File tokenFile) throws LicenseDecryptionException {
		// Reads the file, decrypts and verifies it, and parses the verified text; the result is
		// null when the signature fails or when reading, decrypting or splitting throws, so
		// callers see null rather than those exceptions.
		LOG.info("CreateTokenDataObject from file Start ");
		TokenRequestParams tokenRequestObject = null;
		try {
			String encrypteTokenData = FileHelper.readFileAsString(tokenFile);
			String desTokenData;
			desTokenData = verifyDecryptedToken(encrypteTokenData);

			// Null means the signature check failed, and no object is built.
			if (desTokenData != null) {
				tokenRequestObject = (TokenRequestParams) JsonUtil.getObjectFromJsonResponse(desTokenData,
						TokenRequestParams.class);
			}
		} catch (IOException | ArrayIndexOutOfBoundsException | LicenseDecryptionException e) {
			LOG.error("createTokenDataObject - Error getting creating token data object: " + e.getMessage(),e);
		}
		LOG.info("CreateTokenDataObject from file End ");
		return tokenRequestObject;
	}

	/**
	 * Sets the shared validity to TOKEN_RELEASED when the decrypted payload's response code is 21,
	 * and to TOKEN_RELEASE_FAILED otherwise. In both cases it overwrites the token file with the
	 * server's encrypted data and returns a response carrying the decrypted payload; a parsing
	 * error gives null.
	 */
	private LicenseLibraryResponse encryptReleasedTokensData(File updateFile,
			LicenseLibraryResponse decryptReleaseResponse, String encryptedTokenData) {
		LOG.info("EncryptReleasedTokensData Start");
		try {
			TokenRequestParams decryptFile = (TokenRequestParams) JsonUtil.getObjectFromJsonResponse(
					decryptReleaseResponse.getResponseObject().toString(), TokenRequestParams.class);
			if (decryptFile.getResponseCode() == 21) {
				validity = Validity.TOKEN_RELEASED;
			} else {
				validity = Validity.TOKEN_RELEASE_FAILED;
			}

			LOG.info("EncryptReleasedTokensData - Update Token File with encrypted data");
			// The file is overwritten whichever code the server returned.
			FileHelper.writeFileAsString(updateFile, encryptedTokenData);
			LOG.info("EncryptReleasedTokensData - Release Token End ", validity.getCode());

			return new LicenseLibraryResponse(validity.getCode(), validity.getMessage(),
					decryptReleaseResponse.getResponseObject());
		} catch (IOException e) {
			LOG.error("encryptReleasedTokensData: getResponseObject " + e.getMessage(),e);
		}
		return null;
	}

	/**
	 * Overwrites the given token file with the encrypted data, logging before and after.
	 */
	private void writeTokenReleaseFile(File updateFile, String encryptedTokenData) {
		LOG.info("TokenReleaseFailedResponse Start ");
		LOG.info("TokenReleaseFailedResponse - Update Token File Start ");
		FileHelper.writeFileAsString(updateFile, encryptedTokenData);
		LOG.info("TokenReleaseFailedResponse - Update Token File End ");
		LOG.info("TokenReleaseFailedResponse Ends ");
	}

	/**
	 * Fetches the build version of the token server.
	 */
	@Override
	public LicenseLibraryResponse getServerBuildVersion() {
		// The configured public key is the authorisation, and the handler's response comes back
		// unchanged.
		return getRestApiHandler(TokenApiImpl.this).executeGetCall(ApplicationUtils.getServerBuildVersionUrl(serverUrl),
				publicKey);
	}

}

/*
 * Defines the catalogue of licensing outcomes as shared Validity instances, each pairing a numeric
 * code with a user-facing message. It also holds plain string constants for an email pattern,
 * message placeholders, password-reset texts and duration labels. Most outcomes are built from a
 * private int declared just before them. The token and registration outcomes instead expose public
 * ints, and their instances repeat the numbers as literals. The codes fall largely into ranges:
 * single digits for success states, 4000s for license and user failures, 5000s for client or
 * server errors, HTTP status numbers for server replies, and 6 to 31 for token and registration
 * outcomes.
 */
package com.quaterio.license.library;

/**
 * equals is not overridden, so two instances with the same code and message are still distinct
 * objects. Outcomes are matched either by reference to these constants or by comparing getCode
 * values.
 */
public class Validity {

	public static final String EMAIL_REGEX="^[a-zA-Z0-9_][a-zA-Z0-9!#$%&'*+\\/=?^_`{|}~.-]*@[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)*\\.[a-zA-Z]+$";
	/**
	 * These placeholder tokens stay literally inside several messages below. Nothing in this class
	 * replaces them, so any substitution has to work on the text returned by getMessage.
	 */
	public static final String TOKEN_ADMIN_NAME = "{tokenAdminName}";
	public static final String CUSTOMER_SUPPORT_EMAIL_ID = "{customerSupportemailId}";
	/**
	 * These are plain strings rather than Validity instances, so they carry no code.
	 */
	public static final String RESET_PASSWORD_SUCCESS_MSG = "Your password reset request has been sent successfully. A password reset message was sent to your E-Mail address Please click the link in the mail to reset your password.";
	public static final String RESET_PASSWORD_ERROR_MSG = "Sorry, there is an internal server error. Please contact your administrator.";
	private static final int VALID_LICENSE_USER_CREDENTIALS_VALUE = 4;
	public static final Validity VALID_LICENSE_USER_CREDENTIALS = new Validity(VALID_LICENSE_USER_CREDENTIALS_VALUE,"Valid User Credentials and Valid License");
	private static final int VALID_USER_CREDENTIALS_VALUE = 5;
	public static final Validity VALID_USER_CREDENTIALS = new Validity(VALID_USER_CREDENTIALS_VALUE,"Valid User Credentials");
	private static final int INVALID_USER_CREDENTIALS_VALUE = 4011;
	public static final Validity INVALID_USER_CREDENTIALS = new Validity(INVALID_USER_CREDENTIALS_VALUE,"InValid User Credentials");
	private static final int VALID_USERS_VALUE = 3;
	public static final Validity VALID_USERS = new Validity(VALID_USERS_VALUE,"Valid User Licenses Available");
	private static final int NO_VALID_USERS_VALUE = 4010;
	public static final Validity NO_VALID_USERS = new Validity(NO_VALID_USERS_VALUE,"No User Licenses Available");
	private static final int UNABLE_TO_DETECT_HARDWAREID = 5002 ;
	public static final Validity UNABLE_DETECT_HARDWAREID = new Validity(UNABLE_TO_DETECT_HARDWAREID,"Unable to detect hardwareid");
	private static final int VALID_HARDWAREID = 2 ;
	public static final Validity VALID_HARDWAREID_DETECTED = new Validity(VALID_HARDWAREID,"Valid hardwareid detected");
	private static final int VALID_LICENSE_VALUE = 1;
	public static final Validity VALID_LICENSE = new Validity(VALID_LICENSE_VALUE , "License is Valid");
	private static final int NO_APPROPRIATE_LICENSE_VALUE = 4000 ;
	public static final Validity NO_APPROPRIATE_LICENSE = new Validity(NO_APPROPRIATE_LICENSE_VALUE,"Licenses are registered but the requested feature has no appropriate license.");
	private static final int LICENSE_EXPIRED_VALUE = 4001 ;
	public static final Validity LICENSE_EXPIRED = new Validity(LICENSE_EXPIRED_VALUE,"There is a license for the requested feature and version but the license expired.");
	private static final int INCORRECT_HARDWAREKEY_VALUE = 4002 ;
	public static final Validity INCORRECT_HARDWAREKEY = new Validity(INCORRECT_HARDWAREKEY_VALUE, "There is a license for the requested feature and version but the hardware key does not match the hardware key of the execution platform.");
	private static final int NO_FLOATING_LICENSE_VALUE = 4012;
	public static final Validity NO_FLOATING_LICENSE = new Validity(NO_FLOATING_LICENSE_VALUE,"No Floating License Available");
	private static final int NO_LICENSE_VALUE = 4004 ;
	public static final Validity NO_LICENSE = new Validity(NO_LICENSE_VALUE , "There are no licenses registered.");
	private static final int INVALID_FILE_VALUE = 4003 ;
	public static final Validity INVALID_FILE = new Validity(INVALID_FILE_VALUE,"The license file is invalid."); 
	private static final int ERROR_DECRYPT_LICENSE_VALUE = 5003;
	public static final Validity ERROR_DECRYPT_LICENSE = new Validity(ERROR_DECRYPT_LICENSE_VALUE,"Unable to decrypt the license");
	private static final int ERROR_VALIDATE_LICENSE_VALUE = 5004 ;
	public static final Validity ERROR_VALIDATE_LICENSE = new Validity(ERROR_VALIDATE_LICENSE_VALUE, "Unable to validate the license");
	private static final int ERROR_SUBMITTING_LICENSEREQUEST_VALUE = 5006 ;
	public static final Validity ERROR_SUBMITTING_LICENSEREQUEST = new Validity(ERROR_SUBMITTING_LICENSEREQUEST_VALUE, "Error Submitting license request to server");
	private static final int INVALID_LICENSEREQUEST_VALUE = 5007 ;
	public static final Validity INVALID_LICENSEREQUEST = new Validity(INVALID_LICENSEREQUEST_VALUE, "Invalid License Request");
	private static final int NO_APPROPRIATE_VERSION_VALUE = 4005 ;
	public static final Validity NO_APPROPRIATE_VERSION = new Validity(NO_APPROPRIATE_VERSION_VALUE, "Licenses are registered and there is a license for the requested feature but the requested version is lower than the granted version.");
	private static final int USER_DISABLED_VALUE = 4006 ;
	public static final Validity USER_DISABLED = new Validity(USER_DISABLED_VALUE, "There is a license for the user but the user is disabled in the system. please contact support team for assistance");
	private static final int GDPR_CONSENT_NOT_ACCEPTED_VALUE = 4007 ;
	public static final Validity GDPR_CONSENT_NOT_ACCEPTED = new Validity(GDPR_CONSENT_NOT_ACCEPTED_VALUE, "GDPR data privacy consent is not accepted by user hence user cannot launch the application. please contact support team for assistance");
	private static final int DUPLICATE_LICENSE_REQUEST_VALUE = 4009 ;
	public static final Validity DUPLICATE_LICENSE_REQUEST = new Validity(DUPLICATE_LICENSE_REQUEST_VALUE, "There is already a pending license request on the server which needs to be processed");
	/**
	 * These are standard HTTP status numbers, so each instance shares its code with a server reply
	 * status. Code 200 is also used by LICENSE_REQUEST_SUBMITTED, and 404 by NO_USER_FOUND and
	 * INVALID_KEYPAIR.
	 */
	private static final int HTTP_STATUS_CREATED_VALUE = 201 ;
	private static final int HTTP_STATUS_OK_VALUE = 200;
	public static final Validity HTTP_STATUS_CREATED = new Validity(HTTP_STATUS_CREATED_VALUE, "The request has been fulfilled, resulting in the creation of a new resource");
	public static final Validity HTTP_STATUS_OK = new Validity(HTTP_STATUS_OK_VALUE, "Successful HTTP requests");
	private static final int HTTP_STATUS_CONFLICT_VALUE = 409 ;
	public static final Validity HTTP_STATUS_CONFLICT = new Validity(HTTP_STATUS_CONFLICT_VALUE, "The request could not be completed due to a conflict with the current state of the target resource.");
	private static final int HTTP_STATUS_NO_CONTENT_VALUE = 204 ;
	public static final Validity HTTP_STATUS_NO_CONTENT = new Validity(HTTP_STATUS_NO_CONTENT_VALUE, "The server has successfully fulfilled the request and that there is no additional content to send in the response payload body");
	private static final int HTTP_STATUS_RESOURCE_NOT_FOUND_VALUE = 404 ;
	public static final Validity HTTP_STATUS_RESOURCE_NOT_FOUND = new Validity(HTTP_STATUS_RESOURCE_NOT_FOUND_VALUE, "The origin server did not find a current representation for the target resource.");
	private static final int ERROR_GDPR_UPDATE_VALUE = 5009 ;
	public static final Validity ERROR_GDPR_UPDATE = new Validity(ERROR_GDPR_UPDATE_VALUE, "Error while saving gdpr data privacy consent in the system");
	
	public static final int INVALID_CUSTOMER_VALUE = 30;
	public static final Validity INVALID_CUSTOMER = new Validity(INVALID_CUSTOMER_VALUE, "Provided customer details are incorrect. Register again to confirm the information and proceed.");
	
	public static final int TOKEN_CUSTOMER_NOT_CONFIGURED_VALUE = 5010;
	/**
	 * The message is concatenated when the class loads into "...Please contact {tokenAdminName}
	 * Admin{customerSupportemailId} for more details.", with no space before the second token. The
	 * same pattern recurs in later messages.
	 */
	public static final Validity TOKEN_CUSTOMER_NOT_CONFIGURED = new Validity(TOKEN_CUSTOMER_NOT_CONFIGURED_VALUE, "Customer details are not configured in the LIMAS system. Please contact "+TOKEN_ADMIN_NAME+" Admin"+CUSTOMER_SUPPORT_EMAIL_ID+" for more details.");

	private static final int SECURITY_TOKEN_NOTFOUND_VALUE = 5008 ;
	public static final Validity SECURITY_TOKEN_NOTFOUND = new Validity(SECURITY_TOKEN_NOTFOUND_VALUE, "Error fetching security token from server");
	private static final int RESTAPI_SERVER_ERROR_VALUE = 5001 ;
	public static final Validity RESTAPI_SERVER_ERROR = new Validity(RESTAPI_SERVER_ERROR_VALUE, "Error calling server for license operation");
	
	/**
	 * These ints are public so callers can compare them with getCode. The instances below pass the
	 * same numbers as literals instead of referencing these constants, so a change to a number
	 * must be made in both places.
	 */
	public static final int USER_REGISTRATION_DUPLICATE_VALUE = 6;
	public static final int USER_PRODUCT_CONFIG_MISSING_VALUE = 7;
	public static final int TOKENS_LEASED_SUCCESSFULLY_VALUE = 11;
	public static final int USER_NOT_CONFIGURED_VALUE = 17;
	public static final int TOKENS_VALIDITY_EXPIRED_VALUE = 19;
	public static final int TOKEN_RELEASED_VALUE = 21;
	public static final int TOKEN_RELEASE_FAILED_VALUE = 22;
	public static final int INAPPROPRIATE_INPUT_VALUE = 23;
	public static final int INVALID_EMAIL_ID = 24;
	public static final int NO_TOKEN_USER_VALUE = 25;
	public static final int VALID_TOKEN_USERS_VALUE = 26;
	public static final int INVALID_TOKEN_VALUE = 27;
	public static final int VALID_TOKEN_VALUE = 28;
	public static final int NO_EMAILID_VALUE = 29;
	/**
	 * 5007 equals INVALID_LICENSEREQUEST_VALUE, so the code alone cannot tell an
	 * insufficient-tokens result from an invalid license request; comparing the instance reference
	 * can.
	 */
	public static final int INSUFFICIENT_TOKENS_VALUE = 5007;
	public static final int INTERNAL_SERVER_ERROR_VALUE = 500;
	
	public static final Validity USER_REGISTRATION_DUPLICATE = new Validity(6, "License request is already registered, please contact "+TOKEN_ADMIN_NAME+" Admin"+CUSTOMER_SUPPORT_EMAIL_ID+" for product access granting.");
	public static final Validity USER_NOT_CONFIGURED = new Validity(17, "You are not a registered user, please contact "+TOKEN_ADMIN_NAME+" Admin"+CUSTOMER_SUPPORT_EMAIL_ID+" for access.");
	public static final Validity USER_PRODUCT_CONFIG_MISSING = new Validity(7, "If you are registering for this product, version and machine for first time, then your registration request is not yet approved. If you already had access to this product, version on this machine, then it might have been removed. In both cases, please contact "+TOKEN_ADMIN_NAME+" Admin"+CUSTOMER_SUPPORT_EMAIL_ID+".");
	public static final Validity TOKENS_LEASED_SUCCESSFULLY = new Validity(11, "You got access to use the product, click Finish to use the product");
	public static final Validity INSUFFICIENT_TOKENS = new Validity(5007, "Tokens are not available");
	public static final int TOKENS_RENEWAL_FAILED = 5503;
	public static final Validity TOKEN_VALIDITY_EXPIRED = new Validity(19, "Tokens Validity Expired For This Customer");
	public static final Validity DATE_MALFUNCTION = new Validity(5005, "System date setting seems compromised. Please correct and relaunch the tool.");
	public static final Validity TOKEN_RELEASED = new Validity(21, "Tokens Released Successfully");
	public static final Validity TOKEN_RELEASE_FAILED = new Validity(22, "Token release failed due to internal server error");
	public static final Validity INAPPROPRIATE_INPUT = new Validity(23, "Insufficient data to process the request");
	public static final Validity INVALID_EMAILID = new Validity(24, "Entered email Id is not valid");
	public static final Validity NO_TOKEN_USER = new Validity(25, "Token users are not available for this product and version on this system");
	public static final Validity VALID_TOKEN_USERS = new Validity(26, "Valid token requests found");
	public static final Validity INVALID_TOKEN = new Validity(27, "Invalid Token");
	public static final Validity VALID_TOKEN = new Validity(28, "Valid Token");
	public static final Validity NO_EMAILID = new Validity(29, "No emailId found");
	
	/**
	 * This is the third outcome with code 404, alongside HTTP_STATUS_RESOURCE_NOT_FOUND and
	 * INVALID_KEYPAIR.
	 */
	public static final Validity NO_USER_FOUND = new Validity(404, "No user found for the provided email id");

	private static final int CONNECTION_TIME_OUT_VALUE = 4008;
	/**
	 * The message ends in "serverUrl " with a trailing space, so any text appended to it stays
	 * separated.
	 */
	public static final Validity CONNECTION_TIME_OUT = new Validity(CONNECTION_TIME_OUT_VALUE, "Connection time out as did not receive response in the given time for serverUrl ");
	
	public static final int EMAIL_ID_MISMATCH_WITH_USER_ID_VALUE = 31;
	public static final Validity EMAIL_ID_MISMATCH_WITH_USER_ID = new Validity(31, "Provided email should start with user Id");
	public static final int INVALID_DATA_VALUE = 5220;
	public static final Validity INVALID_DATA = new Validity(5220, "Provided data is not valid");
	public static final int LICENSE_REQUEST_SUBMITTED_VALUE = 4;
	/**
	 * Its code is 200, the same as HTTP_STATUS_OK, so a check on code 200 cannot distinguish the
	 * two.
	 */
	public static final Validity LICENSE_REQUEST_SUBMITTED = new Validity(200, "License request received, Please contact "+TOKEN_ADMIN_NAME+" Admin"+CUSTOMER_SUPPORT_EMAIL_ID+" for more details about request processing.");
	public static final Validity INVALID_KEYPAIR = new Validity(404, "No match found for the provided key identifier");

	public static final int DATE_MALFUNCTION_VALUE = 5005;
	
	/**
	 * Each label is padded with spaces on both sides, so number and label can be concatenated
	 * directly. For example, 2 + DAYS + 3 + HOURS gives "2 Days 3 Hours ".
	 */
	public static final String DAYS = " Days ";
	
	public static final String HOURS = " Hours ";
	
	public static final String MINUTES = " Minutes ";
	
	public static final String SECONDS = " Seconds ";
	
	/**
	 * Only the code is set here, so getMessage returns null until setMessage is called.
	 */
	public Validity (int code){
		this.code=code;
	}
	
	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Setters change the instance itself. On one of the shared static constants, every holder of
	 * that reference sees the new value.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This field is declared after the constructors, but Java initialises it before any
	 * constructor body runs. Both constructors assign it, so it never keeps the default 0 unless 0
	 * is passed.
	 */
	private int code ;
	
	private String message;
	/**
	 * key becomes the code and value becomes the message, which is how every constant above is
	 * built.
	 */
	public Validity( int key , String value){
		this.code = key;
		this.message = value;
	}

}

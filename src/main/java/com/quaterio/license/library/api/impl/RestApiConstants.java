/*
 * Resolves a configuration string for each constant through
 * PropertiesUtil.getApplicationProperties and keeps it in the enum, so callers read endpoint URLs,
 * file-name formats, response texts and product settings through getValue. Every lookup runs when
 * the enum class is initialized, on first use of any constant, and the stored values are final
 * from then on. If a lookup throws, Java reports an ExceptionInInitializerError there, and later
 * uses of the enum fail with NoClassDefFoundError.
 */
package com.quaterio.license.library.api.impl;

import com.quaterio.license.library.utils.PropertiesUtil;

public enum RestApiConstants {
	LICENSE_REQUEST_FILENAME_FORMAT(PropertiesUtil.getApplicationProperties("license.licenserequest.filenameformat")),
	LICENSE_FILENAME_FORMAT(PropertiesUtil.getApplicationProperties("license.filenameformat")),
	SECURITY_AUTHORIZATION(PropertiesUtil.getApplicationProperties("license.security.authorization")),
	/**
	 * URL constants hold whatever text the properties give; this enum does not check whether a
	 * value is absolute or relative.
	 */
	GET_USER_BY_ID_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getuserbyid")),
	GET_USER_BY_USERNAME_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getuserbyname")),
	ENCRYPTED_LICENSES_USER_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getencryptedlicense")),
	LICENSE_REQUESTS_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.createlicenserequest")),
	/**
	 * Not taken straight from properties: it joins the user.home system property, a backslash and
	 * a configured directory name, so a home of C:\Users\x and a directory of lic give
	 * C:\Users\x\lic. If either part is null, Java string concatenation writes the text null in
	 * its place.
	 */
	DEFAULT_LOCAL_TOKEN_LICENSE_PATH(
			System.getProperty("user.home") + "\\" + PropertiesUtil.getApplicationProperties("tokenlicense.locallicensedirectory")),
	GET_FL_CONFIG_BY_USER_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getfloatingconfigbyuser")),
	FLOATING_LICENSE_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.floatinglicense")),
	GET_FLOATING_LICENSES_FOR_USER(PropertiesUtil.getApplicationProperties("license.restendpoint.getfloatinglicensebyusername")),
	FLOATING_LICENSE_PROLONG_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getfloatinglicenseprolong")),
	REMOVE_FLOATING_LICENSES(PropertiesUtil.getApplicationProperties("license.restendpoint.removefloatinglicenses")),
	GET_TOKEN_FOR_PROCESSED_LICENSE_REQUEST(PropertiesUtil.getApplicationProperties("license.restendpoint.gettokenforprocessedlicenserequest")),
	PROLONG_LICENSE_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.prolonglicense")),
	GDPR_CONSENT_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.gdprconsent")),
	GDPR_CONSENT_BY_USERNAME_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.gdprconsentbyusername")),
	GDPR_CONSENT_BY_ID_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.gdprconsentbyid")),
	GDPR_CONSENT_BY_USERID_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.gdprconsentbyuserid")),
	PENDING_LICENSE_REQUEST_BY_EMAIL_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getpendinglicenserequestbyemail")),
	GDPR_CONFIG_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.gdprconfig")),
	GET_APP_UPDATES_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.getappupdates")),
	RESET_PASSWORD_URL(PropertiesUtil.getApplicationProperties("license.restendpoint.resetpassword")),
	LICENSE_GDPR_FILENAME_FORMAT(PropertiesUtil.getApplicationProperties("license.gdpr.filenameformat")),
	/**
	 * Base address for the token service; this enum does no joining of this base with the token
	 * endpoint paths that follow.
	 */
	TOKEN_URL_BASE(PropertiesUtil.getApplicationProperties("tokenlicense.baseurl")),	
	TOKEN_RENEWAL_URL(PropertiesUtil.getApplicationProperties("tokenlicense.restendpoint.tokenrenewal")),
	PENDING_REQUEST(PropertiesUtil.getApplicationProperties("tokenlicense.restendpoint.pendingrequest")),
	LEASE_TOKENS(PropertiesUtil.getApplicationProperties("tokenlicense.restendpoint.leasetokens")),	
	RESPONSE_MESSAGE_RENEWED(PropertiesUtil.getApplicationProperties("tokenlicense.responsemessagerenewed")),
	/**
	 * The response code is held as a String like every other constant, so comparisons against it
	 * are textual unless the caller parses it.
	 */
	RESPONSE_CODE_RENEWED(PropertiesUtil.getApplicationProperties("tokenlicense.responsecoderenewed")),
	TLR(PropertiesUtil.getApplicationProperties("tokenlicense.TLR")),
	/**
	 * These four settings are read from keys without the license or tokenlicense prefix used by
	 * the other constants.
	 */
	LICENSE_MODE(PropertiesUtil.getApplicationProperties("mode")),
	PRODUCT(PropertiesUtil.getApplicationProperties("product")),
	VERSION(PropertiesUtil.getApplicationProperties("version")),
	CUSTOMER(PropertiesUtil.getApplicationProperties("customer")),	
	RESPONSE_MESSAGE_CUST_VALIDITY_EXPIRED(PropertiesUtil.getApplicationProperties("tokenlicense.responsemessagecustomervalidityexpired")),	
	RESPONSE_MESSAGE_RENEWAL_FAILED(PropertiesUtil.getApplicationProperties("tokenlicense.responsemessagerenewalfailed")),
	TOKEN_RELEASE_URL(PropertiesUtil.getApplicationProperties("tokenlicense.restendpoint.releasetokens")),
	LICENSE_FILE_EXTENSION(PropertiesUtil.getApplicationProperties("license.fileextension")),
	TOKEN_SERVER_BUILD_VERSION_URL(PropertiesUtil.getApplicationProperties("tokenlicense.restendpoint.getServerBuildVersion"));


	// Declaring private variable for getting values
	private final String value;

	/**
	 * Parameterized constructor to provide the value of the enum
	 * 
	 * @param value to be set.
	 */
	RestApiConstants(String value) {
		// Stores the lookup result as is; if the lookup returns null for a missing key, getValue
		// returns null too.
		this.value = value;
	}

	/**
	 * Get the value of the Enum
	 * 
	 * @return String-value in Enum
	 */
	public String getValue() {
		return value;
	}
}

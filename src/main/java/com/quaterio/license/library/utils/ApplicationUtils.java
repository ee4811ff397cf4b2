/*
 * Builds REST endpoint addresses for the licensing and token servers by joining a base address
 * with a path constant from RestApiConstants. Callers either pass a base or let it fall back to
 * one of two static defaults. The static block fills those defaults from LicenseLibraryManager
 * when the class is first initialized, and the manager's licensing mode decides which of the two
 * gets a value. The class also URL-encodes values, wraps an error code and message into a
 * LicenseLibraryResponse, and reads a bundled GDPR policy resource as text.
 */
package com.quaterio.license.library.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.dto.LicenseLibraryResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApplicationUtils {
  private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationUtils.class);

  /**
   * Default base for token-server addresses; set in the static block only when the manager's mode
   * is TOKEN, otherwise it stays null.
   */
  private static String tokenBaseServerUrl;

  /**
   * Default base for licensing-server addresses; set in the static block for every mode other than
   * TOKEN, otherwise it stays null.
   */
  private static String licensingBaseserverUrl;




  /**
   * Private constructor: every member is static, so instances are never needed.
   */
  private ApplicationUtils() {
  }





  /**
   * The address builders share one rule: a null or empty baseUrl (StringUtils.isEmpty) falls back
   * to a stored default base, and any other value is used as given. The endpoint suffix is then
   * appended directly, with no slash inserted or removed between base and suffix. This one appends
   * GET_APP_UPDATES_URL to the licensing default.
   */
  public static String getAppUpdatesUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GET_APP_UPDATES_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GET_APP_UPDATES_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Percent-encodes str in form-urlencoded style using UTF-8, so "a b&c" becomes "a+b%26c". The
   * catch is reachable only if the JVM lacked UTF-8, which the platform guarantees; in that case
   * the input would be returned unchanged.
   */
  public static String getEncodedValue(String str) {
    String encoded = str;
    try {
      encoded = URLEncoder.encode(str, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Nothing to handle here since it will not occur
    }
    return encoded;
  }

  /**
   * Appends ENCRYPTED_LICENSES_USER_URL; an empty baseUrl uses the licensing default.
   */
  public static String getEncryptedLicensingServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.ENCRYPTED_LICENSES_USER_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.ENCRYPTED_LICENSES_USER_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends GET_FLOATING_LICENSES_FOR_USER; an empty baseUrl uses the licensing default.
   */
  public static String getFloatingLicenseByUserUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GET_FLOATING_LICENSES_FOR_USER.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GET_FLOATING_LICENSES_FOR_USER.getValue());
    }
    return pathBuilder.toString();
  }
  
  /**
   * Appends GET_FL_CONFIG_BY_USER_URL; an empty baseUrl uses the licensing default.
   */
  public static String getFloatingLicenseConfigByUserUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GET_FL_CONFIG_BY_USER_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GET_FL_CONFIG_BY_USER_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends FLOATING_LICENSE_URL; an empty baseUrl uses the licensing default.
   */
  public static String getFloatingLicenseUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.FLOATING_LICENSE_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.FLOATING_LICENSE_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends GDPR_CONFIG_URL; an empty baseUrl uses the licensing default.
   */
  public static String getGdprConfig(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONFIG_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONFIG_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * The four GDPR consent builders differ only in the suffix they append: GDPR_CONSENT_URL here,
   * then the by-id, by-user-id and by-user-name variants. All four fall back to the licensing
   * default.
   */
  public static String getGdprConsentUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_URL.getValue());
    }
    return pathBuilder.toString();
  }

  public static String getGdprConsentUrlById(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_BY_ID_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_BY_ID_URL.getValue());
    }
    return pathBuilder.toString();
  }

  public static String getGdprConsentUrlByUserId(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_BY_USERID_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_BY_USERID_URL.getValue());
    }
    return pathBuilder.toString();
  }

  public static String getGdprConsentUrlByUserName(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_BY_USERNAME_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GDPR_CONSENT_BY_USERNAME_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Falls back to the token default, not the licensing one, so an empty baseUrl only gets a stored
   * base when the class was initialized in TOKEN mode.
   */
  public static String getLeaseTokenServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(tokenBaseServerUrl);
      pathBuilder.append(RestApiConstants.LEASE_TOKENS.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.LEASE_TOKENS.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Builds an error response from the given code and message; the third constructor argument is
   * always null here.
   */
  public static LicenseLibraryResponse getLicenseLibraryError(int errorCode, String errorMessage) {
    return new LicenseLibraryResponse(errorCode, errorMessage, null);
  }

  /**
   * Appends LICENSE_REQUESTS_URL; an empty baseUrl uses the licensing default.
   */
  public static String getLicenseRequestServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.LICENSE_REQUESTS_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.LICENSE_REQUESTS_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Returns the classpath resource GdprLicensePolicy as a UTF-8 string. On any failure it logs the
   * problem and returns null instead of throwing.
   */
  public static String getLocalGdprLicense() {
    InputStream inputStream = null;
    String fileObject;
    try {
      // The lookup goes through the thread's context class loader. If the resource is absent, the
      // stream is null, the first read throws NullPointerException, and the generic catch turns
      // that into a null result.
      inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("GdprLicensePolicy");
      ByteArrayOutputStream result = new ByteArrayOutputStream();
      // Copies the resource in chunks until read returns -1. For example, a 2500-byte resource
      // could arrive as 1024, 1024 and 452 bytes before end of stream.
      byte[] buffer = new byte[1024];
      int length;
      while ((length = inputStream.read(buffer)) != -1) {
        result.write(buffer, 0, length);
      }
      // The bytes are decoded only after the whole resource is buffered, so a multi-byte character
      // split across two chunks still decodes correctly.
      fileObject = result.toString("UTF-8");
    } catch (IOException e) {
      LOGGER.error("Error reading GdprLicensePolicy file:IOException:" + e.getMessage(), e);
      fileObject = null;
    } catch (Exception exception) {
      LOGGER.error("Error reading GdprLicensePolicy properties file:" + exception.getMessage(), exception);
      fileObject = null;
    } finally {
      // Closing happens in finally so the stream is released on both success and failure. A close
      // error is only logged and leaves the returned text unchanged.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          LOGGER.error("Error closing the inputstream" + e.getMessage(), e);
        }
      }
    }
    return fileObject;
  }

  /**
   * Appends PENDING_LICENSE_REQUEST_BY_EMAIL_URL; an empty baseUrl uses the licensing default.
   */
  public static String getPendingLicenseRequestByEmail(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.PENDING_LICENSE_REQUEST_BY_EMAIL_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.PENDING_LICENSE_REQUEST_BY_EMAIL_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends FLOATING_LICENSE_PROLONG_URL; an empty baseUrl uses the licensing default.
   */
  public static String getProlongFloatingLicenseUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.FLOATING_LICENSE_PROLONG_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.FLOATING_LICENSE_PROLONG_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends PROLONG_LICENSE_URL; an empty baseUrl uses the licensing default.
   */
  public static String getProlongLicensingServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.PROLONG_LICENSE_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.PROLONG_LICENSE_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends REMOVE_FLOATING_LICENSES; an empty baseUrl uses the licensing default.
   */
  public static String getReleaseFloatingLicenseUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.REMOVE_FLOATING_LICENSES.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.REMOVE_FLOATING_LICENSES.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends TOKEN_RELEASE_URL; an empty baseUrl uses the token default.
   */
  public static String getReleaseTokenServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(tokenBaseServerUrl);
      pathBuilder.append(RestApiConstants.TOKEN_RELEASE_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.TOKEN_RELEASE_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends TOKEN_RENEWAL_URL; an empty baseUrl uses the token default.
   */
  public static String getRenewTokenServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(tokenBaseServerUrl);
      pathBuilder.append(RestApiConstants.TOKEN_RENEWAL_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.TOKEN_RENEWAL_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends RESET_PASSWORD_URL; an empty baseUrl uses the licensing default.
   */
  public static String getResetPasswordUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.RESET_PASSWORD_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.RESET_PASSWORD_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Unlike the other builders, this adds no suffix. An empty baseUrl yields the
   * SECURITY_AUTHORIZATION constant alone, and any other value is returned exactly as passed.
   */
  public static String getSecurityAuth(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(RestApiConstants.SECURITY_AUTHORIZATION.getValue());
    } else {
      pathBuilder.append(baseUrl);
    }
    return pathBuilder.toString();
  }

  /**
   * Appends TOKEN_SERVER_BUILD_VERSION_URL; an empty baseUrl uses the token default.
   */
  public static String getServerBuildVersionUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(tokenBaseServerUrl);
      pathBuilder.append(RestApiConstants.TOKEN_SERVER_BUILD_VERSION_URL.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.TOKEN_SERVER_BUILD_VERSION_URL.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends GET_TOKEN_FOR_PROCESSED_LICENSE_REQUEST; an empty baseUrl uses the licensing default.
   */
  public static String getTokenForProcessedLicenseRequestUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(licensingBaseserverUrl);
      pathBuilder.append(RestApiConstants.GET_TOKEN_FOR_PROCESSED_LICENSE_REQUEST.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.GET_TOKEN_FOR_PROCESSED_LICENSE_REQUEST.getValue());
    }
    return pathBuilder.toString();
  }

  /**
   * Appends PENDING_REQUEST; an empty baseUrl uses the token default.
   */
  public static String getTokenRequestServerUrl(String baseUrl) {
    StringBuilder pathBuilder = new StringBuilder();
    if (StringUtils.isEmpty(baseUrl)) {
      pathBuilder.append(tokenBaseServerUrl);
      pathBuilder.append(RestApiConstants.PENDING_REQUEST.getValue());
    } else {
      pathBuilder.append(baseUrl);
      pathBuilder.append(RestApiConstants.PENDING_REQUEST.getValue());
    }
    return pathBuilder.toString();
  }

  static {
    // Runs once, when the class is first initialized and before any builder can be called.
    // LicenseLibraryManager must therefore already hold its mode and server properties by then,
    // and later changes to them are not seen here.
    LicenseLibraryManager instance = LicenseLibraryManager.getInstance();
    // Only one of the two defaults is filled: TOKEN mode sets tokenBaseServerUrl, and every other
    // mode sets licensingBaseserverUrl.
    if (instance.getLicensingMode() == LicenseMode.TOKEN) {
      tokenBaseServerUrl = instance.getTokenProperties().getServerUrl();
    } else {
      licensingBaseserverUrl = instance.getLimasProperties().getServerUrl();
    }
  }
}

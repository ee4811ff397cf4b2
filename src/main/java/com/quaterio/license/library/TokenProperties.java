package com.quaterio.license.library;

import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.hardwareid.HardwareIdMode;
import com.quaterio.license.library.utils.PropertiesUtil;

import java.util.Properties;

/**
 * Token properties will hold the properties configured for the token server.
 *
 */
public final class TokenProperties {

    private final String serverUrl;
    private final String publicKey;
    private final HardwareIdMode hardwareIdSource;
    private final String tokenStorageFolder;
    private final String tokenAdminName;
    private final String supportEmailId;
    private final String customer;
    private final String product;
    private final String productVersion;
    private final int responseTimeOut;

    /**
     * Gets the customer info for which the token is created.
     *
     * @return customer name
     */
    public String getCustomer() {
        return this.customer;
    }

    /**
     * Gets a hardware id source for tagging the license.
     *
     * @return a hardware id source for tagging the license.
     */
    public HardwareIdMode getHardwareIdSource() {
        return this.hardwareIdSource;
    }

    /**
     * Gets the product for which the token is created.
     *
     * @return product.
     */
    public String getProduct() {
        return this.product;
    }

    /**
     * Gets the product version for which the token is created.
     *
     * @return product version.
     */
    public String getProductVersion() {
        return this.productVersion;
    }

    /**
     * Gets the public key for the communication.
     *
     * @return a public key for the communication.
     */
    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * Gets the response time out for the token communication.
     *
     * @return a response time.
     */
    public int getResponseTimeOut() {
        return this.responseTimeOut;
    }

    /**
     * Gets the url of the server.
     *
     * @return the server url
     */
    public String getServerUrl() {
        return this.serverUrl;
    }

    /**
     * Gets the token's support email address.
     *
     * @return the token support email Id
     */
    public String getSupportEmailId() {
        return this.supportEmailId;
    }

    /**
     * Gets the token's admin name.
     *
     * @return the token admin name
     */
    public String getTokenAdminName() {
        return this.tokenAdminName;
    }

    /**
     * Gets the tokenStorageFolder.
     *
     * @return a tokenStorageFolder.
     */
    public String getTokenStorageFolder() {
        return this.tokenStorageFolder;
    }

    private TokenProperties(final TokenPropertiesBuilder tokenPropertiesBuilder) {
        this.serverUrl = tokenPropertiesBuilder.serverUrl;
        this.publicKey = tokenPropertiesBuilder.publicKey;
        this.hardwareIdSource = tokenPropertiesBuilder.hardwareIdSource;
        this.tokenStorageFolder = tokenPropertiesBuilder.tokenStorageFolder;

        this.customer = tokenPropertiesBuilder.customer;
        this.product = tokenPropertiesBuilder.product;
        this.productVersion = tokenPropertiesBuilder.productVersion;
        this.responseTimeOut = tokenPropertiesBuilder.responseTimeOut;

        this.supportEmailId = tokenPropertiesBuilder.supportEmailId;
        this.tokenAdminName = tokenPropertiesBuilder.tokenAdminName;
    }

    /**
     * Unlike the Limas builder, these setters store values unchanged; every default is applied in
     * build().
     */
    public static class TokenPropertiesBuilder {
        private final String customer;
        private final String product;
        private final String productVersion;
        private HardwareIdMode hardwareIdSource;
        private String publicKey;
        private String serverUrl;
        private String tokenStorageFolder;
        private int responseTimeOut;
        private String tokenAdminName;
        private String supportEmailId;

        /**
         * Customer, product and version have no file fallback and are validated only in build().
         */
        public TokenPropertiesBuilder(final String customer, final String product, final String productVersion) {
            this.customer = customer;
            this.product = product;
            this.productVersion = productVersion;
        }

        /**
         * Reads the token properties. It will read from the working directory or, if not present there,
         * from the library.
         *
         * @return the token properties
         */
        private Properties getTokenProperties() {
            // A working-directory file takes precedence; the library copy is used only when none
            // is found there.
            Properties properties = PropertiesUtil.getServerPropertiesFromWorkingDirectory(LicenseMode.TOKEN);

            // Read from the library
            if (properties == null) {
                properties = PropertiesUtil.getServerPropertiesFromLibrary(LicenseMode.TOKEN);
            }

            return properties;
        }

        /**
         * Builds the token properties.
         *
         * @return the token properties
         */
        public TokenProperties build() {
            final Properties tokenProperties = this.getTokenProperties();

            // server url
            if (StringUtils.isEmpty(this.serverUrl)) {
                // Not trimmed, unlike the Limas URL, and it stays null when the key is absent.
                this.serverUrl = tokenProperties.getProperty("serverUrl");
            }

            // hardwareIdSource
            if (this.hardwareIdSource == null) {
                final String hwid_source = tokenProperties.getProperty("hardwareidcheck");

                // There is no ANDROID or JUNIT_TEST_HARDWARE case, so those names select
                // HARDWARE_DONGLE. A missing key throws NullPointerException.
                switch (hwid_source) {
                    case "DONGLE":
                        this.hardwareIdSource = HardwareIdMode.DONGLE;
                        break;

                    case "HARDWARE":
                        this.hardwareIdSource = HardwareIdMode.HARDWARE;
                        break;

                    case "VCI":
                        this.hardwareIdSource = HardwareIdMode.VCI;
                        break;

                    default:
                        this.hardwareIdSource = HardwareIdMode.HARDWARE_DONGLE;
                        break;
                }
            }

            // public key
            if (StringUtils.isEmpty(this.publicKey)) {
                // The public key never comes from the file; it is either the caller's value or
                // this constant.
                this.publicKey = RestApiConstants.SECURITY_AUTHORIZATION.getValue();
            }

            // tokenStorageFolder
            if (StringUtils.isEmpty(this.tokenStorageFolder)) {
                this.tokenStorageFolder = RestApiConstants.DEFAULT_LOCAL_TOKEN_LICENSE_PATH.getValue();
            }

            // responseTimeOut
            if (this.responseTimeOut == 0) {
                // Zero means unset, and a negative value is kept as given. When unset, the key
                // must exist and parse as an integer or build() throws.
                this.responseTimeOut = Integer.parseInt(tokenProperties.getProperty("responseTimeOut"));
            }

            // supportEmailId
            if (StringUtils.isEmpty(this.supportEmailId)) {
                // Absent keys leave supportEmailId and tokenAdminName null.
                this.supportEmailId = tokenProperties != null ? tokenProperties.getProperty("supportEmailId") : "";
            }

            // tokenAdminName
            if (StringUtils.isEmpty(this.tokenAdminName)) {
                this.tokenAdminName = tokenProperties != null ? tokenProperties.getProperty("tokenAdminName") : "";
            }

            // Checks run after all defaults are applied; the three constructor arguments have no
            // fallback.
            final TokenProperties tokenProps = new TokenProperties(this);

            if (StringUtils.isEmpty(tokenProps.customer)) {
                throw new IllegalStateException("Token : Customer name cannot be empty or null");
            }

            if (StringUtils.isEmpty(tokenProps.product)) {
                throw new IllegalStateException("Token : Product name cannot be empty or null");
            }

            if (StringUtils.isEmpty(tokenProps.productVersion)) {
                throw new IllegalStateException("Token : Product version cannot be empty or null");
            }

            return tokenProps;
        }

        public TokenPropertiesBuilder hardwareIdSource(final HardwareIdMode hardwareIdSource) {
            // Null lets build() read hardwareidcheck from the file.
            this.hardwareIdSource = hardwareIdSource;
            return this;
        }

        public TokenPropertiesBuilder publicKey(final String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public TokenPropertiesBuilder responseTimeOut(final int responseTimeOut) {
            // Zero makes build() read responseTimeOut from the file.
            this.responseTimeOut = responseTimeOut;
            return this;
        }

        public TokenPropertiesBuilder serverUrl(final String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public TokenPropertiesBuilder supportEmailId(final String supportEmailId) {
            this.supportEmailId = supportEmailId;
            return this;
        }

        public TokenPropertiesBuilder tokenAdminName(final String tokenAdminName) {
            this.tokenAdminName = tokenAdminName;
            return this;
        }

        public TokenPropertiesBuilder tokenStorageFolder(final String tokenStorageFolder) {
            this.tokenStorageFolder = tokenStorageFolder;
            return this;
        }
    }

}

package com.quaterio.license.library;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.api.impl.ValidateLicenseImpl;
import com.quaterio.license.library.network.proxy.DefaultProxySelector;
import com.quaterio.license.library.network.proxy.ProxyConfiguration;
import com.quaterio.license.library.network.proxy.ProxyMode;
import com.quaterio.token.library.api.TokenApi;
import com.quaterio.token.library.api.impl.TokenApiImpl;

/**
 * Manager to access the license library. It provides APIs to retrieve the instances covering the
 * various license mode configurations as defined in {@link LicenseMode}.
 *
 */
public class LicenseLibraryManager {

    /**
     * Set by each LicensePropertiesBuilder.build() call, replacing any earlier manager; null until
     * the first build. Access is not synchronized.
     */
    private static LicenseLibraryManager INSTANCE = null;

    /**
     * Logger instance.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseLibraryManager.class);

    private final LicenseMode licensingMode;

    private final LimasProperties limasProperties;

    private final TokenProperties tokenProperties;

    private final ProxyConfiguration proxyConfiguration;


    /**
     * Gets the instance of the manager. It should be called after {@link LicensePropertiesBuilder#build()} is called.
     *
     * @return Returns the instance of the manager.
     */
    public static LicenseLibraryManager getInstance() {
        // Only build() sets INSTANCE, so before it runs every static accessor here throws.
        if (INSTANCE == null) {
            throw new IllegalStateException("Cannot get the instance as license properties are not set.");
        }
        return INSTANCE;
    }

    /**
     * Gets the license instance.
     *
     * @return Returns a new license validation instance.
     */
    public static IValidateLicense getLicenseInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("Cannot get the license instance as license properties are not set.");
        }
        // Each call returns a new validator; the manager is only checked for existence.
        return new ValidateLicenseImpl();
    }

    /**
     * Gets the instance of the token.
     *
     * @return Returns a new token API instance.
     */
    public static TokenApi getTokenInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("Cannot get the token instance as token properties are not set.");
        }
        // Each call returns a new token API object, again only after a build.
        return new TokenApiImpl();
    }

    public LicenseMode getLicensingMode() {
        return this.licensingMode;
    }

    public LimasProperties getLimasProperties() {
        return this.limasProperties;
    }

    /*
     * Gives clients access to the proxy configuration used by the library.
     */
    public ProxyConfiguration getProxyConfiguration() {
        return this.proxyConfiguration;
    }

    public TokenProperties getTokenProperties() {
        return tokenProperties;
    }

    /**
     * Instantiates a new license library manager.
     *
     * @param builder Builder of the license library
     */
    private LicenseLibraryManager(final LicenseLibraryManager.LicensePropertiesBuilder builder) {
        // Only build() calls this, after defaults are applied, so licensingMode and
        // proxyConfiguration are never null here.
        this.licensingMode = builder.licensingMode;
        this.limasProperties = builder.limasProperties;
        this.tokenProperties = builder.tokenProperties;
        this.proxyConfiguration = builder.proxyConfiguration;
    }

    /**
     * Builder for the LicensePropertiesBuilder.
     *
     */
    public static class LicensePropertiesBuilder {
        /**
         * Fields stay null until set; build() fills only mode and proxy configuration.
         */
        private LicenseMode licensingMode;
        private LimasProperties limasProperties;
        private TokenProperties tokenProperties;
        private ProxyConfiguration proxyConfiguration;

        /**
         * Builds the {@link com.quaterio.license.library.LicenseLibraryManager} with the given parameters.
         *
         * @return the license library manager
         */
        public LicenseLibraryManager build() {

            //Set default as limas licensing mode
            if (licensingMode == null) {
                this.licensingMode = LicenseMode.LIMAS;
            }

            // Without a proxy configuration, NO_PROXY with an empty host and port 0 is used, so
            // the proxy check below always gets a non-null configuration.
            if (proxyConfiguration == null) {
                this.proxyConfiguration = new ProxyConfiguration(ProxyMode.NO_PROXY, "", 0);
            }

            //Create an instance of licenseLibraryManager
            INSTANCE = new LicenseLibraryManager(this);

            // Mode-specific checks run after the default mode is applied, so a builder with no
            // mode and no Limas properties fails here.
            if ((INSTANCE.getLicensingMode() == LicenseMode.LIMAS) && (INSTANCE.getLimasProperties() == null)) {
                throw new IllegalStateException("Limas properties cannot be null");
            }

            if ((INSTANCE.getLicensingMode() == LicenseMode.TOKEN) && (INSTANCE.getTokenProperties() == null)) {
                throw new IllegalStateException("Token properties cannot be null");
            }

            // Probe URL for the proxy check. Limas appends /health, so a server URL ending in /api
            // becomes .../api/health; token mode uses its server URL unchanged. The checks above
            // guarantee the matching properties are non-null.
            String testUrl = (licensingMode == LicenseMode.LIMAS)
                    ? limasProperties.getServerUrl() + "/health"
                    : tokenProperties.getServerUrl();

            // The result is only logged; it does not change the returned manager.
            if (DefaultProxySelector.isProxySetup(this.proxyConfiguration, testUrl)) {
                LOGGER.info("Proxy Configurations available");
            } else {
                LOGGER.info("No Proxy Configurations available");
            }

            return INSTANCE;
        }

        /**
         * The Licensing Mode.
         *
         * @param licensingMode the licensing mode
         * @return the license properties builder
         */
        public LicensePropertiesBuilder licensingMode(final LicenseMode licensingMode) {
            // Null is accepted; build() then falls back to LIMAS.
            this.licensingMode = licensingMode;
            return this;
        }

        /**
         * The limas Properties.
         *
         * @param limasProperties the limas properties
         * @return the license properties builder
         */
        public LicensePropertiesBuilder limasProperties(final LimasProperties limasProperties) {
            this.limasProperties = limasProperties;
            return this;
        }

        /**
         * The proxy configuration used by the library. Defaults to no proxy when not set.
         *
         * @param proxyConfiguration the proxy configuration
         * @return the license properties builder
         */
        public LicensePropertiesBuilder proxyConfiguration(ProxyConfiguration proxyConfiguration) {
            // Null is accepted; build() then uses NO_PROXY.
            this.proxyConfiguration = proxyConfiguration;
            return this;
        }

        /**
         * The token properties.
         *
         * @param tokenProperties the token properties
         * @return the license properties builder
         */
        public LicensePropertiesBuilder tokenProperties(TokenProperties tokenProperties) {
            this.tokenProperties = tokenProperties;
            return this;
        }

    }
}

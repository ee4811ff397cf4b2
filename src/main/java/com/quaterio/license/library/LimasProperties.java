/*
 * Holds immutable settings for LIMAS licensing, created through LimasPropertiesBuilder. The
 * builder takes a feature name and version and lets callers set optional values. Its build() fills
 * each unset value from a properties file, read from the working directory or else from the
 * library's copy. It then derives a license storage folder under the user home or the Android
 * files directory, picks the hardware-id source and sync period, and rejects an empty feature name
 * or version. The built object copies the builder's fields and only exposes them through getters.
 */
package com.quaterio.license.library;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.exception.MissingAndroidContextException;
import com.quaterio.license.library.hardwareid.HardwareIdMode;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.PropertiesUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

public final class LimasProperties {

    private final String serverUrl;
    private final String publicKey;
    private final String featureName;
    private final String featureVersion;
    private final HardwareIdMode hardwareIdSource;
    private final String licenseStorageFolder;
    /**
     * Minutes between sync-ups: the setter's value, which is at least 1, or the number parsed
     * unchanged from the properties file.
     */
    private final int periodicLicenseSyncUpInMinutes;
    /**
     * Used by build() only in the ANDROID branch, to locate the app files directory; it may be
     * null in other modes.
     */
    private final Context androidContext;

    /**
     * Gets the android context.
     *
     * @return the android context
     */
    public Context getAndroidContext() {
        return this.androidContext;
    }

    /**
     * Gets the features's name.
     *
     * @return the features's name.
     */
    public String getFeatureName() {
        return this.featureName;
    }

    /**
     * Gets the features's version.
     *
     * @return the features's version
     */
    public String getFeatureVersion() {
        return this.featureVersion;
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
     * Gets a licensing storage location or folder.
     *
     * @return a licensing storage location or folder.
     */
    public String getLicenseStorageFolder() {
        return this.licenseStorageFolder;
    }

    /**
     * Gets the periodic period of syncup in minutes.
     *
     * @return a periodic period of syncup in minutes.
     */
    public int getPeriodicLicenseSyncUpInMinutes() {
        return this.periodicLicenseSyncUpInMinutes;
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
     * Gets the url of the server.
     *
     * @return the server url
     */
    public String getServerUrl() {
        return this.serverUrl;
    }

    /**
     * Copies the builder's fields as they stand after build() has filled the defaults, so later
     * setter calls on the builder do not change this object.
     */
    private LimasProperties(final LimasPropertiesBuilder limasPropertiesBuilder) {
        this.serverUrl = limasPropertiesBuilder.serverUrl;
        this.publicKey = limasPropertiesBuilder.publicKey;

        this.featureName = limasPropertiesBuilder.featureName;
        this.featureVersion = limasPropertiesBuilder.featureVersion;

        this.hardwareIdSource = limasPropertiesBuilder.hardwareIdSource;
        this.licenseStorageFolder = limasPropertiesBuilder.licenseStorageFolder;
        this.periodicLicenseSyncUpInMinutes = limasPropertiesBuilder.periodicLicenseSyncUpInMinutes;
        this.androidContext = limasPropertiesBuilder.androidContext;
    }

    public static class LimasPropertiesBuilder {
        /**
         * USER HOME SYSTEM PROPERTY.
         */
        private static final String USER_HOME_PROPERTY = "user.home";

        /**
         * USER HOME SYSTEM PROFILE.
         */
        private static final String USER_HOME_SYSTEM_PROFILE_DIR = "C:\\Users\\Default";

        /**
         * Required; build() throws IllegalStateException if this or the version is null or empty.
         */
        private final String featureName;
        private final String featureVersion;
        private HardwareIdMode hardwareIdSource;
        private String licenseStorageFolder;
        /**
         * 0 means unset; build() then reads the period from the properties file.
         */
        private int periodicLicenseSyncUpInMinutes;
        private String publicKey;
        private String serverUrl;
        /**
         * Public, so it can also be assigned directly; it must be non-null before build() when the
         * hardware-id source is ANDROID.
         */
        public Context androidContext;

        public LimasPropertiesBuilder(final String featureName, final String featureVersion) {
            this.featureName = featureName;
            this.featureVersion = featureVersion;
        }

        /**
         * Reads the licensing properties. It will read from the working directory or, if not present there,
         * from the library.
         *
         * @return the licensing properties
         */
        private Properties getLicensingProperties() {
            // A non-null result from the working directory takes precedence; only null triggers
            // the library fallback below.
            Properties properties = PropertiesUtil.getServerPropertiesFromWorkingDirectory(LicenseMode.LIMAS);

            // Read from the library
            if (properties == null) {
                properties = PropertiesUtil.getServerPropertiesFromLibrary(LicenseMode.LIMAS);
            }

            return properties;
        }

        /**
         * Required before build() in ANDROID mode; without it build() fails with "Android Context
         * object is not provided".
         */
        public LimasPropertiesBuilder androidContext(Context context) {
            this.androidContext = context;
            return this;
        }


        /**
         * Fills unset values in a fixed order (server URL, public key, storage folder, hardware-id
         * source, sync period), then constructs and validates. It writes the filled values back
         * into this builder, so a second build() reuses them instead of rereading the file. If
         * serverUrl or publicKey is unset, the file must contain it: Properties.getProperty
         * returns null for a missing key, and trim() on null throws NullPointerException.
         */
        public LimasProperties build() {
            final Properties limasLicensingProperties = this.getLicensingProperties();

            String userDirectoryExtension;

            // A storage folder set to exactly this path is treated as unset and is derived again
            // below.
            String defaultStorageLocationInUserSpace = System.getProperty(USER_HOME_PROPERTY) + File.separator + "KPIT_Jlicense";

            // server url
            if (StringUtils.isEmpty(this.serverUrl)) {
                // The value from the file is trimmed; a URL set through the setter is used as
                // given.
                this.serverUrl = limasLicensingProperties.getProperty("serverUrl").trim();
            }

            // public key
            if (StringUtils.isEmpty(this.publicKey)) {
                this.publicKey = limasLicensingProperties.getProperty("publicKey").trim();
            }

            // Derive the storage location when none or the default one is set.
            try {

                // Example: a folder of null, "" or the default user-space path enters this branch,
                // while "/data/lic" is kept unchanged.
                if (StringUtils.isEmpty(this.licenseStorageFolder) || this.licenseStorageFolder.equals(defaultStorageLocationInUserSpace)) {
                    // Read the user directory extension from the properties.
                    userDirectoryExtension = limasLicensingProperties.getProperty("userDirectoryExtension");

                    // The host's String.hashCode() names a per-server subfolder. getHost() returns
                    // null for a URI without a host part, such as a bare path, and hashCode() on
                    // it then throws NullPointerException.
                    String serverUrlHost = new URI(this.serverUrl).getHost();

                    // The file's hardwareidcheck is read only later, so here the field is null
                    // unless the setter was called, and null takes this non-Android branch.
                    if (hardwareIdSource != HardwareIdMode.ANDROID) {
                        if (userDirectoryExtension == null) {
                            // The library copy is consulted only when the first file lacks the
                            // key; the Android branch below has no such fallback.
                            userDirectoryExtension = PropertiesUtil.getServerPropertiesFromLibrary(LicenseMode.LIMAS).getProperty("userDirectoryExtension");
                        }

                        //This is for avoiding writing into the system profile directory
                        if (System.getProperty(USER_HOME_PROPERTY).matches("(.*)systemprofile(.*)")) {
                            // Example: extension "lic" and a host hash of -123 give
                            // C:\Users\Default, then lic, then -123; a negative hash leaves a
                            // leading minus in the folder name.
                            this.licenseStorageFolder = USER_HOME_SYSTEM_PROFILE_DIR + File.separator + userDirectoryExtension + File.separator + serverUrlHost.hashCode();

                            // Validate or Create the directory for the system
                            FileHelper.validateAndCreateDirectory(USER_HOME_SYSTEM_PROFILE_DIR + File.separator + userDirectoryExtension, this.licenseStorageFolder);
                        } else {
                            // Same layout as above, rooted at the current user's home directory.
                            this.licenseStorageFolder = System.getProperty(USER_HOME_PROPERTY) + File.separator + userDirectoryExtension + File.separator + serverUrlHost.hashCode();

                            // Validate or Create the directory for the user Home
                            FileHelper.validateAndCreateDirectory(System.getProperty(USER_HOME_PROPERTY) + File.separator + userDirectoryExtension, this.licenseStorageFolder);
                        }
                    } else {
                        try {
                            // Unlike the other branches, this path adds no per-host subfolder,
                            // ends with a separator, and is not passed to
                            // validateAndCreateDirectory.
                            licenseStorageFolder = androidContext.getFilesDir().getAbsolutePath() + File.separator + userDirectoryExtension + File.separator;

                        } catch (Exception e) {
                            // A NullPointerException with no context becomes
                            // MissingAndroidContextException, which the outer catch rethrows as
                            // IllegalStateException; any other exception gives the deployment
                            // message.
                            if (e instanceof NullPointerException && androidContext == null) {
                                throw new MissingAndroidContextException();
                            } else
                                throw new IllegalStateException("Hardware Id mode is set to ANDROID, application must be deployed in an android environment");
                        }
                    }

                }
            } catch (URISyntaxException e) {
                // Raised by the new URI(...) call; it is reached only when the storage folder is
                // being derived.
                throw new IllegalStateException("Invalid server url : " + this.serverUrl);
            } catch (MissingAndroidContextException e) {
                throw new IllegalStateException("Android Context object is not provided");
            }

            // hardwareIdSource
            if (this.hardwareIdSource == null) {
                // A missing key gives null, and a switch on a null String throws
                // NullPointerException.
                final String hwid_source = limasLicensingProperties.getProperty("hardwareidcheck");

                // Matching is exact and case-sensitive: "android" or any unknown text falls
                // through to HARDWARE_DONGLE.
                switch (hwid_source) {
                    case "ANDROID":
                        this.hardwareIdSource = HardwareIdMode.ANDROID;
                        break;

                    case "DONGLE":
                        this.hardwareIdSource = HardwareIdMode.DONGLE;
                        break;

                    case "HARDWARE":
                        this.hardwareIdSource = HardwareIdMode.HARDWARE;
                        break;

                    case "VCI":
                        this.hardwareIdSource = HardwareIdMode.VCI;
                        break;

                    case "JUNIT_TEST_HARDWARE":
                        this.hardwareIdSource = HardwareIdMode.JUNIT_TEST_HARDWARE;
                        break;

                    default:
                        this.hardwareIdSource = HardwareIdMode.HARDWARE_DONGLE;
                        break;
                }
            }

            // periodicLicenseSyncUpInMinutes
            if (this.periodicLicenseSyncUpInMinutes <= 0) {
                // The setter maps non-positive input to 5, so this branch runs only when the
                // setter was never called.
                String period_min = limasLicensingProperties.getProperty("periodicLicenseSyncUpInMinutes");
                if (period_min == null) {
                    period_min = PropertiesUtil.getServerPropertiesFromLibrary(LicenseMode.LIMAS).getProperty("periodicLicenseSyncUpInMinutes");
                }

                // parseInt throws NumberFormatException when the value is missing from both files
                // or is not a whole number.
                this.periodicLicenseSyncUpInMinutes = Integer.parseInt(period_min);
            }

            // Validation comes after all defaulting, so an empty feature name still causes the
            // file reads and directory creation above before the error.
            final LimasProperties limasProperties = new LimasProperties(this);

            if (StringUtils.isEmpty(limasProperties.featureName)) {
                throw new IllegalStateException("Feature name cannot be empty or null");
            }

            if (StringUtils.isEmpty(limasProperties.featureVersion)) {
                throw new IllegalStateException("Feature version cannot be empty or null");
            }

            return limasProperties;
        }

        /**
         * Null becomes HARDWARE_DONGLE, so once this setter has been called build() never reads
         * hardwareidcheck from the file.
         */
        public LimasPropertiesBuilder hardwareIdSource(final HardwareIdMode hardwareIdSource) {
            if (hardwareIdSource == null) {
                this.hardwareIdSource = HardwareIdMode.HARDWARE_DONGLE;
            } else {
                this.hardwareIdSource = hardwareIdSource;
            }
            return this;
        }

        /**
         * The value is used as given unless it is empty or equals the default user-space path; in
         * those cases build() derives the folder.
         */
        public LimasPropertiesBuilder licenseStorageFolder(final String licenseStorageFolder) {
            this.licenseStorageFolder = licenseStorageFolder;
            return this;
        }

        /**
         * Example: 0 or -3 become 5, and 10 stays 10.
         */
        public LimasPropertiesBuilder periodicLicenseSyncUpInMinutes(final int periodicLicenseSyncUpInMinutes) {
            if (periodicLicenseSyncUpInMinutes <= 0) {
                this.periodicLicenseSyncUpInMinutes = 5;
            } else {
                this.periodicLicenseSyncUpInMinutes = periodicLicenseSyncUpInMinutes;
            }
            return this;
        }

        /**
         * Empty input substitutes a RestApiConstants value, so build() then does not read
         * publicKey from the file.
         */
        public LimasPropertiesBuilder publicKey(final String publicKey) {
            if (StringUtils.isEmpty(publicKey)) {
                this.publicKey = RestApiConstants.SECURITY_AUTHORIZATION.getValue();
            } else {
                this.publicKey = publicKey;
            }
            return this;
        }

        /**
         * The URL is not checked here; build() parses it as a URI only while deriving the storage
         * folder.
         */
        public LimasPropertiesBuilder serverUrl(final String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }
    }
}

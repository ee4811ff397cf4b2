package com.quaterio.license.library.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseMode;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is the implementation of the Utility Methods for loading and updating the Properties File.
 *
 */
public class PropertiesUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(PropertiesUtil.class);
    private static final String LICENSE_SERVER_PROPERTIES_FILE = "licenseserver.properties";
    private static final String TOKEN_SERVER_PROPERTIES_FILE = "tokenserver.properties";

    /**
     * Private Constructor to avoid object creation.
     *
     */
    private PropertiesUtil() {
        throw new IllegalStateException("This is an utility class");
    }

    /**
     * This Method will return the value from the Application Properties.
     *
     * @param key the property key
     * @return the property value, or null if the file could not be read
     */
    public static String getApplicationProperties(String key) {
        String propertyFile = "config_application.properties";
        Properties properties = new Properties();
        InputStream propertyFileStream = null;
        try {
            // The file is looked up on the context class loader's classpath. A missing resource
            // becomes FileNotFoundException, which the IOException handler catches, so the method
            // returns null.
            propertyFileStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(propertyFile);
            if (propertyFileStream == null) {
                throw new FileNotFoundException("Property file :" + propertyFile + " not found in the classpath");
            } else {
                properties.load(propertyFileStream);
                // A null result can also mean the key is absent, so callers cannot tell this from
                // a read failure.
                return properties.getProperty(key);
            }
        } catch (IOException e) {
            LOGGER.error("getApplicationProperties - Error reading application properties file:IOException:"+e.getMessage(),e);
        } catch (Exception e) {
            LOGGER.error("getApplicationProperties - Error reading application properties file:"+e.getMessage(),e);
        } finally {
            if (propertyFileStream != null) {
                try {
                    propertyFileStream.close();
                } catch (IOException e) {
                    LOGGER.error("getApplicationProperties: - Error closing the inputstream"+e.getMessage(),e);
                }
            }
        }
        return null;
    }

    /**
     * Return the Properties from the Library.
     *
     *@param licenseMode
     */
    public static Properties getServerPropertiesFromLibrary(LicenseMode licenseMode) {
        Properties properties = new Properties();

        // Any mode other than TOKEN, null included, selects the license server file.
        String propertyFile = LicenseMode.TOKEN == licenseMode ? TOKEN_SERVER_PROPERTIES_FILE : LICENSE_SERVER_PROPERTIES_FILE;
        
        InputStream propertyFileStream = null;
        try {
            propertyFileStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(propertyFile);
            if (propertyFileStream == null) {
                throw new FileNotFoundException("Property file :" + propertyFile + " not found in the classpath");
            } else {
                properties.load(propertyFileStream);
                return properties;
            }
        } catch (IOException e) {
            LOGGER.error("getServerProperties - Error reading server properties file:IOException:"+e.getMessage(),e);
        } catch (Exception e) {
            LOGGER.error("getServerProperties - Error reading server properties file:"+e.getMessage(),e);
        } finally {
            if (propertyFileStream != null) {
                try {
                    propertyFileStream.close();
                } catch (IOException e) {
                    LOGGER.error("getServerProperties: - Error closing the inputstream"+e.getMessage(),e);
                }
            }
        }
        return null;
    }

    /**
     * Return the Properties from the working directory.
     *
     *@param licenseMode
     */
    public static Properties getServerPropertiesFromWorkingDirectory(LicenseMode licenseMode) {
        Properties properties = new Properties();
        String propertyFile = LicenseMode.TOKEN == licenseMode ? TOKEN_SERVER_PROPERTIES_FILE : LICENSE_SERVER_PROPERTIES_FILE;

        // The relative name resolves against the process working directory. Any read failure
        // returns null without logging.
        try (InputStream propertyFileStream = new FileInputStream(propertyFile)) {
            properties.load(propertyFileStream);
            return properties;
        } catch (IOException e) {
            // no readable server properties file in the working directory
        }
        return null;
    }

    /**
     * Returns the value assosciated with the name.
     * @param tokens
     * @param name
     * @param delimeter
     * @return value
     */
    public static String getValueFromToken(String tokens, String name, String delimeter) {
        String value = null;
        // Tokens have the form name:value and are split on any character of delimeter. The name
        // match ignores case, and the last match wins. Example: tokens "a:1;B:2:3", delimeter ";",
        // name "b" gives "2:3".
        if (!StringUtils.isAnyEmpty(tokens, name)) {
            StringTokenizer stringTokenizer = new StringTokenizer(tokens, delimeter);
            if (stringTokenizer.countTokens() > 0) {
                while (stringTokenizer.hasMoreTokens()) {
                    String token = stringTokenizer.nextToken();
                    // Each token is split at its first colon only. A token without a colon is
                    // skipped.
                    int seperator = token.indexOf(':');
                    if (seperator < 0) {
                        continue;
                    }
                    String name2 = token.substring(0, seperator);
                    String value2 = token.substring(seperator + 1);
                    if (name2 != null && name.equalsIgnoreCase(name2)) {
                        value = value2;
                    }
                }
            }
        }
        return value;
    }

    /**
     * This method will over write the properties with the key value specified in the properties file.
     *
     * @param key is the property key in the properties file
     * @param value is the property value in the properties file
     */
    public static boolean updatePropertiesFile(String key, String value) {
        // This always edits licenseserver.properties in the working directory, whatever the
        // license mode. The file must already exist, or false is returned.
        String propFileName = LICENSE_SERVER_PROPERTIES_FILE;
        try (FileInputStream in = new FileInputStream(propFileName)) {
            Properties props = new Properties();
            props.load(in);
            // Properties rejects a null key or value with NullPointerException, which is not
            // caught here.
            props.setProperty(key, value);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            props.store(buffer, null);
            // Opening the output truncates the file, so it must come after the load. Store then
            // rewrites every loaded entry, without the original comments or order.
            try (FileOutputStream out = new FileOutputStream(propFileName)) {
                out.write(buffer.toByteArray());
            }
            return true;
        } catch (FileNotFoundException e) {
            LOGGER.error("Error updating the properties file for key {} and value {} caused by", key, value, e);
        } catch (IOException e) {
            LOGGER.error("Error updating the properties file for key {} and value {} caused by", key, value, e);
        }
        return false;
    }
}

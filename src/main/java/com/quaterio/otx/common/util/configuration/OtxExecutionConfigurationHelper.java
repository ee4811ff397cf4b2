/*
 * Loads one shared Properties set per class loader, lazily, from a configuration file on disk when
 * it can be read, and otherwise from the classpath default resource. Both getInstance overloads
 * build the same singleton, so only the first call's argument matters. Reads go through
 * getPropertyValue. updateProperties changes memory only, while updatePropertyValue also rewrites
 * the disk file. loadedFile is the state that links where the properties were read from
 * (getInputStream) to where they are written back (updateFile).
 */
package com.quaterio.otx.common.util.configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.SneakyThrows;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class OtxExecutionConfigurationHelper {

    private static final Logger logger = LoggerFactory.getLogger(OtxExecutionConfigurationHelper.class);

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile OtxExecutionConfigurationHelper configHelper;
    private Properties              properties            = new Properties();
    private String                  defaultConfigFileName = "otxExecutionDefaultConfig.properties";
    private String                  configFileName = "otxExecutionConfig.properties";
    /**
     * Set by getInputStream. Null means the properties came from the classpath, so updates stay in
     * memory only.
     */
    private File                    loadedFile            = null;

    private OtxExecutionConfigurationHelper(String propPath) {

        // The directory and file name are joined, e.g. "/opt/otx" gives
        // "/opt/otx/otxExecutionConfig.properties". A relative propPath fails the isAbsolute check
        // in getInputStream and falls back to the classpath default.
        File configFile = new File(propPath + File.separator + configFileName);
        InputStream is = getInputStream(configFile);

        loadProperties(is);
    }

    @SneakyThrows
    private void loadProperties(InputStream is) {

        BufferedInputStream bfs = null;

        try {
            // A null stream means neither a usable disk file nor the classpath resource was found.
            if (is == null) {
                throw new IOException("Failed to get inputStream for file otxExecutionDefaultConfig.properties or otxExecutionConfig.properties");
            }
            bfs = new BufferedInputStream(is);

            properties.load(bfs);

        }
        catch (IOException e) {
            logger.error("Failed to load Otx Execution default config file otxExecutionDefaultConfig.properties or otxExecutionConfig.properties", e);
            throw e;
        }
        finally {
            // Closing the buffered stream also closes the wrapped stream. When is was null,
            // nothing was opened and nothing is closed.
            if (bfs != null) {
                try {
                    bfs.close();
                }
                catch (IOException e) {
                    logger.error("Failed to close input stream for otxExecutionDefaultConfig.properties", e);
                }
            }
        }
    }

    @SneakyThrows
    private InputStream getInputStream(File configFile) {
        InputStream is;

        // All four checks must pass. Missing files, directories and relative paths use the bundled
        // default instead.
        if (configFile != null && configFile.exists() && configFile.isFile() && configFile.isAbsolute()) {
            loadedFile = configFile;
            is = new FileInputStream(configFile);
        }
        else {
            loadedFile = null;
            is = OtxExecutionConfigurationHelper.class.getClassLoader().getResourceAsStream(defaultConfigFileName);
        }

        return is;
    }

    @SneakyThrows
    private void updateFile(String key, String value) {

        // Without a disk file there is nothing to rewrite, so the in-memory change made by the
        // caller is the only effect.
        if (loadedFile == null) {
            logger.warn("No config file on disk to write property {} to; the value is kept in memory only", key);
            return;
        }

        OutputStream os = null;
        try {
            // FileOutputStream truncates the file, and store writes out the whole in-memory set
            // with a comment naming the key and value. Any comments or layout the file had before
            // are replaced.
            os = new FileOutputStream(loadedFile);
            properties.store(os, "Updated key " + key + " to value " + value);
        }
        catch (IOException e) {
            logger.error(
                    "Failed to update property {} with value {} in config file otxExecutionDefaultConfig.properties",
                    key, value, e);
            throw e;
        }
        finally {
            if (os != null) {
                try {
                    os.close();
                }
                catch (IOException e) {
                    logger.error("Failed to close output stream for otxExecutionDefaultConfig.properties", e);
                }
            }
        }

    }

    /**
     * Only the first successful call creates the instance. Later calls return it whatever propPath
     * they pass, including calls to the File overload.
     */
    public static OtxExecutionConfigurationHelper getInstance(String propPath) {

        if (configHelper == null) {

            synchronized (OtxExecutionConfigurationHelper.class) {
                if (configHelper == null) {
                    configHelper = new OtxExecutionConfigurationHelper(propPath);
                }
            }
        }
        return configHelper;
    }
    public static OtxExecutionConfigurationHelper getInstance(File propFile) {
        if (configHelper == null) {
            synchronized (OtxExecutionConfigurationHelper.class) {
                if (configHelper == null) {
                    configHelper = new OtxExecutionConfigurationHelper(propFile);
                }
            }
        }
        return configHelper;
    }


    /**
     * propFile is read only if it is an existing absolute regular file; otherwise the classpath
     * default is loaded.
     */
    private OtxExecutionConfigurationHelper(File propFile) {
        InputStream is = getInputStream(propFile);

        loadProperties(is);
    }

    /**
     * properties is initialised at its declaration, so in practice this returns the stored value,
     * or null for an absent key.
     */
    public String getPropertyValue(String key) {

        if(properties != null) {
            return properties.getProperty(key);
        }

        return null;
    }

    /**
     * Entries in props overwrite existing keys in memory. Nothing is written to disk.
     */
    public void updateProperties(Properties props) {
        synchronized (properties) {
            properties.putAll(props);
        }
    }

    /**
     * Returns the previous value, or null if the key was new. Locking on properties keeps the
     * in-memory change and the file rewrite together when several threads update at once.
     */
    public String updatePropertyValue(String key, String value) {

        String oldKey = null;

        if(properties != null) {

            synchronized (properties) {
                oldKey = (String) properties.setProperty(key, value);
                updateFile(key, value);
            }

        }

        return oldKey;

    }

}

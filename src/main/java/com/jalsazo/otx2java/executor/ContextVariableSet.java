package com.jalsazo.otx2java.executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.variable.CastToolBox;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The Class ContextVariableSet caches the context variables loaded from a
 * property file.
 */
public final class ContextVariableSet {
    /** The log. */
    private final static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ContextVariableSet.class);
    /** The context data. */
    private static ContextVariableSet contextVariableSet;
    /** The properties object. */
    private java.util.Properties properties;

    /**
     * Lookups take the read lock and load() takes the write lock, so a reader never sees the table
     * while entries are being added.
     */
    private ReadWriteLock readWritelock = new ReentrantReadWriteLock();

    static {
        // Created eagerly when the class initialises, so getInstance() never returns null and
        // needs no synchronisation.
        contextVariableSet = new ContextVariableSet();
    }


    /**
     * Instantiates a new context data.
     */
    private ContextVariableSet() {
        properties = new java.util.Properties();
    }

    /**
     * This method returns the derived key. Format of derived key are
     * <section_name>#<key_name>
     *
     * @param section section name
     * @param key key name
     * @return derived key, in case section or key is invalid then it return
     *             null.
     */
    private String getDerivedKey(String section, String key) {
        String derivedKey = null;
        // A null or empty section or key gives null, which makes getValue() fall back to the bare
        // key. Example: section "Engine" and key "Speed" derive "Engine#Speed".
        if(section != null && key != null && !section.isEmpty() && !key.isEmpty()) {
            derivedKey = section + "#" + key;
        }
        return derivedKey;
    }

    /**
     * Gets the single instance of ContextVariableSet.
     *
     * @return a singleton instance of ContextVariableSet
     */
    public static ContextVariableSet getInstance() {
        return contextVariableSet;
    }

    /**
     * Gets the value from the property file.
     *
     * @param key the key
     * @return the value from property file
     */
    private String getValueFromPropertyFile(String key) {
        // A null key returns null here without taking the lock or reaching getProperty().
        if(properties == null || key == null) {
            logger.debug("Either Property object or key is null. Property {}, key {}", properties, key);
            return null;
        }
        readWritelock.readLock().lock();
        try {
            return properties.getProperty(key);
        }
        finally {
            readWritelock.readLock().unlock();
        }
    }

    /**
     * Loads data into properties.
     *
     * @param inputstream input stream
     * @throws IOException if reading the stream fails
     */
    private void loadProperties(java.io.InputStream inputstream) throws java.io.IOException {
        readWritelock.writeLock().lock();
        try {
            properties = new java.util.Properties();
            properties.load(inputstream);
        }
        finally {
            readWritelock.writeLock().unlock();
        }
    }

    /**
     * Gets the value from the context data for the specified section and key,
     * and type of the OTX data type. This method internally derives the section
     * or key, In case derived variable is not available it returns value for
     * the key.
     *
     * @param section the variable section
     * @param variableKey the variable name
     * @param otxDataType the OTX data type of the value
     * @return the value of a specified datatype
     */
    public final OtxValue getValue(String section, String variableKey, OtxDataType otxDataType) {
        // The section-qualified key wins over the bare key. For "Engine"/"Speed", "Engine#Speed"
        // is tried first and "Speed" second. The result is null when neither exists; otherwise the
        // string is converted to the requested OTX type.
        String value = null;
        String derivedKey = getDerivedKey(section, variableKey);
        if(derivedKey != null){
            value = getValueFromPropertyFile(derivedKey);
        }
        if(value == null) {
            value = getValueFromPropertyFile(variableKey);
        }
        if(value == null) {
            return null;
        }
        return CastToolBox.stringToJavaObject(value, otxDataType);
    }

    /**
     * Load the data from a context file.
     *
     * @param propertyFile the property file
     */
    public void load(File propertyFile) {
        // A null path, a missing file or a directory only logs a warning and leaves the previously
        // loaded properties in place.
        if(propertyFile == null || !propertyFile.isFile() || !propertyFile.exists()) {
            String filePath = null;
            if(propertyFile != null) {
                filePath = propertyFile.getAbsolutePath();
            }
            logger.warn("Context Property File does not exist: {}", filePath);
            return;
        }
        // Try-with-resources closes the stream on both success and IOException.
        try (java.io.BufferedInputStream body = new java.io.BufferedInputStream(
                new java.io.FileInputStream(propertyFile.getCanonicalFile()));) {
            // A fresh table replaces the old one under the write lock, so a reload drops earlier
            // entries instead of merging them. An IOException leaves whatever was read before the
            // failure.
            loadProperties(body);
        } catch (java.io.IOException e) {
            logger.error("Failed to load ContextData from File : {} ", propertyFile, e);
        }
    }

}

package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for the predefined container data type 'MAP' in the OTX runtime environment.
 *
 */
public interface MapValue<K extends OtxValue2, V extends OtxValue2> extends OtxValue2 {

    /**
     * Retrieves the value from the map for the given key.
     *
     * @param key the key to be resolved
     * @return the mapped value for the given key
     */
    V get(K key);

    /**
     * Puts the given OtxValue into the map and associates it with the given key.
     *
     * @param key   the map value's key
     * @param value the value to be put into mapping
     */
    void put(K key, V value);
}

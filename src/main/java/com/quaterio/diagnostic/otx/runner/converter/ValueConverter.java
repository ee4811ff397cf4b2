package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is responsible for converting a Java value to an OTX value.
 * 
 *
 * @param <T> The type to convert to
 */
public abstract class ValueConverter<T extends OtxValue> {

    //====================================
    // Fields
    //====================================

    private static Map<String, ValueConverter> converters =
            new ConcurrentHashMap<String, ValueConverter>();
    
    //====================================
    // Constructors
    //====================================
    
    /**
     * Registers this converter under the given OTX type name.
     * 
     * @param otxTypeName The name of the OTX type
     */
    public ValueConverter(String otxTypeName) {
        // Constructing a converter registers it. The registry is static and shared, so a later
        // instance with the same type name replaces the earlier one for every caller of find.
        converters.put(otxTypeName, this);
    }
    
    //====================================
    // Methods
    //====================================
    
    /**
     * Converts an arbitrary Java value to its corresponding OTX value.
     * 
     * @param javaValue The value to convert
     * @param expectedDataType The expected types
     * @return A representation of the provided value as OTX value
     */
    public abstract T convert(Object javaValue, OtxDataType expectedDataType);

    /**
     * Looks up the corresponding converter.
     * 
     * @param otxTypeName The name of the OTX type
     * @return A suitable converter
     */
    public static ValueConverter find(String otxTypeName) {
        // A suffix starting at '{' is cut off, so "List{Integer}" looks up "List". A '{' at index
        // 0 is not stripped.
        int indexOf = otxTypeName.indexOf('{');
        if (indexOf > 0) {
            otxTypeName = otxTypeName.substring(0, indexOf);
        }
        // Returns null when no converter is registered under the name.
        return converters.get(otxTypeName);
    }
}

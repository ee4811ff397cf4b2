/*
 * Converts a Java Map into an OtxMap whose key and value types come from the expected OTX map
 * type. Both element converters are looked up in the shared registry before any entry is touched,
 * so an unsupported type fails even for an empty map. Each entry is then converted independently
 * by those converters, which lets nested lists, maps or complex types recurse through their own
 * converters.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxCountable;
import com.quaterio.otx.common.value.values.core.OtxMap;

import java.util.Map;

/**
 * Converter for the OTX type 'Map' of arbitrary type.
 * 
 *
 */
public class MapConverter extends ValueConverter {
    
    //====================================
    // Constants
    //====================================
    
    private static final String TYPE_NAME = "Map";

    //====================================
    // Constructors
    //====================================
    
    /**
     * Constructor.
     */
    public MapConverter() {
        // This registers the instance under "Map". Because find cuts type names at the first '{',
        // a parameterised map type name resolves to this converter.
        super(TYPE_NAME);
    }

    //====================================
    // Public methods
    //====================================

    /**
     * @see com.quaterio.diagnostic.otx.runner.converter.ValueConverter#convert(java.lang.Object, com.quaterio.otx.common.datatype.OtxDataType)
     */
    @Override
    public OtxValue convert(Object value, OtxDataType expectedType) {
        
        return toMap(value, expectedType);
    }

    /**
     * <p>Converts a Java value into an OTX map</p>
     *
     * @param value The value to convert
     * @param expectedType 
     * @return The converted value as an {@link OtxMap} object.
     */
    public OtxMap toMap(Object value, OtxDataType expectedType) {

        if (!(value instanceof Map<?, ?>)) {
            // Null input also ends here.
            throw new ObjectConversionException(String.format("Map value is expected but found %s", value));
        }        
        
        // Determine the key converter
        OtxDataType otxKeyType = OtxDataTypes.getMapKeyType(expectedType);
        // The key type is found by name in the same registry, so any registered converter can
        // supply keys.
        ValueConverter keyValueConverter = ValueConverter.find(otxKeyType.getName());
        if (keyValueConverter == null) {
            throw new ObjectConversionException("The map key is of type '" + otxKeyType.getName() +
                    "', which is not supported");
        }
        
        // Determine the value converter
        OtxDataType otxValueType = OtxDataTypes.getMapValueType(expectedType);
        ValueConverter valueValueConverter = ValueConverter.find(otxValueType.getName());
        if (valueValueConverter == null) {
            throw new ObjectConversionException("The map value is of type '" + otxValueType.getName() +
                    "', which is not supported");
        }
        
        
        // The result is created up front with both element types, so an empty source map yields an
        // empty, correctly typed OtxMap.
        OtxMap result = new OtxMap(otxKeyType, otxValueType);
        
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // The key converter must return an OtxCountable, otherwise the cast throws
            // ClassCastException. Keys parsed from JSON objects are always strings, so a key type
            // such as Integer is rejected by IntegerConverter.
            OtxCountable otxKey = (OtxCountable) keyValueConverter.convert(entry.getKey(), otxKeyType);
            // A failing conversion of any value aborts the whole map, and no partial result is
            // returned.
            OtxValue otxValue = valueValueConverter.convert(entry.getValue(), otxValueType);
            result.put(otxKey, otxValue);
        }
        return result;
    }
}

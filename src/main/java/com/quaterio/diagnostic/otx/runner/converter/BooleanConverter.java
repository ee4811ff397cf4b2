package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;

/**
 * Converter for the OTX type 'Boolean'.
 * 
 *
 */
public class BooleanConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    private static final String TYPE_NAME = "Boolean";

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     */
    public BooleanConverter() {
        super(TYPE_NAME);
    }

    //====================================
    // Public methods
    //====================================

    /**
     * @see com.quaterio.diagnostic.otx.runner.converter.ValueConverter#convert(java.lang.Object,
     *      com.quaterio.otx.common.datatype.OtxDataType)
     */
    @Override
    public OtxValue convert(Object value, OtxDataType expectedType) {

        return toBoolean(value, expectedType);
    }

    /**
     * <p>
     * Converts a Java value into an OTX value of type {@link OtxBoolean}. If the value passed as parameter is null, an
     * {@link ObjectConversionException} is thrown.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as a {@link OtxBoolean} object.
     */
    public OtxBoolean toBoolean(Object value, OtxDataType expectedType) {

        // Null is the only input rejected. Any other object is judged by its toString().
        if (value == null) {
            throw new ObjectConversionException(String.format("Boolean value is expected but found %s", value));
        }

        // Boolean.valueOf(String) is true only for "true", ignoring case. Any other text, such as
        // "yes" or "1", yields FALSE rather than an error.
        Boolean booleanValue = Boolean.valueOf(value.toString());
        // The shared TRUE and FALSE constants are returned instead of new instances.
        OtxBoolean result = OtxBoolean.FALSE;
        if (booleanValue.booleanValue()) {
            result = OtxBoolean.TRUE;
        }
        return result;
    }
}

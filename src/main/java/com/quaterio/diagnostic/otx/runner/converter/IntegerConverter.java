package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxInteger;

import java.text.MessageFormat;

/**
 * Converter for the OTX type 'Integer'.
 * 
 *
 */
public class IntegerConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    private static final String TYPE_NAME = "Integer";

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     */
    public IntegerConverter() {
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

        return toInteger(value, expectedType);
    }

    /**
     * <p>
     * Converts a Java value into an OTX value of type {@link OtxInteger}. If the value passed as parameter does not comply to this type, an {@link ObjectConversionException} is thrown.
     *
     * @param value The value to convert
     * @param expectedType the expectedType
     * @return The converted value as a {@link OtxInteger} object.
     */
    public OtxInteger toInteger(Object value, OtxDataType expectedType) {

        // Only java.lang.Integer is accepted. A Long, Short or numeric string such as "5" is
        // rejected.
        if (!(value instanceof Integer)) {
            throw new ObjectConversionException(String.format("Integer value is expected but found %s", value));
        }

        // The string round trip gives back the same int, since only an Integer can reach this
        // point.
        String intValue = value.toString();
        try {
            Integer newValue = Integer.valueOf(intValue);
            return new OtxInteger(newValue.intValue());
        } catch (NumberFormatException e) {
            throw new ObjectConversionException(MessageFormat.format("The given value is not integer: {0}", intValue), e);
        }
    }
}

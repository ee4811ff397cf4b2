package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxFloat;

import java.text.MessageFormat;

/**
 * Converter for the OTX type 'Float'.
 * 
 *
 */
public class FloatConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================

    private static final String TYPE_NAME = "Float";

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     */
    public FloatConverter() {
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

        return toFloat(value, expectedType);
    }

    /**
     * <p>Converts a Java value into an OTX value of type {@link OtxFloat}. If the value passed as parameter does not comply to this type, an
     * {@link ObjectConversionException} is thrown.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as a {@link OtxFloat} object.
     */
    public OtxFloat toFloat(Object value, OtxDataType expectedType) {

        // Only java.lang.Float and java.lang.Double are accepted. An Integer or numeric string is
        // rejected even if its value would fit.
        if (!(value instanceof Float) && !(value instanceof Double)) {
            throw new ObjectConversionException(String.format("Float value is expected but found %s", value));
        }

        // Going through the string keeps the short decimal form. For example, 0.1f becomes "0.1"
        // and then the double 0.1, rather than the 0.10000000149011612 that direct widening gives.
        String dblValue = value.toString();
        try {
            Double newValue = Double.valueOf(dblValue);
            return new OtxFloat(newValue.doubleValue());
        } catch (NumberFormatException e) {
            throw new ObjectConversionException(MessageFormat.format("The value is not double or float: {0}", dblValue), e);
        }
    }
}

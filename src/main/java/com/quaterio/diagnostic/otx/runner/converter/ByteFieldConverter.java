package com.quaterio.diagnostic.otx.runner.converter;

import com.quaterio.diagnostic.otx.runner.exceptions.ObjectConversionException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxByteField;

import java.text.MessageFormat;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Converter for the OTX type 'ByteField'. The expected representation of the OTX type ByteField is a Map that contains
 * a string of space separated hex bytes (optionally prefixed with "0x") under the key "ByteField".
 *
 */
public class ByteFieldConverter extends ValueConverter {

    //====================================
    // Constants
    //====================================
    private static final int HEX_RADIX = 16;

    /**
     * Any number of leading "0x" groups may come before hex digits and spaces. The second group
     * needs at least one character, so an empty string does not match.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("(0x)*([0-9a-fA-F ]+)");

    private static final String TYPE_NAME = "ByteField";

    //====================================
    // Constructors
    //====================================

    /**
     * Constructor.
     */
    public ByteFieldConverter() {
        super(TYPE_NAME);
    }

    //====================================
    // Methods
    //====================================

    /**
     * @see com.quaterio.diagnostic.otx.runner.converter.ValueConverter#convert(java.lang.Object,
     *      com.quaterio.otx.common.datatype.OtxDataType)
     */
    @Override
    public OtxValue convert(Object value, OtxDataType expectedType) {

        return toByteField(value, expectedType);
    }

    /**
     * <p>
     * Converts a Java value into an OTX value of type {@link OtxByteField}. If the value passed as parameter does not comply to this type, an {@link ObjectConversionException} is thrown.
     *
     * @param value The value to convert
     * @param expectedType The expected type
     * @return The converted value as a {@link OtxByteField} object.
     */
    public OtxByteField toByteField(Object value, OtxDataType expectedType) {

        if (!(value instanceof Map<?, ?>)) {
            throw new ObjectConversionException(String.format("Map value is expected but found %s", value));
        }

        Map<?, ?> parameters = (Map<?, ?>) value;
        // The map must hold exactly one entry, read under the key "ByteField".
        if (parameters.size() != 1) {
            throw new ObjectConversionException(MessageFormat.format("One parameter expected, only the following were found: {0}", parameters.keySet()));
        }

        Object byteFieldObjValue = parameters.get("ByteField");
        if (!(byteFieldObjValue instanceof String)) {
            throw new ObjectConversionException(String.format("String value under key 'ByteField' is expected but found %s", parameters));
        }
        String byteFieldStrValue = (String) byteFieldObjValue;
        if (!HEX_PATTERN.matcher(byteFieldStrValue).matches()) {
            throw new ObjectConversionException(new IllegalArgumentException("Invalid format for OTX data type 'ByteField'! Should only contain Hex values [0-F]."));
        }
        // Every "0x" is removed before splitting. For example, "0x12 AB" becomes "12 AB", which
        // gives the bytes 0x12 and 0xAB.
        byteFieldStrValue = byteFieldStrValue.replace("0x", "");
        // Splitting on a single space gives empty tokens for doubled or leading spaces, and those
        // tokens fail the length check below. Trailing spaces are dropped by split.
        String[] splittedByteFieldStrValues = byteFieldStrValue.split(" ");
        if (splittedByteFieldStrValues.length == 0) {
            // Only spaces: all were trailing, so the value is empty
            splittedByteFieldStrValues = new String[] {""};
        }

        // An empty value results in a byte field holding a single zero byte
        byte[] byteFieldBytes = new byte[splittedByteFieldStrValues.length];
        OtxByteField byteFiled = null;
        if ((splittedByteFieldStrValues.length == 1) && (splittedByteFieldStrValues[0].isEmpty())) {
            byteFieldBytes[0] = (byte) Integer.parseInt("00", HEX_RADIX);
            return new OtxByteField(byteFieldBytes);
        }

        for (int i = 0; i < splittedByteFieldStrValues.length; i++) {
            // Each token must be one or two hex digits. For example, "A" becomes 0x0A, and "123"
            // is rejected.
            if ((splittedByteFieldStrValues[i].length() < 1) || (splittedByteFieldStrValues[i].length() > 2)) {
                throw new ObjectConversionException(new IllegalArgumentException("Invalid format for OTX data type 'ByteField'!"));
            }
            // The cast wraps values above 0x7F. For example, "FF" parses to 255 and is stored as
            // -1.
            byteFieldBytes[i] = (byte) Integer.parseInt(splittedByteFieldStrValues[i], HEX_RADIX);
            byteFiled = new OtxByteField(byteFieldBytes);
        }

        return byteFiled;
    }
}

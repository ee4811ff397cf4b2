/*
 * Maps the parameter data type codes used by the value classes to and from their text names and
 * numeric limits. Each method is a static switch or if-chain over the same integer codes, so
 * parseStringToType and parseTypeToString are near inverses. isNumericDataType is true for exactly
 * the codes 4 to 13, which are also the only codes for which getMaximumValue and getMiniumValue
 * return a limit. getType turns a position in dataTypes into a code and throws the checked
 * database exception, undeclared, for any position outside the array.
 */
package com.jalsazo.mcd3d.api.d.dm;

import java.util.Locale;

import asam.d.MCDDataType;

import com.jalsazo.mcd3d.ValueRanges;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * {@link In2sMCDDataType} encapsulates type definitions for parameters.
 */
public abstract class In2sMCDDataType extends MCDDataType {
    /**
     * Data type INVALID
     */
    public static final byte INVALID_TYPE = 0;
    /**
     * Special data type
     */
    public static final byte eA_UTF8STRING = 33;

    /**
     * For internal use only.
     */
    public static final byte eNO_TYPE_INTERNAL = 28;
    /*
     * all possible data types
     */
    public static final int[] dataTypes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
            22, 23, 24, 25, 26, 33, 255};

    /**
     * @param dataType - type of datatype
     * @return maximum value of param
     */
    public static String getMaximumValue(final int dataType) {
        // Stays null for any code outside 4 to 13, so callers must read null as "no numeric
        // limit", as for string or structure types.
        String result = null;

        // Per parseTypeToString, codes 4 and 5 are the float types, 6 to 9 the signed integers and
        // 10 to 13 the unsigned integers; the limits come from ValueRanges as strings, not
        // numbers.
        switch (dataType) {
            case 4:
                result = ValueRanges.FLOAT32_MAX;
                break;
            case 5:
                result = ValueRanges.FLOAT64_MAX;
                break;
            case 6:
                result = ValueRanges.INT16_MAX;
                break;
            case 7:
                result = ValueRanges.INT32_MAX;
                break;
            case 8:
                result = ValueRanges.INT64_MAX;
                break;
            case 9:
                result = ValueRanges.INT8_MAX;
                break;
            case 10:
                result = ValueRanges.UINT16_MAX;
                break;
            case 11:
                result = ValueRanges.UINT32_MAX;
                break;
            case 12:
                result = ValueRanges.UINT64_MAX;
                break;
            case 13:
                result = ValueRanges.UINT8_MAX;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * @param dataType - type of datatype
     * @return minimum value of param
     */
    public static String getMiniumValue(final int dataType) {
        String result = null;

        switch (dataType) {
            case 4:
                result = ValueRanges.FLOAT32_MIN;
                break;
            case 5:
                result = ValueRanges.FLOAT64_MIN;
                break;
            case 6:
                result = ValueRanges.INT16_MIN;
                break;
            case 7:
                result = ValueRanges.INT32_MIN;
                break;
            case 8:
                result = ValueRanges.INT64_MIN;
                break;
            case 9:
                result = ValueRanges.INT8_MIN;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                // Codes 10 to 13 are the unsigned types A_UINT16 to A_UINT8, so their lower limit
                // is the literal "0" and not a ValueRanges constant.
                result = "0";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Returns the data type from a given index.
     *
     * @param type type index
     * @return the data type at the given index
     * @throws In2sMCDDatabaseException if the index is out of range
     */
    public static final int getType(final int type) {
        // dataTypes has 29 entries, so valid positions are 0 to 28: position 27 gives 33
        // (eA_UTF8STRING) and 28 gives 255, and codes 27 to 32 and 34 to 254 are never returned.
        if (type < 0 || type >= In2sMCDDataType.dataTypes.length) {
            // sneakyThrow lets the checked In2sMCDDatabaseException leave getType, which declares
            // no throws clause; the leading throw tells the compiler this statement never
            // completes normally.
            throw sneakyThrow(new In2sMCDDatabaseException(MCDErrorCodes.eDB_WRONG_DATATYPE, In2sMCDErrorVendorCodes.VALUE_ENUM_MISMATCH));
        }
        return In2sMCDDataType.dataTypes[type];
    }

    /**
     * @param stringType type as {@link String}
     * @return type index, or 0 if the type is unknown
     */
    public static int parseStringToType(final String stringType) {
        // Null is handled like an unknown name and gives 0, the same value as INVALID_TYPE.
        if (stringType == null) {
            return 0;
        }

        // Matching ignores case, so "a_int8" and "A_INT8" both give 9; Locale.ROOT keeps the
        // upper-casing independent of the default locale, where a Turkish locale, for example,
        // would map "i" to a dotted capital and break the match.
        final String typeName = stringType.toUpperCase(Locale.ROOT);

        if ("A_ASCIISTRING_255".equals(typeName)) {
            // Two spellings map to code 1, so "A_ASCIISTRING_255" turned into a code and back to a
            // name comes out as "A_ASCIISTRING".
            return 1;
        } else if ("A_ASCIISTRING".equals(typeName)) {
            return 1;
        } else if ("A_BITFIELD".equals(typeName)) {
            return 2;
        } else if ("A_BYTEFIELD".equals(typeName)) {
            return 3;
        } else if ("A_FLOAT32".equals(typeName)) {
            return 4;
        } else if ("A_FLOAT64".equals(typeName)) {
            return 5;
        } else if ("A_INT16".equals(typeName)) {
            return 6;
        } else if ("A_INT32".equals(typeName)) {
            return 7;
        } else if ("A_INT64".equals(typeName)) {
            return 8;
        } else if ("A_INT8".equals(typeName)) {
            return 9;
        } else if ("A_UINT16".equals(typeName)) {
            return 10;
        } else if ("A_UINT32".equals(typeName)) {
            return 11;
        } else if ("A_UINT64".equals(typeName)) {
            return 12;
        } else if ("A_UINT8".equals(typeName)) {
            return 13;
        } else if ("A_UTF8STRING".equals(typeName)) {
            return In2sMCDDataType.eA_UTF8STRING;
        } else if ("A_UNICODE2STRING".equals(typeName)) {
            return 14;
        } else if ("BOOLEAN".equals(typeName) || "A_BOOLEAN".equals(typeName)) {
            // Several types also accept a form without the "A_" prefix: "BOOLEAN" gives 19, which
            // parseTypeToString turns back into "A_BOOLEAN".
            return 19;
        } else if ("MULTIPLEXER".equals(typeName) || "A_MULTIPLEXER".equals(typeName)) {
            return 16;
        } else if ("NO_TYPE".equals(typeName)) {
            return 255;
        } else if ("STRUCTURE".equals(typeName) || "A_STRUCTURE".equals(typeName)) {
            return 17;
        } else if ("TEXTTABLE".equals(typeName) || "A_TEXTTABLE".equals(typeName)) {
            return 18;
        } else if ("A_FIELD".equals(typeName)) {
            return 15;
        } else if ("DTC".equals(typeName)) {
            return 20;
        } else if ("END_OF_PDU".equals(typeName)) {
            return 22;
        } else if ("ENVDATA".equals(typeName)) {
            return 21;
        } else if ("TABLE".equals(typeName)) {
            return 23;
        }
        // Every name that matches no branch ends here, e.g. "A_INT128" gives 0.
        return In2sMCDDataType.INVALID_TYPE;
    }

    /**
     * @param type type index
     * @return true if values with given type are numeric values
     */
    public static boolean isNumericDataType(final int type) {
        // True for codes 4 to 13, the same set for which getMaximumValue and getMiniumValue return
        // non-null limits.
        boolean result = false;
        switch (type) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * @param type type index
     * @return true if values with given type are not as string interpreted
     */
    public static boolean isSimpleDataType(final int type) {
        boolean result = false;

        // True for the numeric codes plus the string kinds 1, 14 and 33, the bit and byte fields 2
        // and 3, boolean 19 and NO_TYPE 255; codes such as 15 to 18 and 20 to 23 reach default and
        // give false.
        switch (type) {
            case 19:
            case 1:
            case 14:
            case In2sMCDDataType.eA_UTF8STRING:
            case 255:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * @param type type index
     * @return name of the given type, or null if the type is unknown
     */
    public static String parseTypeToString(final int type) {
        String result = null;
        // There is no default branch, so any code without a case, such as 24 to 26, leaves result
        // null.
        switch (type) {
            case 1:
                result = "A_ASCIISTRING";
                break;
            case 2:
                result = "A_BITFIELD";
                break;
            case 19:
                result = "A_BOOLEAN";
                break;
            case 3:
                result = "A_BYTEFIELD";
                break;
            case 15:
                result = "A_FIELD";
                break;
            case 4:
                result = "A_FLOAT32";
                break;
            case 5:
                result = "A_FLOAT64";
                break;
            case 6:
                result = "A_INT16";
                break;
            case 7:
                result = "A_INT32";
                break;
            case 8:
                result = "A_INT64";
                break;
            case 9:
                result = "A_INT8";
                break;
            case 16:
                result = "A_MULTIPLEXER";
                break;
            case 17:
                result = "A_STRUCTURE";
                break;
            case 18:
                result = "A_TEXTTABLE";
                break;
            case 10:
                result = "A_UINT16";
                break;
            case 11:
                result = "A_UINT32";
                break;
            case 12:
                result = "A_UINT64";
                break;
            case 13:
                result = "A_UINT8";
                break;
            case 14:
                result = "A_UNICODE2STRING";
                break;
            case In2sMCDDataType.eA_UTF8STRING:
                result = "A_UTF8STRING";
                break;
            case 20:
                result = "DTC";
                break;
            case 21:
                result = "ENVDATA";
                break;
            case 22:
                result = "END_OF_PDU";
                break;
            case 255:
                result = "NO_TYPE";
                break;
            // The internal marker 28 and INVALID_TYPE 0 have explicit cases but still give null,
            // so neither has a text name.
            case In2sMCDDataType.eNO_TYPE_INTERNAL:
            case In2sMCDDataType.INVALID_TYPE:
                break;
            case 23:
                result = "TABLE";
                break;
        }

        return result;
    }

    /*
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the Throwable passed in is thrown
        // as it is; the method never returns, and its RuntimeException return type only lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

}

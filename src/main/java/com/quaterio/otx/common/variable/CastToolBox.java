/*
 * Turns text into the OTX value object for a given core data type; ContextVariableSet uses it to
 * fill variables from property values. String and exception types keep the text as it is, while
 * empty text gives null for the others. Float, Boolean and Integer go through the Java parsers,
 * and ByteField text is read as hex digits. Any type not matched gives null.
 */
package com.quaterio.otx.common.variable;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class CastToolBox
{

    /**
     * Strips a lower-case "0x" prefix and all spaces and commas, then reads pairs of hex digits.
     * Example: "0x1 A,BC" becomes "1ABC" and gives bytes 0x1A and 0xBC; "ABC" has an odd length,
     * so the lone leading "A" becomes byte 0x0A and is followed by 0xBC.
     */
    private static byte[] convertStringToByteArray(String hexString)
    {
        if (hexString.startsWith("0x"))
        {// hex
            hexString = hexString.replaceFirst("0x", "");
        }
        // remove spaces and commas
        hexString = hexString.replaceAll(" ", "");
        hexString = hexString.replaceAll(",", "");
        // an odd number of digits takes one extra byte for the leading digit
        boolean oddLength = (hexString.length() % 2) > 0;
        byte[] result = new byte[(hexString.length() / 2) + (oddLength ? 1 : 0)];
        int startIndex = 0;
        int resultIndex = 0;

        if (oddLength)
        {
            String firstDigit = "" + hexString.charAt(startIndex);
            result[resultIndex] = (byte) Integer.parseInt(firstDigit, 16);
            resultIndex++;
            startIndex++;
        }
        while (startIndex < hexString.length())
        {
            int endIndex = startIndex + 2;
            try
            {
                // The cast keeps the low eight bits, so "FF" gives the byte -1; a non-hex
                // character raises NumberFormatException.
                result[resultIndex] = (byte) Integer.parseInt(hexString.substring(startIndex, endIndex), 16);
                resultIndex++;
            }
            catch (Exception e)
            {
                // A NumberFormatException is thrown on to the caller unchanged.
                if (e instanceof NumberFormatException)
                {
                    NumberFormatException nfe = (NumberFormatException) e;
                    throw nfe;
                }
                result[resultIndex + 1] = 0x00;
                resultIndex += 2;
            }
            startIndex = endIndex;
        }
        return result;
    }

    public static final OtxValue stringToJavaObject(final String value, final OtxDataType dataType)
    {
        // Types are matched by identity against the CoreTypes constants.
        if (dataType == null) throw new IllegalArgumentException();

        if (dataType == CoreTypes.String)
        {
            return new OtxString(value);
        }

        // Exception types keep the text as the message, even when it is empty.
        if ((dataType == CoreTypes.Exception) || (dataType == CoreTypes.UserException))
        {
            return new OtxException(dataType, value);
        }

        // This comes after the String and exception checks, so empty text is still a valid
        // OtxString but gives null for the other types. A null value reaching this line raises
        // NullPointerException.
        if (value.length() == 0) return null;

        if (dataType == CoreTypes.Float)
        {
            // Double.valueOf raises NumberFormatException on text it cannot parse.
            return new OtxFloat(Double.valueOf(value));
        }

        if (dataType == CoreTypes.Boolean)
        {
            // Boolean.valueOf gives true only for "true", ignoring case; any other text gives
            // false without an error.
            return OtxBoolean.fromBoolean(Boolean.valueOf(value));
        }

        if (dataType == CoreTypes.Integer)
        {
            // Text that is not a whole number, such as "1.5", raises NumberFormatException.
            return new OtxInteger(new Long(value));
        }

        if (dataType == CoreTypes.ByteField)
        {
            return new OtxByteField(convertStringToByteArray(value));
        }

        return null;

    }
}

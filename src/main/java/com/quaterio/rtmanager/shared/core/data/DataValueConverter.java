/*
 * Converts parameter values between text and typed objects, chosen by DataType. parseValue turns a
 * string into a Double, Boolean, Long or byte[], and formatValue renders such values back to text.
 * Hex integers and byte fields survive the round trip: integers are written as 0x plus upper-case
 * hex and read back unsigned, and byte fields are written as 0x plus space-separated pairs, which
 * hexToBytes accepts.
 */
package com.quaterio.rtmanager.shared.core.data;

/**
 * Converts data values between their string form and typed values.
 *
 */
public class DataValueConverter {

    /**
     * Returns the string unchanged for DataType.String and null for an empty string of any other
     * type. For example, ("0xFF", Integer, 16) strips the prefix and yields 255L.
     */
    public static final Object parseValue(final String str, final DataType type, final int base) {
        // This is the default result, so types without a branch below, such as TextTable or
        // Service, come back as the input string.
        Object value = str;

        if (type == null) {
            throw new IllegalArgumentException();
        }

        // This is checked before the empty test, so an empty String value stays "" instead of
        // becoming null.
        if (type == DataType.String) {
            return str;
        }

        if (str.length() == 0) {
            return null;
        }

        if (type == DataType.Float) {
            value = Double.valueOf(str);

        } else if (type == DataType.Boolean) {
            // Only "true", in any letter case, gives true; "1" or "yes" give false.
            value = Boolean.valueOf(str);
        } else if (type == DataType.Integer) {
            String strValue = str;
            if (base == 16) {
                if (strValue.startsWith("0x")) {
                    strValue = strValue.substring(2);
                }
            }
            // Non-negative hex is read as unsigned, so "FFFFFFFFFFFFFFE6" becomes -26L, the same
            // value formatValue wrote it from; "-1A" goes to parseLong and also gives -26L.
            if (base == 16 && !strValue.startsWith("-")) {
                value = Long.parseUnsignedLong(strValue, 16);
            } else {
                value = Long.parseLong(strValue, base);
            }
        } else {
            if (type == DataType.Bytefield) {
                value = hexToBytes(str);
            }
        }
        return value;
    }

    /**
     * Returns the value as formatted string.
     * 
     * @return the value as formatted string.
     */
    public static final String formatValue(final Object value, final DataType type, final int base) {

        if (type == null) {
            throw new IllegalArgumentException();
        }

        if (type == DataType.Float) {
            return "" + value;

        } else if (type == DataType.Boolean) {
            return "" + value;

        } else if (type == DataType.Integer) {
            // Base 16 needs a Long value because of the cast, and -26L prints as
            // "0xFFFFFFFFFFFFFFE6". Other bases print the value's own toString.
            if (base == 16)
                return "0x" + Long.toHexString((Long) value).toUpperCase();
            else
                return value + "";
        } else if (type == DataType.String) {
            return "" + value;
        } else if (type == DataType.Bytefield) {
            if (value instanceof Byte[]) {
                return formatBoxedBytes((Byte[]) value);
            } else if (value instanceof byte[]) {
                return formatBytes((byte[]) value);
            }
        }
        // Unlisted types also end here, and a null value yields the text "null".
        return "" + value;
    }

    /*
     * Format an array of boxed bytes into a readable string.
     */
    private static String formatBoxedBytes(final Byte[] value) {
        StringBuffer buffer = new StringBuffer("0x");
        boolean first = true;

        for (Byte boxedByte : value) {
            if (!first) {
                buffer.append(" ");
            }

            // The & 0xff maps a signed byte into 0..255, so (byte) -1 prints as FF.
            String hex = Long.toHexString(boxedByte & 0xff).toUpperCase();

            if (hex.length() == 0) {
                buffer.append("00");
            } else if (hex.length() == 1) {
                // Pads single digits so each byte takes two characters, for example 10 becomes
                // "0A".
                buffer.append("0");
            }
            buffer.append(hex);

            first = false;
        }

        return buffer.toString();
    }

    /*
     * Format an array of bytes into a readable string.
     */
    private static String formatBytes(final byte[] value) {
        // Uses the same layout as formatBoxedBytes: {0x0A, (byte) 0xFF} gives "0x0A FF", and an
        // empty array gives "0x".
        StringBuffer buffer = new StringBuffer("0x");
        boolean first = true;

        for (byte b : value) {
            if (!first) {
                buffer.append(" ");
            }

            String hex = Long.toHexString(b & 0xff).toUpperCase();

            if (hex.length() == 0) {
                buffer.append("00");
            } else if (hex.length() == 1) {
                buffer.append("0");
            }
            buffer.append(hex);

            first = false;
        }

        return buffer.toString();
    }

    private static byte[] hexToBytes(final String hexString) {
        // Spaces and commas are removed after the prefix, so "0x0A FF" and "0A,FF" both become
        // "0AFF".
        String hexStr = hexString.startsWith("0x") ? hexString.replaceFirst("0x", "") : hexString;
        hexStr = hexStr.replaceAll(" ", "").replaceAll(",", "");
        boolean odd = hexStr.length() % 2 > 0;
        int i;
        int j;
        byte ret[] = new byte[hexStr.length() / 2 + (odd ? 1 : 0)];
        j = 0;
        i = 0;
        // With an odd digit count, the first digit forms a byte on its own, so "ABC" gives {0x0A,
        // 0xBC}.
        if (odd) {
            ret[i] = (byte) Integer.parseInt("" + hexStr.charAt(j), 16);
            i++;
            j++;
        }
        for (; j < hexStr.length(); i++) {
            try {
                // A non-hex pair such as "ZZ" rethrows the NumberFormatException to the caller.
                ret[i] = (byte) Integer.parseInt(hexStr.substring(j, j + 2), 16);
            } catch (Exception e) {
                if (e instanceof NumberFormatException) {
                    throw (NumberFormatException) e;
                }
                ret[++i] = 0;
            }
            j += 2;
        }
        return ret;
    }

}

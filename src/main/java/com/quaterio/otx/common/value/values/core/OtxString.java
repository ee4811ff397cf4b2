package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.StringValue;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.util.OtxValues;
import com.quaterio.otx.common.util.StringUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;
import com.quaterio.otx.common.value.values.stringUtil.exception.OtxUnsupportedEncodingException;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A string in compliance with the OTX specification.
 */
public class OtxString
    implements StringValue, OtxComparable<OtxString>, OtxCountable, OtxPersistence {

    private static final long serialVersionUID = 1L;
    /** Default value. */
    public static final OtxString DEFAULT_VALUE = new OtxString("");
    /** String value. */
    private final String value;

    /**
     * Constructs an {@link OtxString} instance from the given string.
     * @param value String representation
     */
    public OtxString(String value) {
        // Null is stored as the empty string, so value is never null and equals, hashCode and
        // every string operation use it without checks.
        if (value == null) {
            this.value = "";
        } else {
            this.value = value;
        }
    }

    /**
     * Encode the string bytewise, each byte represented by the given number of characters in the
     * specified radix.
     * @param charsPerByte number of characters representing a byte
     * @param radix radix specifying the representation
     * @return array of bytes
     */
    private byte[] encodeBytewise(final int charsPerByte, final int radix) {
        // An empty string passes this check and yields an empty array. For HEX, "0AFF" gives two
        // bytes.
        if (value.length() % charsPerByte != 0) {
            throw new OtxOutOfBoundsException("Invalid string length (not a multiple of "
                                              + charsPerByte + ")!");
        }
        byte[] rtn = new byte[value.length() / charsPerByte];
        try {
            for (int offset = 0; offset < value.length(); offset += charsPerByte) {
                // The cast keeps only the low 8 bits, so "FF" parses to 255 and is stored as -1.
                // In octal, "777" (511) is also stored as -1.
                rtn[offset / charsPerByte] = (byte) Integer.parseInt(value.substring(offset,
                                                                                     offset
                                                                                     + charsPerByte),
                                                                     radix);
            }
        } catch (NumberFormatException e) {
            throw new OtxOutOfBoundsException("Invalid characters in string!");
        }
        return rtn;
    }

    /**
     * Join this string with a given string.
     * @param value {@link OtxString} to be concatenated with this.
     * @return it again
     */
    public OtxString concatenate(OtxString value) {
        return new OtxString(this.value + value.getValue());
    }

    /**
     * Encodes this string object in byte field according to given encodingScheme
     * @param encodingScheme enumeration representing encoding scheme to be used
     * @return {@link OtxByteField} object which represents the encoded string in byte field
     */
    public OtxByteField encode(EncodingEnum encodingScheme) {
        byte[] encodedBytes = new byte[0];
        switch (encodingScheme) {
            case BIN:
                // Eight binary digits per byte, e.g. "00001010" becomes 10.
                encodedBytes = encodeBytewise(8, 2);
                break;
            case OCT:
                // Three octal digits per byte, because two octal digits reach only 63.
                encodedBytes = encodeBytewise(3, 8);
                break;
            case HEX:
                // Two hex digits per byte.
                encodedBytes = encodeBytewise(2, 0x10);
                break;
            case UTF_8:
            case UTF_16:
            case UTF_16BE:
            case UTF_16LE:
            case US_ASCII:
            case ISO_8859_1:
                try {
                    ByteBuffer buffer;
                    // The charset is looked up by the enum's string value. A name the JVM does not
                    // know ends in OtxUnsupportedEncodingException.
                    Charset charset = Charset.forName(encodingScheme.getStringValue());
                    // When StringUtil reports escapes, the text after replaceEscape is what gets
                    // encoded, not the raw value.
                    if (StringUtil.containsEscape(value)) {
                        String output = StringUtil.replaceEscape(value);
                        // A fresh encoder reports unmappable characters instead of substituting
                        // them. For example, a non-ASCII letter under US_ASCII ends in
                        // OtxOutOfBoundsException.
                        buffer = charset.newEncoder().encode(CharBuffer.wrap(output));
                    } else {
                        buffer = charset.newEncoder().encode(CharBuffer.wrap(value));
                    }
                    // The returned buffer may have spare capacity, so only the remaining bytes are
                    // copied.
                    encodedBytes = new byte[buffer.remaining()];
                    buffer.get(encodedBytes);
                } catch (CharacterCodingException e) {
                    throw new OtxOutOfBoundsException("String not valid for encoding "
                                                      + encodingScheme.getStringValue());
                } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                    throw new OtxUnsupportedEncodingException("Encoding " + encodingScheme
                                                              + " is not supported!");
                }
                break;
            default:
                throw new OtxUnsupportedEncodingException("Encoding "
                                                          + encodingScheme
                                                          + " is not supported!");
        }
        return new OtxByteField(encodedBytes);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is on the exact character sequence, consistent with hashCode and with the
        // comparator returning 0.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof OtxString)) {
            return false;
        }
        String otherValue = ((OtxString) obj).getValue();
        return value.equals(otherValue);
    }

    @Override
    public OtxComparator<OtxString> getComparator() {
        // A new comparator is created on every call.
        return new OtxStringComparator(this);
    }

    public OtxInteger getLength() {
        return new OtxInteger(value.length());
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Index of first occurrence of String in this string
     * @param subString String to be searched in this
     * @return index of subString if found, -1 otherwise.
     */
    public OtxInteger indexOf(OtxString subString) {
        // Gives -1 when not found and 0 for an empty substring.
        return new OtxInteger(value.indexOf(subString.getValue()));
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue other) {
        if (!(other instanceof OtxString)) {
            throw new OtxTypeMismatchException(other + " is not an OtxString!");
        }
        return getComparator().compare(this, (OtxString) other) == 0L ? OtxBoolean.TRUE
                                                                      : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue other) {
        if (!(other instanceof OtxString)) {
            throw new OtxTypeMismatchException(other + " is not an OtxString!");
        }
        return getComparator().compare(this, (OtxString) other) != 0L ? OtxBoolean.TRUE
                                                                      : OtxBoolean.FALSE;
    }

    /**
     * Check if this string matches given regular expression
     * @param regularExpression regular expression to check for matching
     * @return true if this string matches given regular expression
     */
    public OtxBoolean matchToRegularExpression(OtxString regularExpression) {
        Boolean rgxFlag = false;
        try {
            // matches() must cover the whole string: "abc" against "b" is FALSE, and against
            // ".*b.*" it is TRUE. A malformed pattern becomes OtxOutOfBoundsException.
            Pattern pattern = Pattern.compile(regularExpression.toString());
            Matcher matcher = pattern.matcher(value);
            rgxFlag = matcher != null ? matcher.matches() : rgxFlag;
        } catch (PatternSyntaxException e) {
            throw new OtxOutOfBoundsException(e.getLocalizedMessage(), e);
        }
        return rgxFlag ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Replaces the substring at the given index within the string with the provided substring.
     * @param replaceValue the substring to replace the substring at the given index position
     *        with. Indexing is zero based.
     * @return a new {@link OtxString} instance where the substring at the index position is
     *         replaced with the provided {@link OtxString} object.
     */
    public OtxString replaceSubString(OtxString replaceValue, OtxNumeric startIndexDelta) {
        // This overwrites rather than inserts: as many characters as replaceValue holds are
        // replaced from startIndex on, and the string grows if the replacement runs past the end.
        // For "abcdef" with "XY" at 2, the result is "abXYef". At index 6, the length, "XY" is
        // appended.
        OtxInteger startIndexInt = startIndexDelta.toOtxInteger();
        final long startIndexLong = startIndexInt.getValue();
        if (startIndexLong < 0 || startIndexLong > value.length()) {
            throw new OtxOutOfBoundsException("Index out of range!");
        }
        int startIndex = (int) startIndexLong;
        String replValue = replaceValue.getValue();
        StringBuilder sb = new StringBuilder();
        if (startIndex < value.length()) {
            sb.append(value.substring(0, startIndex));
            sb.append(replValue);
            int endIndex = startIndex + replValue.length();
            if (endIndex < value.length()) {
                sb.append(value.substring(endIndex));
            }
        } else {
            sb.append(value);
            sb.append(replValue);
        }
        return new OtxString(sb.toString());
    }

    /**
     * splits the the string into string components for the given delimiter
     * @param delimitter : the delimiter on which the split is to be performed
     * @return {@link OtxList}<{@link OtxString}> : resultant list of string components.
     */
    public OtxList<OtxString> splitString(OtxString delimitter) {
        String del = delimitter.getValue();
        // Pattern.quote makes the delimiter literal, so "." or "|" are not read as regex.
        // String.split drops trailing empty parts: "a,b,," split on "," gives [a, b]. An empty
        // value gives one empty element.
        String[] strArray = value.split(Pattern.quote(del));
        return (OtxList) OtxValues.toOtxList(OtxValues.toOtxString()).get(Arrays.asList(strArray));
    }

    /**
     * Return the string processed by formatting
     * @param formatString the string containing the formatting format
     * @param inputs List of one or more string items that are used as inputs to the format string
     * @return formatted {@link OtxString}
     */
    public OtxString stringFormat(OtxString formatString, List<OtxValue> inputs) {
        try {
            // Each input is unwrapped to a plain Java value so that String.format conversions like
            // %d or %f match it. Units and quantities contribute only their number.
            Object[] otxStringArray = new Object[inputs.size()];
            int inputsSize = inputs.size();
            int runCount = 0;
            for (OtxValue e : inputs) {
                if (runCount == inputsSize) {
                    break;
                }
                // Types are matched by identity, so a match needs the very instance returned by
                // getOtxDataType_2.
                if (e.getOtxDataType_2() == CoreTypes.Integer) {
                    otxStringArray[runCount] = ((OtxInteger) e).getValue();
                } else if (e.getOtxDataType_2() == CoreTypes.String) {
                    otxStringArray[runCount] = ((OtxString) e).getValue();
                } else if (e.getOtxDataType_2() == CoreTypes.Float) {
                    otxStringArray[runCount] = ((OtxFloat) e).getValue();
                } else if (e.getOtxDataType_2() == CoreTypes.Boolean) {
                    otxStringArray[runCount] = ((OtxBoolean) e).getValue();
                } else if (e.getOtxDataType_2() == QuantityTypes.Unit) {
                    otxStringArray[runCount] = ((OtxUnit) e).toOtxFloat().getValue();
                } else if (e.getOtxDataType_2() == QuantityTypes.Quantity) {
                    otxStringArray[runCount] = ((OtxQuantity) e).getNumeral().getValue();
                } else if (e.getOtxDataType_2() == I18nTypes.TranslationKey) {
                    otxStringArray[runCount] = ((OtxTranslationKey) e).getValue();
                } else {
                    // Any other type is formatted as its string form.
                    otxStringArray[runCount] = e.toOtxString().getValue();
                }
                runCount += 1;
            }
            return new OtxString(String.format(formatString.getValue(), otxStringArray));
        } catch (final IllegalFormatConversionException exception) {
            // Reached when a conversion does not fit its input, e.g. %d given a string.
            throw new OtxException(
                                   CoreTypes.Exception,
                                   "The text could not be formated. Probably the input types are wrong.",
                                   exception);
        } catch (final OtxException exception) {
            // An OtxException is rethrown as it is, so the general handler below does not wrap it
            // a second time.
            throw exception;
        } catch (final Exception exception) {
            // Other format errors, such as fewer inputs than placeholders, are wrapped here.
            throw new OtxException(CoreTypes.Exception, "Failed to format the text", exception);
        }
    }

    /**
     * Return part of the string.
     * <p>
     * Return part of the string by taking a given {@code count} and a given {@code startIndex}. A
     * {@link OtxException} is thrown for an out of bounds startIndex. Negative length isn't allowed
     * and also throws {@link OtxException}.
     * </p>
     * @param startIndex the index to start the part
     * @param count number of elements taken
     * @return the string part
     */
    public OtxString subString(OtxNumeric startIndex, OtxNumeric count) {
        // Both arguments are converted to integers first and only narrowed to int once they are
        // known to lie within the string.
        final OtxInteger i = startIndex.toOtxInteger();
        final OtxInteger l = count.toOtxInteger();

        final long startIndexLong = i.getValue();
        final long countLong = l.getValue();
        // A startIndex equal to the length is allowed and yields an empty string.
        if (startIndexLong < 0 || startIndexLong > value.length()) {
            throw new OtxOutOfBoundsException("Index out of range!");
        }
        if (countLong < 0) {
            throw new OtxOutOfBoundsException("Negative count!");
        }
        final int startIndexInt = (int) startIndexLong;
        // A count past the end is clamped rather than rejected: "hello" from 1 with count 10 gives
        // "ello".
        if (countLong < value.length() - startIndexInt) {
            return new OtxString(value.substring(startIndexInt, startIndexInt + (int) countLong));
        } else {
            return new OtxString(value.substring(startIndexInt));
        }
    }

    /**
     * Return the string in lower case.
     * @return the string in lower case
     */
    public OtxString toLower() {
        // Uses the JVM default locale, so the result can differ between locales.
        return new OtxString(value.toLowerCase());
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // Only "true", in any letter case, gives TRUE. Every other text, including "1" or the
        // empty string, gives FALSE without an error.
        return getValue().equalsIgnoreCase("true") ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        byte[] byteArray;
        try {
            // Always UTF-8 and without escape replacement, unlike encode with UTF_8.
            byteArray = getValue().getBytes("UTF-8");
        } catch (Exception e) {
            throw new OtxOutOfBoundsException(e.getMessage(), e);
        }
        return new OtxByteField(byteArray);
    }

    @Override
    public OtxFloat toOtxFloat() {
        try {
            // Double parsing tolerates surrounding whitespace and accepts forms like "NaN",
            // "Infinity" or "1e3". Any other text becomes a type mismatch.
            double difloat = new Double(getValue()).doubleValue();
            return new OtxFloat(difloat);
        } catch (NumberFormatException e) {
            throw new OtxTypeMismatchException(e.getLocalizedMessage());
        }
    }

    @Override
    public OtxInteger toOtxInteger() {
        try {
            // BigDecimal accepts fractions and exponents, and longValue drops the fraction: "3.9"
            // gives 3, "-3.9" gives -3 and "1E3" gives 1000. Beyond the long range, only the low
            // 64 bits are kept. Whitespace is not accepted.
            BigDecimal decimalValue = new BigDecimal(getValue());
            return new OtxInteger(decimalValue.longValue());
        } catch (NumberFormatException e) {
            throw new OtxTypeMismatchException(e.getLocalizedMessage());
        }
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Return this string as upper case string.
     * @return string in upper case
     */
    public OtxString toUpper() {
        // Uses the JVM default locale, as toLower does.
        return new OtxString(value.toUpperCase());
    }

    /**
     * Concatenate the given list of {@link OtxString} instances with the "this"
     * @param otxObjectList, List<OtxString> whose elements are to be appended
     * @return string concatenation of this with the elements of otxObjectList
     */
    public OtxString concatenate(List<OtxString> otxObjectList) {
        // An empty list yields a new instance with the same text.
        OtxString rtnObject = new OtxString(this.value);
        for (OtxString element : otxObjectList) {
            rtnObject = rtnObject.concatenate(element);
        }
        return rtnObject;
    }

    @Override
    public OtxDataType getOtxDataType_2() {
        return getOtxDataType();
    }

    /**
     * Returns a boolean value if this is greater than other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is greater than other, otherwise {@link
     *         OtxBoolean#FALSE}.
     */
    @Override
    public OtxBoolean isGreaterThan(OtxString other) {
        return getComparator().compare(this, other) > 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is greater than or equal to other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is greater than or equal to other, otherwise {@link
     *         OtxBoolean#FALSE}.
     */
    @Override
    public OtxBoolean isGreaterThanOrEqualTo(OtxString other) {
        return getComparator().compare(this, other) >= 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is less then other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is less than other, otherwise {@link
     *         OtxBoolean#FALSE}.
     */
    @Override
    public OtxBoolean isLessThan(OtxString other) {
        return getComparator().compare(this, other) < 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is less then or equal to other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is less than or equal to other, otherwise {@link
     *         OtxBoolean#FALSE}.
     */
    @Override
    public OtxBoolean isLessThanOrEqualTo(OtxString other) {
        return getComparator().compare(this, other) <= 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxRawType<OtxString> getOtxDataType() {
        return CoreTypes.String;
    }

    @Override
    public OtxBoolean compare(OtxValue other) {
        return isEqualTo(other);
    }

    @Override
    public boolean isPersistable() {
        return true;
    }

    @Override
    public OtxString toOtxString() {
        // The text is final and never changes after construction, so this instance can be handed
        // out as it is.
        return this;
    }
}

/*
 * Holds a byte sequence as a runtime value and provides bitwise, bit-level, shifting, slicing and
 * decoding operations on it. Bitwise AND, OR, XOR and NOT, subByteField and the copy methods
 * return new fields and leave this one unchanged. appendByteField, replaceSubByteField, setBit and
 * the shifts change this field in place. Numeric views read the bytes most significant first:
 * decodeInteger reverses little-endian input, then passes it through handleEncodingBE and toLong.
 * Two-operand bitwise operations go through combine, which right-aligns operands of different
 * lengths.
 */
package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.BytesValue;
import com.quaterio.otx.common.datatype.OtxDeepcopyDatatype;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.ArrayUtil;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.enumeration.EncodingTypeEnum;
import com.quaterio.otx.common.value.values.core.enumeration.EndiannessEnum;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;
import com.quaterio.otx.common.value.values.stringUtil.exception.OtxUnsupportedEncodingException;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.List;

public class OtxByteField implements BytesValue, OtxDeepcopyDatatype<OtxByteField>, OtxValue,
        OtxPersistence, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Strategy that combine applies once to each aligned pair of bytes; the first argument comes
     * from this field and the second from the other field.
     */
    public interface ByteCombiner {
        byte combine(byte byte1, byte byte2);
    }

    /**
     * Never null. appendByteField, replaceSubByteField and most shift paths assign a new array
     * here rather than writing into the old one, so an array taken earlier from getValue stops
     * tracking the field after those calls. setBit, by contrast, writes into the current array.
     */
    private byte[] bytes;

    /**
     * An empty argument list is allowed and gives a zero-length field. The input is copied, so
     * later writes to the caller's array do not reach this field.
     */
    public OtxByteField(final byte... bytes) {
        super();
        if (bytes == null) {
            throw new IllegalArgumentException();
        }
        this.bytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
    }

    /**
     * Pads the shorter operand with leading zeros so both end at the same byte, and returns a
     * result as long as the longer operand. Example: this {0x12,0x34} AND other {0xFF} pads other
     * to {0x00,0xFF} and gives {0x00,0x34}.
     */
    private OtxByteField combine(final OtxByteField otherByteField, final ByteCombiner combiner) {
        byte[] thisBytes = this.bytes;
        int thisSize = this.bytes.length;
        byte[] otherBytes = otherByteField.bytes;
        int otherSize = otherByteField.bytes.length;
        if (thisSize > otherSize) {
            final byte[] newOtherBytes = new byte[thisSize];
            // The offset places the shorter array's bytes at the end, so its last byte lines up
            // with the longer array's last byte.
            System.arraycopy(otherBytes, 0, newOtherBytes, thisSize - otherSize, otherSize);
            otherBytes = newOtherBytes;
        } else if (otherSize > thisSize) {
            final byte[] newThisBytes = new byte[otherSize];
            System.arraycopy(thisBytes, 0, newThisBytes, otherSize - thisSize, thisSize);
            thisBytes = newThisBytes;
            // Updated so the result array takes the longer length. In the other branch thisSize is
            // already the larger value.
            thisSize = otherSize;
        }
        final byte[] combinedBytes = new byte[thisSize];
        for (int i = 0; i < combinedBytes.length; i++) {
            combinedBytes[i] = combiner.combine(thisBytes[i], otherBytes[i]);
        }
        return new OtxByteField(combinedBytes);
    }

    /**
     * Left-pads with zeros to byteSize. Callers must pass at most byteSize bytes, because a longer
     * array gives a negative offset and System.arraycopy throws.
     */
    private static byte[] correctByteSize(final byte[] byteArray, final int byteSize) {
        final byte[] byteArrayBE = new byte[byteSize];
        final int offset = byteSize - byteArray.length;
        System.arraycopy(byteArray, 0, byteArrayBE, offset, byteArray.length);
        return byteArrayBE;
    }

    /**
     * Expects 1 to 8 big-endian bytes. It works on a copy because the sign-magnitude branch clears
     * the top bit, and decodeInteger passes the field's own array for big-endian input.
     */
    private static Long handleEncodingBE(final byte[] value, final EncodingTypeEnum encoding) {
        final int byteCount = value.length;
        byte[] buffer;
        boolean sign;
        buffer = new byte[value.length];
        System.arraycopy(value, 0, buffer, 0, value.length);

        if (encoding == EncodingTypeEnum.SIGNED_BINARY) {
            // Sign-magnitude: the top bit is the sign and the remaining bits are the magnitude.
            // {0x81} gives -1, and {0x80} gives 0.
            sign = (buffer[0] & 0x80) != 0;
            buffer[0] &= 0x7F;
            if (sign) {
                return -toLong(buffer);
            } else {
                return toLong(buffer);
            }
        } else if (encoding == EncodingTypeEnum.TWOS_COMPLEMENT) {
            final byte[] extended = new byte[8];
            // Sign-extends to 8 bytes by filling with 0xFF when the leading byte is negative.
            // {0xFF,0xFE} becomes FF FF FF FF FF FF FF FE, which is -2.
            Arrays.fill(extended, buffer[0] < 0 ? (byte) 0xFF : 0);
            System.arraycopy(buffer, 0, extended, 8 - byteCount, byteCount);
            return toLong(extended);
        } else if (encoding == EncodingTypeEnum.UNSIGNED) {
            // Any value shorter than 8 bytes fits once zero-padded. An 8-byte value with its top
            // bit set would read as negative as a long, so it is rejected instead.
            if (byteCount >= 8 && (buffer[0] & 0x80) != 0) {
                throw new OtxOutOfBoundsException("TooLargeUInt");
            }
            return toLong(buffer);
        } else {
            // Also reached for a null encoding, because every branch above compares by identity.
            throw new OtxException(CoreTypes.Exception, "UnexpectedEncoding");
        }
    }

    // Interprets the bytes as a big-endian value, left-padded with zeros to 8 bytes.
    private static long toLong(byte[] byteArray) {
        if (byteArray == null) {
            return 0L;
        }
        // Shorter arrays are zero-padded at the front through correctByteSize.
        if (byteArray.length != 8) {
            byteArray = correctByteSize(byteArray, 8);
        }
        // Each byte is masked with 0xFF before shifting so that a negative byte does not
        // sign-extend over the higher bits.
        return (long) (byteArray[0] & 0xFF) << 56 | (long) (byteArray[1] & 0xFF) << 48
                | (long) (byteArray[2] & 0xFF) << 40 | (long) (byteArray[3] & 0xFF) << 32
                | (long) (byteArray[4] & 0xFF) << 24 | (long) (byteArray[5] & 0xFF) << 16
                | (long) (byteArray[6] & 0xFF) << 8 | (long) (byteArray[7] & 0xFF);
    }

    /**
     * BigInteger with signum 1 reads the bytes as an unsigned magnitude, and toString(16) drops
     * leading zeros. One "0" is then prefixed and the text upper-cased, so the output length does
     * not follow the byte count. Examples: {0x00,0xAB} gives "0AB", {0x1F} gives "01F", and an
     * empty field gives "00".
     */
    public String OtxByteFieldtoHexString() {
        final BigInteger xb = new BigInteger(1, this.bytes);
        String xt = xb.toString(16);
        xt = "0" + xt;
        xt = xt.toUpperCase();
        return xt;

    }

    /**
     * Concatenates this field's bytes and then each listed field's bytes in list order into one
     * new array. The first loop only computes the total size. An empty list leaves the content
     * unchanged. If this field appears in the list, its old bytes are appended, because this.bytes
     * is read before it is replaced.
     */
    public void appendByteField(final List<OtxByteField> other) {
        int size = this.bytes.length;
        for (final OtxByteField otherByteField : other) {
            size += otherByteField.bytes.length;
        }
        int position = 0;
        final byte[] newBytes = new byte[size];
        System.arraycopy(this.bytes, 0, newBytes, position, this.bytes.length);
        position += this.bytes.length;
        for (final OtxByteField list : other) {
            final byte[] tmpByteField = list.bytes;
            System.arraycopy(tmpByteField, 0, newBytes, position, tmpByteField.length);
            position += tmpByteField.length;
        }
        this.bytes = newBytes;
    }

    /**
     * Result length is the longer operand's length, with the shorter one zero-padded at the front
     * by combine.
     */
    public OtxByteField bitwiseAnd(final OtxByteField other) {
        return combine(other, new ByteCombiner() {

            @Override
            public byte combine(final byte byte1, final byte byte2) {
                return (byte) (byte1 & byte2);
            }
        });
    }

    /**
     * Inverts every byte into a new field of the same length; this field is not changed.
     */
    public OtxByteField bitwiseNot() {
        final byte[] zw = new byte[this.bytes.length];
        for (int i = 0; i < this.bytes.length; i++) {
            zw[i] = (byte) ~this.bytes[i];
        }

        return new OtxByteField(zw);
    }

    /**
     * Aligned like bitwiseAnd, so leading bytes of the longer operand pass through unchanged,
     * since OR with zero keeps them.
     */
    public OtxByteField bitwiseOr(final OtxByteField other) {
        return combine(other, new ByteCombiner() {

            @Override
            public byte combine(final byte byte1, final byte byte2) {
                return (byte) (byte1 | byte2);
            }
        });
    }

    /**
     * Aligned like bitwiseAnd; leading bytes of the longer operand XOR with zero and stay
     * unchanged.
     */
    public OtxByteField bitwiseXor(final OtxByteField other) {
        return combine(other, new ByteCombiner() {

            @Override
            public byte combine(final byte byte1, final byte byte2) {
                return (byte) (byte1 ^ byte2);
            }
        });
    }

    @Override
    public Object clone() {
        // Builds a new instance through the constructor instead of Object.clone, so the result
        // never shares this field's array.
        return new OtxByteField(this.bytes.clone());
    }

    public OtxByteField copyByteField() {
        // Independent of this field because the constructor copies the array.
        return new OtxByteField(this.bytes);
    }

    /**
     * BIN, OCT and HEX give fixed-width digits per byte (8, 3 and 2 digits), so {0x0A} gives
     * "00001010", "012" or "0A". The charset cases use a CharsetDecoder, which reports malformed
     * or unmappable input instead of replacing it, so invalid bytes raise OtxOutOfBoundsException.
     */
    public OtxString decode(final EncodingEnum encoding) {
        final StringBuilder zw = new StringBuilder();
        OtxString retVal = null;
        switch (encoding) {
            case BIN:
                for (final byte b : this.bytes) {
                    // Masking with 0xFF keeps negative bytes from producing 32-digit strings. %8s
                    // left-pads with spaces, which are then turned into zeros.
                    final String str = String.format("%8s", Integer.toBinaryString(b & 0xFF))
                            .replace(' ', '0');
                    zw.append(str);
                }
                retVal = new OtxString(zw.toString());
                break;
            case OCT:
                for (final byte b : this.bytes) {
                    final String str = String.format("%03o", b & 0xFF);
                    zw.append(str);
                }
                retVal = new OtxString(zw.toString());
                break;
            case HEX:
                for (final byte b : this.bytes) {
                    final String str = String.format("%02X", b & 0xFF);
                    zw.append(str);
                }
                retVal = new OtxString(zw.toString());
                break;
            case ISO_8859_1:
            case US_ASCII:
            case UTF_8:
            case UTF_16BE:
            case UTF_16LE:
            case UTF_16:
                try {
                    // The charset name comes from the enum's string value. An unknown or
                    // unsupported name leads to OtxUnsupportedEncodingException below.
                    final CharsetDecoder decoder = Charset.forName(encoding.getStringValue())
                            .newDecoder();
                    final CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(this.bytes));
                    retVal = new OtxString(charBuffer.toString());
                } catch (final CharacterCodingException e) {
                    throw new OtxOutOfBoundsException(
                            "ByteField not valid for encoding " + encoding.getStringValue());
                } catch (final IllegalCharsetNameException | UnsupportedCharsetException e) {

                    throw new OtxUnsupportedEncodingException(
                            "Encoding " + encoding + " is not supported!");
                }
                break;
            default:

                throw new OtxUnsupportedEncodingException(
                        "Encoding " + encoding + " is not supported!");
        }
        return retVal;
    }

    /**
     * Accepts 1 to 8 bytes. Little-endian input is reversed into a new buffer and then read as
     * big-endian. Example: {0x34,0x12} as LITTLE_ENDIAN and UNSIGNED becomes {0x12,0x34}, which is
     * 4660. MIXED_ENDIAN, null and any other endianness throw.
     */
    public OtxInteger decodeInteger(final EncodingTypeEnum encoding,
            final EndiannessEnum endianness) {
        if (this.bytes.length > 8 || this.bytes.length == 0) {
            throw new OtxOutOfBoundsException("Byte-array to large or empty!");
        }

        byte[] buffer = null;
        OtxInteger retInt;
        if (endianness == EndiannessEnum.LITTLE_ENDIAN) {
            final int len = this.bytes.length;
            buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = this.bytes[len - i - 1];
            }

            retInt = new OtxInteger(handleEncodingBE(buffer, encoding));
        } else if (endianness == EndiannessEnum.BIG_ENDIAN) {
            retInt = new OtxInteger(handleEncodingBE(this.bytes, encoding));
        } else if (endianness == EndiannessEnum.MIXED_ENDIAN) {
            throw new OtxException(CoreTypes.Exception, "NoMixedEndianHandling");
        } else {
            throw new OtxException(CoreTypes.Exception, "NoMixedEndianHandling");
        }
        return retInt;

    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The instanceof check also rejects null, which makes the explicit null test above a
        // shortcut only.
        if (!(obj instanceof OtxByteField)) {
            return false;
        }
        final OtxByteField other = (OtxByteField) obj;
        // Content equality, which matches the Arrays.hashCode used in hashCode.
        if (!Arrays.equals(this.bytes, other.bytes)) {
            return false;
        }
        return true;
    }

    /**
     * Bit 0 is the least significant bit of the byte. Example: byte 0x05 with bit 2 uses mask 0x04
     * and gives TRUE. Both the byte index and the bit index are checked before the array is read.
     */
    public OtxBoolean getBit(final OtxNumeric index, final OtxNumeric bitIndex) {
        final long indexLong = index.toOtxInteger().getValue();
        if (indexLong < 0 || indexLong > this.getSize().getValue() - 1) {
            throw new OtxOutOfBoundsException("Index " + index + " is out of range [0, "
                    + this.getSize().getValue() + "]");
        }
        final long bitIndexLong = bitIndex.toOtxInteger().getValue();
        if (bitIndexLong < 0 || bitIndexLong > 7) {
            throw new OtxOutOfBoundsException("Bit " + bitIndex + " is out of range [0, 7]");
        }
        return (getValue()[(int) indexLong] & (byte) (1 << (int) bitIndexLong)) != 0 ? OtxBoolean.TRUE
                : OtxBoolean.FALSE;
    }

    public OtxInteger getSize() {
        return new OtxInteger(this.bytes.length);
    }

    /**
     * Returns the internal array, not a copy. Writing to it changes this field, including its
     * equals and hashCode results.
     */
    @Override
    public byte[] getValue() {
        return this.bytes;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public OtxBoolean isEqualTo(final OtxValue otherValue) {
        // TRUE only for another OtxByteField with identical bytes, since equals rejects every
        // other type.
        return equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(final OtxValue otherValue) {
        return !equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Overwrites bytes starting at index and grows the field when the replacement runs past the
     * end. The start must be an existing position, so index equal to the length is rejected.
     * Example: {01,02,03} at index 2 with {AA,BB} becomes {01,02,AA,BB}.
     */
    public void replaceSubByteField(final OtxNumeric rawIdx,
            final OtxByteField replacementByteField) {

        final int index = (int) rawIdx.toOtxInteger().getValue();

        if (index >= this.bytes.length || index < 0) {
            throw new OtxOutOfBoundsException("Index out of bounds!");
        }

        final byte[] newBytes = new byte[Math.max(this.bytes.length,
                index + replacementByteField.bytes.length)];

        for (int i = 0; i < this.bytes.length; i++) {
            newBytes[i] = this.bytes[i];
        }

        for (int i = 0; i < replacementByteField.getValue().length; i++) {
            newBytes[i + index] = replacementByteField.getValue()[i];
        }

        this.bytes = newBytes;
    }

    /**
     * Writes into the current array in place, so an array obtained from getValue sees the change.
     * Example: setting bit 7 of 0x00 gives 0x80.
     */
    public void setBit(final OtxNumeric rawByteIdx, final OtxNumeric rawBitIdx,
            final OtxBoolean value) {
        final int byteIdx = (int) rawByteIdx.toOtxInteger().getValue();
        if ((byteIdx >= this.bytes.length) || (byteIdx < 0)) {
            throw new OtxOutOfBoundsException("Index out of bounds!");
        }
        final int bitIdx = (int) rawBitIdx.toOtxInteger().getValue();
        if ((bitIdx > 7) || (bitIdx < 0)) {
            throw new OtxOutOfBoundsException("Position out of bounds!");
        }
        final int mask = 1 << (bitIdx);
        if (value.getValue()) {
            this.bytes[byteIdx] |= mask;
        } else {
            this.bytes[byteIdx] &= ~mask;
        }
        return;
    }

    /**
     * Treats the bytes as one unsigned big-endian number, shifts it, and keeps only the lowest
     * copyLength bytes, so the length stays fixed and bits pushed past the first byte are lost.
     * Example: {0x81,0x01} shifted by 1 gives 0x10202, which is trimmed to {0x02,0x02}.
     */
    public void shiftLeft(final OtxNumeric rawCount) {
        final int count = (int) rawCount.toOtxInteger().getValue();
        if (count < 0) {
            throw new OtxOutOfBoundsException("Negative amount of shifting positions!");
        } else if (count == 0) {
            return;
        }

        final int copyLength = this.bytes.length;
        final byte[] byteBuffer = new byte[copyLength];

        // Signum 1 keeps a set top bit from being read as a negative sign.
        final BigInteger bi = new BigInteger(1, this.bytes);
        this.bytes = bi.shiftLeft(count).toByteArray();

        // toByteArray may return more bytes, from overflow or an added zero sign byte, or fewer
        // bytes, because leading zeros are dropped. Skipping the extra high bytes and
        // right-aligning the shorter result restores the original length.
        final int idx = Math.max(0, this.bytes.length - copyLength); // length needs correction
                                                                     // in case of overflow
        final int offset = Math.max(0, copyLength - this.bytes.length); // offset needs correction
                                                                        // in case of underflow
        System.arraycopy(this.bytes, idx, byteBuffer, offset, this.bytes.length - idx);

        this.bytes = byteBuffer;
    }

    /**
     * Same fixed-length numeric view as shiftLeft. Example: {0x81,0x01} shifted by 1 gives
     * {0x40,0x80}, and {0x00,0x01} shifted by 1 gives {0x00}, which is right-aligned to
     * {0x00,0x00}.
     */
    public void shiftRight(final OtxNumeric rawCount) {
        final int count = (int) rawCount.toOtxInteger().getValue();

        if (count < 0) {
            throw new OtxOutOfBoundsException("Negative shift count!");
        } else if (this.bytes.length == 0) {
            return;
        } else if (count == 0) {
            return;
        } else if (count / 8 > this.bytes.length) {
            Arrays.fill(this.bytes, (byte) 0);
            return;
        }

        final int copyLength = this.bytes.length;
        final byte[] byteBuffer = new byte[copyLength];

        final BigInteger bi = new BigInteger(1, this.bytes);
        this.bytes = bi.shiftRight(count).toByteArray();

        final int idx = Math.max(0, this.bytes.length - copyLength);// length needs correction in
                                                                    // case of overflow
        final int offset = Math.max(0, copyLength - this.bytes.length);// offset needs correction in
                                                                       // case of underflow
        System.arraycopy(this.bytes, idx, byteBuffer, offset, this.bytes.length - idx);
        this.bytes = byteBuffer;
    }

    /**
     * The index must name an existing byte, so any call on an empty field throws. A count of 0 is
     * allowed and gives an empty field. The range is checked on the long values before the int
     * casts. Example: {01,02,03,04} with index 1 and count 2 gives {02,03}.
     */
    public OtxByteField subByteField(final OtxNumeric rawIdx, final OtxNumeric rawCount) {
        final long idxLong = rawIdx.toOtxInteger().getValue();
        final long countLong = rawCount.toOtxInteger().getValue();
        if (idxLong < 0 || idxLong >= this.bytes.length) {
            throw new OtxOutOfBoundsException("Index not in range!");
        }
        if (countLong < 0 || countLong > this.bytes.length - idxLong) {
            throw new OtxOutOfBoundsException("Invalid count!");
        }
        final int idx = (int) idxLong;
        final int count = (int) countLong;
        final byte[] retVal = new byte[count];
        System.arraycopy(this.bytes, idx, retVal, 0, count);
        return new OtxByteField(retVal);
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // Depends only on length, so {0x00} is TRUE.
        return this.bytes.length == 0 ? OtxBoolean.FALSE : OtxBoolean.TRUE;
    }

    @Override
    public OtxFloat toOtxFloat() {

        return new OtxFloat(ArrayUtil.byteArrayToDoubleBits(this.bytes));
    }

    @Override
    public OtxInteger toOtxInteger() {
        // Big-endian two's complement, so {0xFF} gives -1. Empty fields and fields longer than 8
        // bytes throw, as in decodeInteger.
        return decodeInteger(EncodingTypeEnum.TWOS_COMPLEMENT, EndiannessEnum.BIG_ENDIAN);
    }

    @Override
    public OtxString toOtxString() {

        // new String replaces malformed sequences instead of throwing, unlike decode with UTF_8.
        return new OtxString(new String(this.bytes, Charset.forName("UTF-8")));
    }

    @Override
    public String toString() {
        // Produces text such as "OtxByteField([0A,FF])", with two upper-case hex digits per byte.
        final StringBuilder sb = new StringBuilder();
        sb.append("OtxByteField([");
        boolean first = true;
        for (final byte b : this.bytes) {
            if (first) {
                first = false;
            } else {
                sb.append(',');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }

        sb.append("])");
        return sb.toString();
    }

    @Override
    public OtxByteField copy() {
        // The result has its own array, so later changes to either field do not affect the other.
        final byte[] newArray = new byte[this.bytes.length];
        System.arraycopy(this.bytes, 0, newArray, 0, this.bytes.length);
        return new OtxByteField(newArray);
    }

    @Override
    public OtxRawType<OtxByteField> getOtxDataType() {

        return CoreTypes.ByteField;
    }

    @Override
    public boolean isPersistable() {
        return true;
    }

    @Override
    public OtxByteField toOtxByteField() {
        // Returns this same instance, so in-place changes made through the result affect this
        // field.
        return this;
    }

}

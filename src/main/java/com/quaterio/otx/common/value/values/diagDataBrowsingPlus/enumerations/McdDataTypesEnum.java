/*
 * Lists the MCD data types that a browsed database parameter can report, and lets each one act as
 * an OTX value with equality, ordering and conversions. Each constant holds a fixed integer code,
 * which the numeric conversions return. Ordering and the comparator use declaration order through
 * Enum.compareTo, and this agrees with the codes because they run 0 to 28 in declaration order.
 */
package com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.util.Arrays;
import java.util.List;

/**
 * Enumeration lists the various kinds of McdDataTypes like AsciiString,Field,KEY,MULTIPLEXER,STRUCTURE etc. This enumeration lists the McdDataTypes which are the values for the  getDbParameterDataType API.
 */

public enum McdDataTypesEnum implements OtxEnum<McdDataTypesEnum> {

    /**
     * Codes rise by one from ASCIISTRING(0) to TEXTTABLE(28), so each code equals the constant's
     * ordinal; inserting or renumbering a constant would split the numeric codes from the
     * comparison order.
     */
    ASCIISTRING(0), BITFIELD(1), BOOLEAN(2), BYTEFIELD(3), FLOAT32(4), FLOAT64(5), INT16(6), INT32(7), INT64(8), INT8(9), UINT16(
            10), UINT32(11), UINT64(12), UINT8(13), UNICODE2STRING(14), DTC(15), END_OF_PDU(16), ENVDATA(17), ENVDATADESC(
            18), FIELD(19), KEY(20), LENGTHKEY(21), MULTIPLEXER(22), NO_TYPE(23), STRUCT_FIELD(24), STRUCTURE(25), TABLE(
            26), TABLE_ROW(27), TEXTTABLE(28);

    /*OtxEnum Type McdDataTypes*/

    private final int intValue;

    private McdDataTypesEnum(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Each call builds a new provider that lists all constants in declaration order and gives
     * ASCIISTRING as the default.
     */
    public static EnumValueProvider<McdDataTypesEnum> getEnumValueProvider() {
        return new EnumValueProvider<McdDataTypesEnum>() {
            @Override
            public List<McdDataTypesEnum> getEnumerationValues() {
                return Arrays.asList(McdDataTypesEnum.values());
            }

            @Override
            public McdDataTypesEnum getDefaultValue() {
                return ASCIISTRING;
            }
        };
    }


    /**
     * The sign follows declaration position, so INT8(9) compared with UINT8(13) is negative; a
     * null argument throws NullPointerException from Enum.compareTo.
     */
    @Override
    public OtxComparator<McdDataTypesEnum> getComparator() {
        return new OtxComparator<McdDataTypesEnum>() {
            public long compare(McdDataTypesEnum o1, McdDataTypesEnum o2) {
                return o1.compareTo(o2);
            }
        };
    }

    @Override
    public OtxDataType getOtxDataType() {
        return DiagDataBrowsingPlusTypes.McdDataType;
    }


    /**
     * Enum equality is identity, so only this same constant gives TRUE; null or a value of any
     * other type gives FALSE.
     */
    @Override
    public OtxBoolean isEqualTo(OtxValue otherValue) {
        return this.equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otherValue) {
        return !this.equals(otherValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    /**
     * BITFIELD.isGreaterThan(ASCIISTRING) is TRUE because position 1 follows position 0.
     */
    @Override
    public OtxBoolean isGreaterThan(McdDataTypesEnum other) {
        return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(McdDataTypesEnum other) {
        return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    @Override
    public OtxBoolean isLessThan(McdDataTypesEnum other) {
        return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    @Override
    public OtxBoolean isLessThanOrEqualTo(McdDataTypesEnum other) {
        return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    /**
     * Gives FALSE for every constant, and toOtxByteField below is built the same way for every
     * constant, so neither conversion carries the type.
     */
    @Override
    public OtxBoolean toOtxBoolean() {
        return OtxBoolean.FALSE;
    }


    @Override
    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }


    /**
     * Built from the stored code, so FLOAT32 yields 4 and TEXTTABLE yields 28.
     */
    @Override
    public OtxFloat toOtxFloat() {
        return new OtxFloat(intValue);
    }


    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(intValue);
    }


    /**
     * The enum has no toString override, so the string is the constant's name, such as
     * UNICODE2STRING.
     */
    @Override
    public OtxString toOtxString() {
        return new OtxString(toString());
    }
}

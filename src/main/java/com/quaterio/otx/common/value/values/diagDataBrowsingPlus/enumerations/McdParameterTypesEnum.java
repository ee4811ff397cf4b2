/*
 * Lists the MCD parameter types that a browsed database parameter can report, and lets each one
 * act as an OTX value with equality, ordering and conversions. Each constant holds a fixed integer
 * code, which the numeric conversions use. Ordering uses declaration order through Enum.compareTo,
 * and this agrees with the codes because they run 0 to 12 in order.
 */
package com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations;

import com.quaterio.otx.common.datatype.OtxEnumType;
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
 * Enumeration lists the various kinds of McdParameterTypes like Coded Const, Value , System Parameter etc. This enumeration lists the McdParameterTypes which are the values for the  getDbParameterMcdParameterType API
 */
public enum McdParameterTypesEnum implements OtxEnum<McdParameterTypesEnum> {

    /**
     * Codes rise by one from CODED_CONST(0) to VALUE(12), matching each ordinal; a new constant
     * must keep codes and declaration order in step, or conversions and comparisons will disagree.
     */
    CODED_CONST(0), DYNAMIC(1), GENERATED(2), LENGTH_KEY(3), MATCHING_REQUEST_PARAM(4), NRC_CONST(5), PHYS_CONST(
            6), RESERVED(7), SYSTEM(8), TABLE_ENTRY(9), TABLE_KEY(10), TABLE_STRUCT(11), VALUE(12);


    private final int intValue;

    private McdParameterTypesEnum(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Each call creates a new provider that lists all thirteen constants in declaration order,
     * with CODED_CONST as the default.
     */
    public static EnumValueProvider<McdParameterTypesEnum> getEnumValueProvider() {
        return new EnumValueProvider<McdParameterTypesEnum>() {
            @Override
            public List<McdParameterTypesEnum> getEnumerationValues() {
                return Arrays.asList(McdParameterTypesEnum.values());
            }

            @Override
            public McdParameterTypesEnum getDefaultValue() {
                return CODED_CONST;
            }
        };
    }

    /**
     * The sign follows declaration order, so NRC_CONST(5) compared with SYSTEM(8) is negative; a
     * null argument throws NullPointerException.
     */
    @Override
    public OtxComparator<McdParameterTypesEnum> getComparator() {
        return new OtxComparator<McdParameterTypesEnum>() {
            public long compare(McdParameterTypesEnum o1, McdParameterTypesEnum o2) {
                return o1.compareTo(o2);
            }
        };
    }

    /**
     * Returns the enum-specific type object, declared as OtxEnumType rather than the general
     * OtxDataType.
     */
    @Override
    public OtxEnumType<McdParameterTypesEnum> getOtxDataType() {
        return DiagDataBrowsingPlusTypes.McdParameterTypes;
    }

    /**
     * Only the identical constant counts as equal; null or values of other types give FALSE.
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
     * TABLE_KEY.isGreaterThan(TABLE_ENTRY) is TRUE because position 10 follows position 9.
     */
    @Override
    public OtxBoolean isGreaterThan(McdParameterTypesEnum other) {
        return compareTo(other) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(McdParameterTypesEnum other) {
        return compareTo(other) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    @Override
    public OtxBoolean isLessThan(McdParameterTypesEnum other) {
        return compareTo(other) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    @Override
    public OtxBoolean isLessThanOrEqualTo(McdParameterTypesEnum other) {
        return compareTo(other) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }


    /**
     * FALSE for every constant, and toOtxByteField likewise ignores which constant it is.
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
     * Built from the stored code, so DYNAMIC yields 1 and VALUE yields 12.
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
     * The enum has no toString override, so the result is the constant's name, for example
     * MATCHING_REQUEST_PARAM.
     */
    @Override
    public OtxString toOtxString() {
        return new OtxString(toString());
    }
}

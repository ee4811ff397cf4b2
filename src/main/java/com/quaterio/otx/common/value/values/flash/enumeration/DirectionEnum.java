/*
 * Defines the upload and download directions of the OTX Flash direction type and adapts them to
 * the OTX value contract. Each constant stores a numeric code, 1 or 2, which only the integer and
 * float conversions read, while equality and ordering rely on enum identity and declaration order.
 * The static provider lists both constants and names DOWNLOAD as default, and getOtxDataType ties
 * them to FlashTypes.Direction.
 */
package com.quaterio.otx.common.value.values.flash.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;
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
 * Represents the OTX Flash 'DirectionEnum' type.
 */
public enum DirectionEnum implements OtxEnum<DirectionEnum> {

    UPLOAD(1),

    DOWNLOAD(2);

    /**
     * Codes start at 1 rather than 0, so they differ from the ordinals: UPLOAD has code 1 but
     * ordinal 0.
     */
    private final int initValue;


    private DirectionEnum(int initValue) {
        this.initValue = initValue;
    }

    public static EnumValueProvider<DirectionEnum> getEnumValueProvider() {
        return new EnumValueProvider<DirectionEnum>() {

            @Override
            public List<DirectionEnum> getEnumerationValues() {
                return Arrays.asList(DirectionEnum.values());
            }

            @Override
            public DirectionEnum getDefaultValue() {
                // The default is the second constant, DOWNLOAD, not the first one declared.
                return DOWNLOAD;
            }
        };
    }


    @Override
    public OtxComparator<DirectionEnum> getComparator() {
        return new OtxComparator<DirectionEnum>() {
            @Override
            public long compare(DirectionEnum s1, DirectionEnum s2) {
                // Compares ordinals, not codes; the sign agrees either way because codes rise with
                // declaration order, so compare(UPLOAD, DOWNLOAD) is negative.
                return s1.compareTo(s2);
            }
        };
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue otxValue) {
        // Enum equality is identity, so only this same constant gives TRUE; an OtxInteger holding
        // 1 does not equal UPLOAD.
        return (this.equals(otxValue)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otxValue) {
        return (!this.equals(otxValue)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // Returns FALSE for both constants.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }

    @Override
    public OtxFloat toOtxFloat() {
        return new OtxFloat(initValue);
    }

    @Override
    public OtxInteger toOtxInteger() {
        // Yields the stored code, so DOWNLOAD becomes integer 2 although its ordinal is 1.
        return new OtxInteger(initValue);
    }

    @Override
    public OtxString toOtxString() {
        // toString is not overridden, so this gives the constant name, e.g. "UPLOAD".
        return new OtxString(this.toString());
    }

    @Override
    public OtxBoolean isGreaterThan(DirectionEnum otxEnum) {
        // DOWNLOAD.isGreaterThan(UPLOAD) gives TRUE since DOWNLOAD is declared later; a null
        // argument throws NullPointerException from compareTo.
        return (this.compareTo(otxEnum)) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(DirectionEnum otxEnum) {
        return (this.compareTo(otxEnum)) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isLessThan(DirectionEnum otxEnum) {
        return (this.compareTo(otxEnum)) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(DirectionEnum otxEnum) {
        return (this.compareTo(otxEnum)) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxEnumType<DirectionEnum> getOtxDataType() {
        return FlashTypes.Direction;
    }
}

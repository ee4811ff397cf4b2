/*
 * Defines the five audience constants of the OTX Flash audience type and adapts them to the OTX
 * value contract. Each constant carries a numeric code that only the float and integer conversions
 * read, while equality uses enum identity and ordering uses declaration order through
 * Enum.compareTo. The static provider exposes the constant list with SUPPLIER as default, and
 * getOtxDataType ties every constant to FlashTypes.Audience.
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
 * Represents the OTX Flash 'AudienceEnum' type.
 */
public enum AudienceEnum implements OtxEnum<AudienceEnum>{

    SUPPLIER(0),
    DEVELOPMENT(1),
    MANUFACTURING(2),
    AFTERSALES(3),
    AFTERMARKET(4);


    /**
     * Numeric code read only by toOtxFloat and toOtxInteger; here it equals the ordinal, so
     * MANUFACTURING yields 2 either way.
     */
    private final int intValue;

    AudienceEnum(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Builds a new anonymous provider on each call; its list comes from values(), so it follows
     * declaration order from SUPPLIER to AFTERMARKET.
     */
    public static EnumValueProvider<AudienceEnum> getEnumValueProvider() {
        return new EnumValueProvider<AudienceEnum>() {

            @Override
            public List<AudienceEnum> getEnumerationValues() {
                return Arrays.asList(AudienceEnum.values());
            }

            @Override
            public AudienceEnum getDefaultValue() {
                return SUPPLIER;
            }
        };
    }

    @Override
    public OtxComparator<AudienceEnum> getComparator() {
        return new OtxComparator<AudienceEnum>() {
            @Override
            public long compare(AudienceEnum s1, AudienceEnum s2) {
                // Enum.compareTo orders by declaration position, so compare(SUPPLIER, AFTERSALES)
                // is negative; a null argument throws NullPointerException.
                return s1.compareTo(s2);
            }
        };
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue otxValue) {
        // Enum equality is identity, so any OtxValue that is not this same constant, including
        // null, yields FALSE.
        return (this.equals(otxValue)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otxValue) {
        return (!this.equals(otxValue)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // Returns FALSE for every constant, whatever its code.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        // Produces a new byte field built with no arguments, the same for every constant.
        return new OtxByteField();
    }

    @Override
    public OtxFloat toOtxFloat() {
        return new OtxFloat(intValue);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(intValue);
    }

    @Override
    public OtxString toOtxString() {
        // toString is not overridden, so the string is the constant name, e.g. "AFTERMARKET".
        return new OtxString(this.toString());
    }

    @Override
    public OtxBoolean isGreaterThan(AudienceEnum otxEnum) {
        // Ordering follows declaration position, so AFTERMARKET.isGreaterThan(SUPPLIER) gives
        // TRUE.
        return (this.compareTo(otxEnum)) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(AudienceEnum otxEnum) {
        return (this.compareTo(otxEnum)) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isLessThan(AudienceEnum otxEnum) {
        return (this.compareTo(otxEnum)) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(AudienceEnum otxEnum) {
        return (this.compareTo(otxEnum)) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxEnumType<AudienceEnum> getOtxDataType() {
        return FlashTypes.Audience;
    }
}

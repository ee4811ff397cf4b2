/*
 * Defines the four flash file formats of the OTX Flash file format type and adapts them to the OTX
 * value contract. Each constant stores a code matching its declaration position, which the integer
 * and float conversions read, while equality uses enum identity and the comparator and relational
 * methods use declaration order. The static provider lists the constants in order with BINARY as
 * default, and getOtxDataType returns FlashTypes.FlashFileFormat.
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
 * The enumeration FlashFileFormatEnum.
 */
public enum FlashFileFormatEnum implements OtxEnum<FlashFileFormatEnum>{


    BINARY(0),

    INTEL(1),

    SREC(2),

    INTEL16(3);

    /**
     * Code equal to the ordinal here, so INTEL16 converts to 3 and also sorts last.
     */
    private final int intValue;

    private FlashFileFormatEnum(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Returns a new provider per call, listing BINARY, INTEL, SREC, INTEL16 in that order.
     */
    public static EnumValueProvider<FlashFileFormatEnum> getEnumValueProvider() {
        return new EnumValueProvider<FlashFileFormatEnum>() {

            @Override
            public List<FlashFileFormatEnum> getEnumerationValues() {
                return Arrays.asList(FlashFileFormatEnum.values());
            }

            @Override
            public FlashFileFormatEnum getDefaultValue() {
                return BINARY;
            }
        };
    }

    @Override
    public OtxComparator<FlashFileFormatEnum> getComparator() {
        return new OtxComparator<FlashFileFormatEnum>() {
            @Override
            public long compare(FlashFileFormatEnum s1, FlashFileFormatEnum s2) {
                // Declaration order decides, so compare(SREC, INTEL) is positive; a null argument
                // throws NullPointerException.
                return s1.compareTo(s2);
            }
        };
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue otxValue) {
        // Equality is identity of the constant, so comparing BINARY with an integer value 0 gives
        // FALSE even though BINARY converts to 0.
        return (this.equals(otxValue)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otxValue) {
        return (!this.equals(otxValue)) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // Returns FALSE for every format.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        // Produces a new byte field built with no arguments, the same for every format.
        return new OtxByteField();
    }

    @Override
    public OtxFloat toOtxFloat() {
        // The float carries the code, so INTEL gives 1.
        return new OtxFloat(intValue);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(intValue);
    }

    @Override
    public OtxString toOtxString() {
        // toString is not overridden, so the result is the constant name, e.g. "SREC".
        return new OtxString(this.toString());
    }

    @Override
    public OtxBoolean isGreaterThan(FlashFileFormatEnum otxEnum) {
        return (this.compareTo(otxEnum)) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(FlashFileFormatEnum otxEnum) {
        return (this.compareTo(otxEnum)) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isLessThan(FlashFileFormatEnum otxEnum) {
        // Since BINARY is declared first, isLessThan(BINARY) is FALSE for every constant.
        return (this.compareTo(otxEnum)) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(FlashFileFormatEnum otxEnum) {
        // Includes equality, so any constant is less than or equal to itself.
        return (this.compareTo(otxEnum)) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxEnumType<FlashFileFormatEnum> getOtxDataType() {
        return FlashTypes.FlashFileFormat;
    }
}

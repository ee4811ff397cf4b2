package com.quaterio.otx.common.value.values.core.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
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
 * An enumeration to indicate different byte orders.
 *  
 */

public enum EndiannessEnum implements OtxEnum<EndiannessEnum> {

    /**
     * Enumerator to represent byte order LITTLE-ENDIAN. Enum value instance is
     * {@code LITTLE_ENDIAN}
     */

    LITTLE_ENDIAN      (0, "LITTLE-ENDIAN"),
    /**
     * Enumerator to represent byte order MIXED-ENDIAN. Enum value instance is
     * {@code MIXED_ENDIAN}
     */

    MIXED_ENDIAN      (1, "MIXED-ENDIAN"),
    /**
     * Enumerator to represent byte order BIG-ENDIAN. Enum value instance is
     * {@code BIG_ENDIAN}
     */

    BIG_ENDIAN      (2, "BIG-ENDIAN");

    /**
     * Equals the declaration position (0 to 2), so toOtxInteger and the order-based comparisons
     * stay consistent. Reordering the constants without renumbering would break this.
     */
    private final int intValue;
    private final String name;

    private EndiannessEnum(int value, String name) {
        intValue = value;
        this.name = name;
    }
    
    public static EnumValueProvider<EndiannessEnum> getEnumValueProvider() {
        return new EnumValueProvider<EndiannessEnum>() {

            @Override
            public List<EndiannessEnum> getEnumerationValues() {
                // Creates a new fixed-size list in declaration order per call. Structural changes
                // throw UnsupportedOperationException.
                return Arrays.asList(EndiannessEnum.values());
            }

            @Override
            public EndiannessEnum getDefaultValue() {
                // The default is the first constant, LITTLE_ENDIAN.
                return LITTLE_ENDIAN;
            }
        };
    }
    /**
     * Returns an instance of comparator used to compare two {@code Endianness}s.
     * 
     * @return The comparator instance.
     */
    @Override
    public OtxComparator<EndiannessEnum> getComparator() {
        return new OtxComparator<EndiannessEnum>() {

            @Override
            public long compare(EndiannessEnum o1, EndiannessEnum o2) {
                // Sign follows declaration order, so MIXED_ENDIAN sits between the other two.
                return o1.compareTo(o2);
            }

        };
    }

    /**
     * Returns {@code true} if {@code this} object is equal to the {@code rValue} object but
     * guaranteed not to throw any exceptions. Otherwise, returns {@code false}.
     * 
     * @param rValue
     *            The other object to compare.
     * @return The result of the comparison operation.
     * 
     * @see #isNotEqualTo(OtxValue)
     */
    @Override
    public OtxBoolean isEqualTo(OtxValue rValue) {
        // Identity comparison, so another constant, a non-enum value, or null yields FALSE.
        return this.equals(rValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns {@code false} if {@code this} object is equal to the {@code rValue} object but
     * guaranteed not to throw any exceptions. Otherwise, returns {@code true}.
     * 
     * @param rValue
     *            The other object to compare.
     * @return The result of the comparison operation.
     * 
     * @see #isEqualTo(OtxValue)
     */
    @Override
    public OtxBoolean isNotEqualTo(OtxValue rValue) {
        return !this.equals(rValue) ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // All byte orders convert to FALSE.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }

    @Override
    public OtxFloat toOtxFloat() {
        // The float is the index, e.g. BIG_ENDIAN gives 2.0.
        return new OtxFloat(intValue);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(intValue);
    }

    @Override
    public OtxString toOtxString() {
        // Gives the hyphenated label "BIG-ENDIAN", while name() still returns "BIG_ENDIAN".
        return new OtxString(name);
    }

    @Override
    public OtxBoolean isGreaterThan(EndiannessEnum otherValue) {
        // Declaration order gives LITTLE_ENDIAN < MIXED_ENDIAN < BIG_ENDIAN. A null argument
        // throws NullPointerException.
        return this.compareTo(otherValue) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(EndiannessEnum otherValue) {
        return this.compareTo(otherValue) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThan(EndiannessEnum otherValue) {
        return this.compareTo(otherValue) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(EndiannessEnum otherValue) {
        return this.compareTo(otherValue) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxEnumType<EndiannessEnum> getOtxDataType() {
        return CoreTypes.Endianness;
    }
}

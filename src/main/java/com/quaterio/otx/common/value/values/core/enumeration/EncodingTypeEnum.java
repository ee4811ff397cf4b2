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
 * An enumeration to indicate different encodings.
 *  
 */

public enum EncodingTypeEnum implements OtxEnum<EncodingTypeEnum> {

    /**
     * Enumerator to represent encoding as UNSIGNED. Enum value instance is {@code UNSIGNED}
     */

    UNSIGNED      (0, "UNSIGNED"),
    /**
     * Enumerator to represent encoding as SIGNED-BINARY. Enum value instance is {@code SIGNED_BINARY}
     */

    SIGNED_BINARY      (1, "SIGNED-BINARY"),
    /**
     * Enumerator to represent encoding as TWOS-COMPLEMENT. Enum value instance is {@code TWOS_COMPLEMENT}
     */

    TWOS_COMPLEMENT      (2, "TWOS-COMPLEMENT");

    /**
     * Matches the declaration position (0 to 2), so toOtxInteger and the order-based comparisons
     * agree. Reordering the constants without renumbering would separate them.
     */
    private final int intValue;
    private final String name;

    private EncodingTypeEnum(int value, String name) {
        this.intValue = value;
        this.name = name;
    }
    
    public static EnumValueProvider<EncodingTypeEnum> getEnumValueProvider() {
        return new EnumValueProvider<EncodingTypeEnum>() {

            @Override
            public List<EncodingTypeEnum> getEnumerationValues() {
                // A fresh fixed-size list in declaration order on each call. Adding or removing
                // elements throws UnsupportedOperationException.
                return Arrays.asList(EncodingTypeEnum.values());
            }

            @Override
            public EncodingTypeEnum getDefaultValue() {
                // TWOS_COMPLEMENT is the default, although it is declared last.
                return TWOS_COMPLEMENT;
            }
        };
    }
    /**
     * Returns an instance of comparator used to compare two {@code EncodingType}s.
     * 
     * @return The comparator instance.
     */
    @Override
    public OtxComparator<EncodingTypeEnum> getComparator() {
        return new OtxComparator<EncodingTypeEnum>() {

            @Override
            public long compare(EncodingTypeEnum o1, EncodingTypeEnum o2) {
                // Only the sign carries meaning, following declaration order.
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
        // Enums compare by identity, so a different constant, a value of another type, or null
        // gives FALSE.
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
        // Every constant converts to FALSE.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }

    @Override
    public OtxFloat toOtxFloat() {
        // Yields the index as a float, e.g. TWOS_COMPLEMENT gives 2.0.
        return new OtxFloat(intValue);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(intValue);
    }

    @Override
    public OtxString toOtxString() {
        // Returns the hyphenated label, e.g. "SIGNED-BINARY", not the constant name SIGNED_BINARY
        // that name() returns.
        return new OtxString(name);
    }

    @Override
    public OtxBoolean isGreaterThan(EncodingTypeEnum otherValue) {
        // Ordering is by declaration, UNSIGNED < SIGNED_BINARY < TWOS_COMPLEMENT. A null argument
        // throws NullPointerException from compareTo.
        return this.compareTo(otherValue) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(EncodingTypeEnum otherValue) {
        return this.compareTo(otherValue) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThan(EncodingTypeEnum otherValue) {
        return this.compareTo(otherValue) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(EncodingTypeEnum otherValue) {
        return this.compareTo(otherValue) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }
    
    @Override
    public OtxEnumType<EncodingTypeEnum> getOtxDataType() {
        return CoreTypes.EncodingType;
    }

}

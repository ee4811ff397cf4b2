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
 * An enumeration to indicate different encoding sizes.
 *  
 */

public enum EncodingSizeEnum implements OtxEnum<EncodingSizeEnum> {

    /**
     * Enumerator to represent encoding as 8-BIT. Enum value instance is {@code X_8_BIT}
     */

    X_8_BIT      (0, "8-BIT"),
    /**
     * Enumerator to represent encoding as 16-BIT. Enum value instance is {@code X_16_BIT}
     */

    X_16_BIT      (1, "16-BIT"),
    /**
     * Enumerator to represent encoding as 32-BIT. Enum value instance is {@code X_32_BIT}
     */
    X_32_BIT      (2, "32-BIT"),
    /**
     * Enumerator to represent encoding as 64-BIT. Enum value instance is {@code X_64_BIT}
     */
    X_64_BIT      (3, "64-BIT");

    /**
     * Kept equal to the declaration position (0 to 3), so toOtxInteger agrees with the order-based
     * comparisons. Reordering the constants without renumbering would break that agreement.
     */
    private final int intValue;
    private final String name;

    private EncodingSizeEnum(int value, String name) {
        this.intValue = value;
        this.name = name;
    }
    
    public static EnumValueProvider<EncodingSizeEnum> getEnumValueProvider() {
        return new EnumValueProvider<EncodingSizeEnum>() {

            @Override
            public List<EncodingSizeEnum> getEnumerationValues() {
                // Builds a new fixed-size list in declaration order on every call. Adding or
                // removing elements throws UnsupportedOperationException.
                return Arrays.asList(EncodingSizeEnum.values());
            }

            @Override
            public EncodingSizeEnum getDefaultValue() {
                // The default is the last constant, not the first.
                return X_64_BIT;
            }
        };
    }
    /**
     * Returns an instance of comparator used to compare two {@code EncodingSize}s.
     * 
     * @return The comparator instance.
     */
    @Override
    public OtxComparator<EncodingSizeEnum> getComparator() {
        return new OtxComparator<EncodingSizeEnum>() {

            @Override
            public long compare(EncodingSizeEnum o1, EncodingSizeEnum o2) {
                // Only the sign is meaningful, and it follows declaration order.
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
        // Enum equality is identity, so another constant, a value of another type, or null all
        // yield FALSE.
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
        // Every constant converts to FALSE, whatever its size.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }

    @Override
    public OtxFloat toOtxFloat() {
        // The float carries the index, not the bit width. For example, X_32_BIT gives 2.0, not
        // 32.0.
        return new OtxFloat(intValue);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return new OtxInteger(intValue);
    }

    @Override
    public OtxString toOtxString() {
        // Returns the hyphenated label, e.g. "8-BIT" for X_8_BIT. The inherited name() still
        // returns "X_8_BIT".
        return new OtxString(name);
    }

    @Override
    public OtxBoolean isGreaterThan(EncodingSizeEnum otherValue) {
        // Ranks by declaration order, so X_8_BIT is least and X_64_BIT greatest. A null argument
        // makes compareTo throw NullPointerException.
        return this.compareTo(otherValue) > 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(EncodingSizeEnum otherValue) {
        return this.compareTo(otherValue) >= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThan(EncodingSizeEnum otherValue) {
        return this.compareTo(otherValue) < 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(EncodingSizeEnum otherValue) {
        return this.compareTo(otherValue) <= 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }
    
    @Override
    public OtxEnumType<EncodingSizeEnum> getOtxDataType() {
        return CoreTypes.EncodingSize;
    }

}

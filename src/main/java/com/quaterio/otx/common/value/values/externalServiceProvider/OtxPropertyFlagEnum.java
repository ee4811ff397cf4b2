/*
 * Enumerates the three property access flags and adapts them to the OtxValue contract. Each
 * constant carries an integer code and a hyphenated display name, and the conversions use those.
 * Every ordering method relies on declaration order through compareTo. getEnumValueProvider
 * exposes all constants, with READ_ONLY as the default.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;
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

public enum OtxPropertyFlagEnum implements OtxEnum<OtxPropertyFlagEnum> {

    /**
     * Declaration order decides comparisons: READ_ONLY < WRITE_ONLY < READ_WRITE. The integer
     * codes 0, 1 and 2 follow the same order.
     */
    READ_ONLY(0, "READ-ONLY"), WRITE_ONLY(1, "WRITE-ONLY"), READ_WRITE(2, "READ-WRITE");

    private final int value;

    /**
     * This is the hyphenated display form, e.g. "READ-WRITE", not the constant name that
     * Enum.name() returns.
     */
    private final String name;

    private OtxPropertyFlagEnum(int value, String name) {
        this.value = value;

        this.name = name;
    }

    public static EnumValueProvider<OtxPropertyFlagEnum> getEnumValueProvider() {

        return new EnumValueProvider<OtxPropertyFlagEnum>() {

            @Override
            public List<OtxPropertyFlagEnum> getEnumerationValues() {

                // values() returns a fresh array on each call, so each call yields a separate
                // fixed-size list.
                return Arrays.asList(OtxPropertyFlagEnum.values());

            }

            @Override
            public OtxPropertyFlagEnum getDefaultValue() {

                return OtxPropertyFlagEnum.READ_ONLY;

            }
        };
    }

    @Override
    public OtxComparator<OtxPropertyFlagEnum> getComparator() {

        return new OtxComparator<OtxPropertyFlagEnum>() {

            @Override
            public long compare(OtxPropertyFlagEnum opfe, OtxPropertyFlagEnum opfe1) {

                // Enum compareTo gives the ordinal difference, widened here to long; for example,
                // compare(READ_ONLY, READ_WRITE) is -2.
                return opfe.compareTo(opfe1);

            }
        };
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue value) {

        // Enum equality is identity, so only the same constant gives TRUE; a value of any other
        // type gives FALSE.
        return this.equals(value) ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue value) {

        return this.equals(value) ? OtxBoolean.FALSE : OtxBoolean.TRUE;

    }

    @Override
    public OtxBoolean toOtxBoolean() {

        // A flag has no boolean meaning here, so every constant converts to FALSE.
        return OtxBoolean.FALSE;

    }

    @Override
    public OtxByteField toOtxByteField() {

        // Returns a new default OtxByteField whichever constant this is.
        return new OtxByteField();

    }

    @Override
    public OtxFloat toOtxFloat() {

        // Built from the integer code; for example, WRITE_ONLY converts to an OtxFloat made from
        // 1.
        return new OtxFloat(this.value);

    }

    @Override
    public OtxInteger toOtxInteger() {

        return new OtxInteger(this.value);

    }

    @Override
    public OtxString toOtxString() {

        return new OtxString(this.name);

    }

    @Override
    public OtxDataType getOtxDataType() {

        return ExternalServiceProviderTypes.PropertyFlag;

    }

    @Override
    public OtxBoolean isGreaterThan(OtxPropertyFlagEnum other) {

        // Uses declaration order; for example, READ_WRITE.isGreaterThan(WRITE_ONLY) is TRUE and
        // READ_ONLY.isGreaterThan(READ_ONLY) is FALSE.
        return (this.compareTo(other) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(OtxPropertyFlagEnum other) {

        return (this.compareTo(other) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isLessThan(OtxPropertyFlagEnum other) {

        return (this.compareTo(other) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(OtxPropertyFlagEnum other) {

        return (this.compareTo(other) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE;

    }

}

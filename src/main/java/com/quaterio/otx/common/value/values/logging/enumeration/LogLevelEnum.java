/*
 * Models the ordered logging thresholds ALL through OFF as OTX enumeration values, each holding an
 * integer from 0 to 7. The static provider supplies all constants and names ALL as the default.
 * The comparator and the four ordering methods rank constants by declaration order through
 * Enum.compareTo, which here matches the integer order. Numeric conversions return the stored
 * integer, while boolean and byte-field conversions ignore the constant.
 */
package com.quaterio.otx.common.value.values.logging.enumeration;

import com.quaterio.otx.common.datatype.OtxEnumType;
import com.quaterio.otx.common.datatype.providers.EnumValueProvider;
import com.quaterio.otx.common.datatype.types.logging.LoggingTypes;
import com.quaterio.otx.common.value.OtxEnum;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

public enum LogLevelEnum implements OtxEnum<LogLevelEnum> {

    ALL(0),
    TRACE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5),
    FATAL(6),
    OFF(7);

    /**
     * Equals the constant's declaration position, so ordinal() and this value agree; reordering
     * the constants would leave comparisons and numeric conversions disagreeing.
     */
    private final int intValue;

    private LogLevelEnum(final int intValue) {
        this.intValue = intValue;
    }

    public static EnumValueProvider<LogLevelEnum> getEnumValueProvider() {

        return new EnumValueProvider<LogLevelEnum>() {

            public java.util.List<LogLevelEnum> getEnumerationValues() {

                // Arrays.asList returns a fixed-size list in declaration order, backed by the
                // fresh array that values() creates on each call.
                return java.util.Arrays.asList(LogLevelEnum.values());
            }

            public LogLevelEnum getDefaultValue() {

                return LogLevelEnum.ALL;
            }

        };
    }

    public OtxComparator<LogLevelEnum> getComparator() {

        return new OtxComparator<LogLevelEnum>() { // Anonymous Implementation

            public long compare(final LogLevelEnum lle1, final LogLevelEnum lle2) {

                // The sign follows declaration order; for example compare(DEBUG, WARN) is
                // negative, and a null argument throws NullPointerException.
                return lle1.compareTo(lle2);
            }

        };
    }

    public OtxBoolean isEqualTo(OtxValue other) {

        // Enum equality is identity, so only this same constant yields TRUE; any other OtxValue,
        // or null, yields FALSE.
        return ((this.equals(other)) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

    public OtxBoolean isNotEqualTo(OtxValue other) {

        return ((!this.equals(other)) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

    public OtxBoolean toOtxBoolean() {

        return OtxBoolean.FALSE;
    }

    public OtxByteField toOtxByteField() {

        return new OtxByteField();
    }

    public OtxFloat toOtxFloat() {

        // For example, WARN converts to 4.0.
        return new OtxFloat(this.intValue);
    }

    public OtxInteger toOtxInteger() {

        return new OtxInteger(this.intValue);
    }

    public OtxString toOtxString() {

        return new OtxString(this.toString());
    }

    public OtxEnumType<LogLevelEnum> getOtxDataType() {

        return LoggingTypes.LogLevel;
    }

    
    public OtxBoolean isGreaterThan(final LogLevelEnum otherValue) {

        // For example, ERROR.isGreaterThan(WARN) is TRUE because ERROR is declared after WARN.
        return ((this.compareTo(otherValue) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

   
    public OtxBoolean isGreaterThanOrEqualTo(final LogLevelEnum otherValue) {

        return ((this.compareTo(otherValue) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

    
    public OtxBoolean isLessThan(final LogLevelEnum otherValue) {

        return ((this.compareTo(otherValue) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

    
    public OtxBoolean isLessThanOrEqualTo(final LogLevelEnum otherValue) {

        return ((this.compareTo(otherValue) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

}

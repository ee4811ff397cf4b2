/*
 * Models message severities TRACE through FATAL as OTX enumeration values, each holding an integer
 * from 0 to 5. The static provider supplies all six constants and names TRACE as the default. The
 * comparator and the ordering methods rank constants by declaration order through Enum.compareTo,
 * which here matches the integer order. The numbering starts at TRACE, so a same-named level maps
 * to a different integer than in LogLevelEnum, for example INFO is 2 here but 3 there.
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

/**
 * Priority --> TRACE, DEBUG, INFO, WARN, ERROR, FATAL.
 *  
 */
public enum SeverityLevelEnum implements OtxEnum<SeverityLevelEnum> {

    TRACE(0),
    DEBUG(1),
    INFO(2),
    WARN(3),
    ERROR(4),
    FATAL(5);

    /**
     * Equals the declaration position; comparisons use declaration order, so reordering constants
     * would make them disagree with toOtxInteger and toOtxFloat.
     */
    private final int intValue;

    private SeverityLevelEnum(final int intValue) {

        this.intValue = intValue;
    }

    public static EnumValueProvider<SeverityLevelEnum> getEnumValueProvider() {

        return new EnumValueProvider<SeverityLevelEnum>() {

            public java.util.List<SeverityLevelEnum> getEnumerationValues() {

                // A fixed-size list in declaration order, backed by a fresh array from values().
                return java.util.Arrays.asList(SeverityLevelEnum.values());
            }

            public SeverityLevelEnum getDefaultValue() {

                return SeverityLevelEnum.TRACE;
            }

        };
    }

    public OtxComparator<SeverityLevelEnum> getComparator() {

        return new OtxComparator<SeverityLevelEnum>() { // Anonymous Implementation

            public long compare(final SeverityLevelEnum sle1, final SeverityLevelEnum sle2) {

                // The sign follows declaration order; compare(FATAL, INFO) is positive, and a null
                // argument throws NullPointerException.
                return sle1.compareTo(sle2);
            }

        };
    }

    public OtxBoolean isEqualTo(OtxValue other) {

        // Enum equality is identity, so only this constant yields TRUE; an equal-named
        // LogLevelEnum constant or null yields FALSE.
        return ((this.equals(other)) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

    public OtxBoolean isNotEqualTo(OtxValue other) {

        return ((!this.equals(other)) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

    public OtxBoolean toOtxBoolean() {

        // The result does not depend on the constant.
        return OtxBoolean.FALSE;
    }

    public OtxByteField toOtxByteField() {

        return new OtxByteField();
    }

    public OtxFloat toOtxFloat() {

        // For example, ERROR converts to 4.0.
        return new OtxFloat(this.intValue);
    }

    public OtxInteger toOtxInteger() {

        return new OtxInteger(this.intValue);
    }

    public OtxString toOtxString() {

        return new OtxString(this.toString());
    }

    public OtxEnumType<SeverityLevelEnum> getOtxDataType() {

        return LoggingTypes.SeverityLevel;
    }

   
    public OtxBoolean isGreaterThan(final SeverityLevelEnum otherValue) {

        // For example, WARN.isGreaterThan(INFO) is TRUE because WARN is declared later.
        return ((this.compareTo(otherValue) > 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

   
    public OtxBoolean isGreaterThanOrEqualTo(final SeverityLevelEnum otherValue) {

        return ((this.compareTo(otherValue) >= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

   
    public OtxBoolean isLessThan(final SeverityLevelEnum otherValue) {

        return ((this.compareTo(otherValue) < 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

   
    public OtxBoolean isLessThanOrEqualTo(final SeverityLevelEnum otherValue) {

        // A constant compared with itself yields TRUE here and in isGreaterThanOrEqualTo.
        return ((this.compareTo(otherValue) <= 0) ? OtxBoolean.TRUE : OtxBoolean.FALSE);
    }

}

/*
 * Wraps a runtime Interval so OTX code can use it as an OTX interval value, reading its lower and
 * upper limits and their limit types as OtxString values. Equality and hashing look only at the
 * wrapped interval, and isEqualTo and isNotEqualTo are built on equals, so two wrappers match
 * exactly when their intervals are equal. The boolean, byte field, float and integer conversions
 * return fixed values that do not depend on the interval. The string conversion uses the
 * interval's own toString, and both type getters report the OtxInterval type.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxInterval;
import com.quaterio.rtmanager.shared.core.data.elements.Interval;

public class RtOtxInterval implements OtxInterval{

    /**
     * Holds the reference passed to the constructor, not a copy, so later changes to that Interval
     * object show through every getter and through equals and hashCode.
     */
    private Interval interval;


    /**
     * Rejects null with IllegalArgumentException, so the limit getters and toString can use
     * interval without checking it.
     */
    public RtOtxInterval(Interval intervalToCopy) {
        if(intervalToCopy == null){
            throw new IllegalArgumentException("'null' was passed for initializing RtOtxInterval, which is not allowed");
        }
        else{
            interval = intervalToCopy;
        }

    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an
        // RtOtxInterval, even when both wrap equal intervals.
        if(getClass() != obj.getClass()) {
            return false;
        }
        RtOtxInterval other = (RtOtxInterval) obj;
        if(interval == null) {
            if(other.interval != null) {
                return false;
            }
        } else if(!interval.equals(other.interval)) {
            return false;
        }
        return true;
    }

    @Override
    public OtxString getIntervalLowerLimitAsString() {
        return new OtxString(interval.getLowerLimit());
    }

    @Override
    public OtxString getIntervalLowerLimitTypeAsString() {
        return new OtxString(interval.getLowerLimitType());
    }

    @Override
    public OtxString getIntervalUpperLimitAsString() {
        return new OtxString(interval.getUpperLimit());
    }

    @Override
    public OtxString getIntervalUpperLimitTypeAsString() {
        return new OtxString(interval.getUpperLimitType());
    }

    @Override
    public OtxDataType2 getOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Follows the usual 31-based scheme over one field, giving 31 + interval.hashCode(), which
        // stays consistent with equals because equals also looks only at interval.
        result = prime * result + ((interval == null) ? 0 : interval.hashCode());
        return result;
    }

    /**
     * @see com.quaterio.otx.common.value.OtxValue#isEqualTo(com.quaterio.otx.common.value.OtxValue)
     */
    @Override
    public OtxBoolean isEqualTo(final OtxValue other) {
        // Goes through equals, so any argument that is not an RtOtxInterval with an equal interval
        // yields FALSE, including other OtxInterval implementations.
        return OtxBoolean.fromBoolean(equals(other));
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue other) {
        OtxBoolean isEqualTo = isEqualTo(other);
        return isEqualTo.logicNot();
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        // The byte field, float and integer conversions each cast the default value that
        // OtxDataTypes gives for the matching core type; nothing from the interval is used.
        return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
    }

    @Override
    public OtxFloat toOtxFloat() {
        return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
    }

    @Override
    public OtxString toOtxString() {
        return new OtxString(toString());
    }

    @Override
    public String toString() {
        return interval.toString();
    }

    @Override
    public OtxDataType getOtxDataType_2() {
        return DiagDataBrowsingPlusTypes.OtxInterval;
    }

}

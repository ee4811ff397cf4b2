/*
 * Models the OTX boolean as a two-constant enum, so every operation returns one of the shared TRUE
 * or FALSE instances rather than a new object. Logic methods read raw flags through getValue and
 * map the result back with a ternary. The list-based AND and OR short-circuit, checking the
 * receiver first and then each element in order. The four relational methods order values through
 * getComparator, and the conversions turn the flag into 1 or 0 or its text form.
 */
package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.BooleanValue;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

import java.util.Collections;
import java.util.List;

public enum OtxBoolean implements BooleanValue, OtxValue, OtxComparable<OtxBoolean>, OtxPersistence {
    TRUE(true),
    FALSE(false);

    /**
     * Because there are only two instances, callers can compare results with == after this
     * mapping.
     */
    public static OtxBoolean fromBoolean(boolean value){ return value ? TRUE : FALSE; }

    private final boolean value;

    OtxBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public OtxComparator<OtxBoolean> getComparator() {
        // FALSE orders before TRUE
        return new OtxComparator<OtxBoolean>() {
            @Override
            public long compare(OtxBoolean v1, OtxBoolean v2) {
                // Identity decides sameness between enum constants; for two distinct constants,
                // compare(TRUE, FALSE) gives 1 and compare(FALSE, TRUE) gives -1.
                if(v1 == v2) {
                    return 0;
                } else if (v1 == TRUE) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };
    }

    @Override
    public boolean getValue() {
        return value;
    }

    @Override
    public boolean isPersistable() {
        return true;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue other) {
        // Enum equality is identity, so only the same constant is equal; any other OtxValue, even
        // an integer 1, yields FALSE.
        return equals(other) ? TRUE : FALSE;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue other) {
        return !equals(other) ? TRUE : FALSE;
    }

    /**
     * Returns the receiver if it is FALSE, else the first FALSE element, else the receiver; an
     * empty list returns the receiver, and elements after the first FALSE are never read.
     */
    public OtxBoolean logicAnd(List<OtxBoolean> list) {
        if (!getValue()) {
            return this;
        }
        for (OtxBoolean other : list) {
            if (!other.getValue()) {
                return other;
            }
        }
        return this;
    }

    public OtxBoolean logicNot() {
        return getValue() ? FALSE : TRUE;
    }

    /**
     * Mirrors logicAnd: stops at the receiver or the first TRUE element, and an empty list returns
     * the receiver.
     */
    public OtxBoolean logicOr(List<OtxBoolean> list) {
        if (getValue()) {
            return this;
        }
        for (OtxBoolean other : list) {
            if (other.getValue()) {
                return other;
            }
        }
        return this;
    }

    public OtxBoolean logicXor(OtxBoolean other) {
        boolean result = getValue();
        return other.getValue() ^ result ? TRUE : FALSE;
    }

    /**
     * The result is TRUE when an odd number of operands, receiver included, are TRUE; for example,
     * TRUE with [TRUE, TRUE] folds to TRUE. Unlike AND and OR, every element is read.
     */
    public OtxBoolean logicXor(List<OtxBoolean> list) {
        boolean result = getValue();
        for (OtxBoolean other : list) {
            result ^= other.getValue();
        }
        return result ? TRUE : FALSE;
    }

    /**
     * Delegating to the list form keeps the same short-circuit rules for a single operand.
     */
    public OtxBoolean logicAnd(OtxBoolean other) {
        return logicAnd(Collections.singletonList(other));
    }

    public OtxBoolean logicOr(OtxBoolean other) {
        return logicOr(Collections.singletonList(other));
    }

    @Override
    public OtxByteField toOtxByteField() {
        return getValue() ? new OtxByteField((byte)1) : new OtxByteField((byte)0);
    }

    @Override
    public OtxFloat toOtxFloat() {
        return getValue() ? new OtxFloat(1.0) : new OtxFloat(0.0);
    }

    @Override
    public OtxInteger toOtxInteger() {
        return getValue() ? new OtxInteger(1L) : new OtxInteger(0L);
    }

    @Override
    public OtxString toOtxString() {
        // This yields lowercase true or false, while toString below wraps the flag as
        // OtxBoolean(...).
        return new OtxString(Boolean.toString(getValue()));
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return this;
    }

    @Override
    public String toString() {
        return String.format("OtxBoolean(%b)", getValue());
    }

    @Override
    public OtxRawType<OtxBoolean> getOtxDataType() {
        return CoreTypes.Boolean;
    }

    /**
     * Despite its name, this reports equality rather than an ordering.
     */
    @Override
    public OtxBoolean compare(OtxValue value) {
        return isEqualTo(value);
    }

    public OtxBoolean logicalAnd(OtxBoolean other) {
        return getValue() && other.getValue() ? TRUE : FALSE;
    }

    public OtxBoolean logicalOR(OtxBoolean other) {
        // The negation of both-false is equivalent to plain OR.
        return !getValue() && !other.getValue() ? FALSE : TRUE;
    }

    @Override
    public OtxBoolean isGreaterThan(OtxBoolean other) {
        // With FALSE ordered below TRUE, this is TRUE only for TRUE.isGreaterThan(FALSE); each
        // call builds a fresh comparator.
        return getComparator().compare(this, other) > 0 ? TRUE : FALSE;
    }

    @Override
    public OtxBoolean isGreaterThanOrEqualTo(OtxBoolean other) {
        return getComparator().compare(this, other) >= 0 ? TRUE : FALSE;
    }

    @Override
    public OtxBoolean isLessThan(OtxBoolean other) {
        return getComparator().compare(this, other) < 0 ? TRUE : FALSE;
    }

    @Override
    public OtxBoolean isLessThanOrEqualTo(OtxBoolean other) {
        return getComparator().compare(this, other) <= 0 ? TRUE : FALSE;
    }

}

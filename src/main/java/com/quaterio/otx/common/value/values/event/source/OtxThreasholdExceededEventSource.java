/*
 * Event source that queues a threshold event whenever the watched reference takes a value strictly
 * below the lower bound or strictly above the upper bound. The bounds are fixed at construction;
 * start tests the current value once and then lets the base class attach the change listener, so a
 * value already out of range at start also produces an event.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.event.I18NEventx;
import com.quaterio.otx.common.value.values.event.OtxThreasholdEvent;
import com.quaterio.otx.common.variable.Reference;
import com.quaterio.otx.common.variable.ReferenceChangeListener;

public class OtxThreasholdExceededEventSource<T extends OtxComparable<OtxValue>> extends
        OtxVariableChangeEventSourceBase<T>
{
    /**
     * Read by the change listener only when a value changes, which is after the constructor has
     * assigned it.
     */
    public Threashold t;

    public OtxThreasholdExceededEventSource(Reference<T> reference, boolean startNow, OtxComparable<?> min,
            OtxComparable<?> max, OtxEventProvider eventProvider) {
        super(reference, startNow, eventProvider);

        if (reference == null || min == null || max == null) {
            throw new IllegalArgumentException();
        }
        t = new Threashold(min, max);
    }

    @Override
    public ReferenceChangeListener<T> createReferenceChangeListener(final Reference<T> ref) {
        return new ReferenceChangeListener<T>()
        {
            @Override
            public void valueChanged(T oldValue, T newValue) {
                queueIfValueExceedsThreshold(ref, newValue, t);
            }
        };
    }

    /**
     * Bounds are exclusive: with lower 10 and upper 20, the value 25 makes isMore true and deploys
     * an event, while 20 makes both false and returns false. The return value reports whether an
     * event was deployed.
     */
    public boolean queueIfValueExceedsThreshold(Reference<?> reference, T value, Threashold t) {
        OtxBoolean isLess;
        OtxBoolean isMore;
        OtxComparable<?> lower = t.getLower();
        OtxComparable<?> upper = t.getUpper();
        isLess = value.isLessThan(lower);
        isMore = value.isGreaterThan(upper);
        if (isLess.logicOr(isMore).getValue()) {
            deployEvent(new OtxThreasholdEvent(reference, value));
            return true;
        }
        return false;
    }

    /**
     * Holds the lower and upper comparison bounds exactly as given; no ordering between them is
     * checked.
     */
    public class Threashold
    {
        public OtxComparable<?> lower;
        public OtxComparable<?> upper;

        public Threashold(OtxComparable<?> lower, OtxComparable<?> upper) {
            this.lower = lower;
            this.upper = upper;
        }

        public OtxComparable<?> getLower() {
            return lower;
        }

        public OtxComparable<?> getUpper() {
            return upper;
        }
    }

    @Override
    public void start() {

        // Without this guard, each repeated start would test the current value again and could
        // queue a duplicate event.
        if (isStarted()) {
            return;
        }

        queueIfValueExceedsThreshold(getReference(), getReferenceValue(), t);

        super.start();
    }

    @Override
    public String toString() {
        return I18NEventx.getString("ThreasholdExceededToString");
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue value) {
        return null;
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue value) {
        return null;
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return null;
    }

    @Override
    public OtxByteField toOtxByteField() {
        return null;
    }

    @Override
    public OtxFloat toOtxFloat() {
        return null;
    }

    @Override
    public OtxInteger toOtxInteger() {
        return null;
    }

    @Override
    public OtxString toOtxString() {
        return null;
    }
}

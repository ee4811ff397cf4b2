/*
 * Base for event sources driven by changes to a variable reference. The constructor asks the
 * subclass for a change listener, but only start attaches it to the reference; close detaches it
 * and releases the reference. Equality and hashing depend only on the concrete class and the
 * reference, and the numeric and boolean conversions return type defaults.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.Reference;
import com.quaterio.otx.common.variable.ReferenceChangeListener;

public abstract class OtxVariableChangeEventSourceBase<T extends OtxValue> extends OtxEventSourceBase
{
    private Reference<T> reference;
    private ReferenceChangeListener<T> refChangeListener;

    public OtxVariableChangeEventSourceBase(Reference<T> reference, boolean startNow, OtxEventProvider eventProvider) {
        // startNow is passed on as the base class's close-after-first-event flag.
        super(startNow, eventProvider);

        this.reference = reference;
        // Called from the constructor, so a subclass implementation must not read its own fields
        // while creating the listener; they are still unset.
        refChangeListener = createReferenceChangeListener(reference);
    }

    public abstract ReferenceChangeListener<T> createReferenceChangeListener(final Reference<T> r);

    @Override
    public synchronized void close() {
        super.close();
        if (refChangeListener != null) {
            reference.removeReferenceChangeListener(refChangeListener);
        }
        // The reference is released even if start never attached the listener.
        reference.release();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing concrete classes keeps a monitor source and a threshold source on the same
        // reference unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        OtxVariableChangeEventSourceBase<?> other = (OtxVariableChangeEventSourceBase<?>) obj;
        if (reference == null) {
            if (other.reference != null) {
                return false;
            }
        } else if (!reference.equals(other.reference)) {
            return false;
        }
        return true;
    }

    public Reference<T> getReference() {
        return reference;
    }

    public T getReferenceValue() {
        return reference.getValue();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((reference == null) ? 0 : reference.hashCode());
        return result;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue value) {
        return OtxBoolean.fromBoolean(this.equals(value));
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue value) {
        return this.isEqualTo(value).logicNot();
    }

    @Override
    public void start() {

        if (isStarted()) {
            return;
        }

        // The guard above keeps the same listener from being added twice by repeated start calls.
        reference.addReferenceChangeListener(refChangeListener);
        super.start();
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
    }

    @Override
    public OtxByteField toOtxByteField() {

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

        // Uses toString, so subclasses that override it, such as the monitor source's prefixed
        // form, change this string too.
        return new OtxString(toString());
    }

    @Override
    public String toString() {
        return reference.toString();
    }
}

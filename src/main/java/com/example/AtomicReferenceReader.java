/*
 * Reads values into an AtomicReference holder. The inherited reference-reading logic produces the
 * contents, and this class wraps, unwraps and updates the holder around them. Null and empty input
 * both give a new AtomicReference holding the value reader's null value. Updates are reported as
 * supported, so updateReference can refill an existing holder in place instead of replacing it.
 */
package com.example;

import java.util.concurrent.atomic.AtomicReference;

public class AtomicReferenceReader extends ReferenceReader {
    public AtomicReferenceReader(TypeDescriptor fullType, InstanceCreator creator, TypeInfoReader referencedType, ValueReader vd) {
        super(fullType, creator, referencedType, vd);
    }

    /**
     * Keeps the full type and instance creator but swaps in the given type reader and value
     * reader, returning a new reader rather than changing this one.
     */
    public AtomicReferenceReader copyWith(TypeInfoReader referencedType, ValueReader<?> valueDeser) {
        return new AtomicReferenceReader(this.fullType, this.instanceCreator, referencedType, valueDeser);
    }

    @Override
    public AtomicReference<Object> nullValue(ReadContext ctxt) {
        return new AtomicReference<>(valueReader.nullValue(ctxt));
    }

    @Override
    public Object emptyValue(ReadContext ctxt) {
        // Delegates to nullValue, so each empty result is a new holder and no holder is shared
        // between results.
        return nullValue(ctxt);
    }

    @Override
    public Boolean supportsUpdate(ReaderConfig config) {
        return Boolean.TRUE;
    }

    @Override
    public AtomicReference<Object> wrapReference(Object intoValue) {
        return new AtomicReference<>(intoValue);
    }

    @Override
    public Object getReferenced(Object intoValue) {
        return readReference((AtomicReference) intoValue);
    }

    @Override
    public Object updateReference(Object intoValue, Object value) {
        AtomicReference ref = (AtomicReference) intoValue;
        setReference(ref, value);
        return ref;
    }

    public Object readReference(AtomicReference<Object> ref) {
        return ref.get();
    }

    public AtomicReference<Object> setReference(AtomicReference<Object> ref, Object contents) {
        ref.set(contents);
        return ref;
    }
}

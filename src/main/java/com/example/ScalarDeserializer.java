/*
 * Base class for readers of single scalar values, which cannot merge into an existing value.
 * readInto reports a bad merge and then reads a fresh value, and typed reading goes through the
 * type reader's any-shape path.
 */
package com.example;

public abstract class ScalarDeserializer<T> extends StandardValueReader<T> {
    public ScalarDeserializer(Class<?> valueClass) {
        super(valueClass);
    }

    public ScalarDeserializer(ScalarDeserializer<?> base) {
        super(base);
    }

    @Override
    public Object readWithType(TokenParser p, ReadContext ctxt, TypeInfoReader intoType) {
        return intoType.readTypedFromAny(p, ctxt);
    }

    @Override
    public ValueCategory valueCategory() {
        return ValueCategory.OtherScalar;
    }

    @Override
    public Boolean supportsUpdate(ReaderConfig config) {
        return Boolean.FALSE;
    }

    @Override
    public ValueAccessPattern nullAccessPattern() {
        return ValueAccessPattern.CONSTANT;
    }

    @Override
    public T readInto(TokenParser p, ReadContext ctxt, T t) {
        // The report comes first; if the context does not throw, a fresh value is read and the t
        // passed in is ignored.
        ctxt.reportBadMerge(this);
        return read(p, ctxt);
    }
}

/*
 * Wraps another settable property. When no type reader is set, the value is created by calling a
 * one-argument constructor with the enclosing object and then filled from the input. A null token
 * becomes the value reader's null value, and a type reader, when present, handles the whole read.
 * withDelegate keeps the constructor while swapping the wrapped property.
 */
package com.example;

import java.lang.reflect.Constructor;

public final class ConstructorBackedDeserializer extends SettableProperty.Wrapper {
    public final transient Constructor<?> constructor;

    public ConstructorBackedDeserializer(SettableProperty deserializer, Constructor<?> constructor) {
        super(deserializer);
        this.constructor = constructor;
    }

    @Override
    public Object readSetAndReturn(TokenParser p, ReadContext ctxt, Object intoValue) {
        return setAndReturn(intoValue, read(p, ctxt));
    }

    @Override
    public void readAndSet(TokenParser p, ReadContext ctxt, Object intoValue) {
        Object value;
        if (p.currentToken() == TokenKind.VALUE_NULL) {
            value = valueReader.nullValue(ctxt);
        } else {
            TypeInfoReader typeReader = this.typeReader;
            if (typeReader != null) {
                value = valueReader.readWithType(p, ctxt, typeReader);
            } else {
                try {
                    // The enclosing object is the only constructor argument, so the constructor
                    // must accept that outer instance.
                    value = this.constructor.newInstance(intoValue);
                } catch (Exception e) {
                    // Any failure, including one thrown inside the constructor, is rethrown as an
                    // illegal-argument error that names the declaring class and the cause's
                    // message.
                    ClassHelpers.throwAsIllegalArgument(e, String.format("Failed to instantiate class %s, problem: %s", this.constructor.getDeclaringClass().getName(), e.getMessage()));
                    throw null;
                }
                // The new object is filled in place from the parser, not replaced by a freshly
                // read value.
                valueReader.readInto(p, ctxt, value);
            }
        }
        set(intoValue, value);
    }

    @Override
    public SettableProperty withDelegate(SettableProperty streamDeserializer) {
        // Returning this when the delegate is unchanged avoids building an identical wrapper.
        if (streamDeserializer == this.delegate) {
            return this;
        }
        return new ConstructorBackedDeserializer(streamDeserializer, this.constructor);
    }
}

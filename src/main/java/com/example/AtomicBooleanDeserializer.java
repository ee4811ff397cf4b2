/*
 * Turns the current JSON token into a fresh AtomicBoolean and reports itself as a boolean scalar.
 * Literal true and false are built directly, and every other token goes through the inherited
 * nullable-boolean parsing.
 */
package com.example;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanDeserializer extends ScalarDeserializer<AtomicBoolean> {
    public AtomicBooleanDeserializer() {
        super(AtomicBoolean.class);
    }

    @Override
    public ValueCategory logicalType() {
        return ValueCategory.Boolean;
    }

    @Override
    public AtomicBoolean deserialize(JsonInput input, JsonReader jsonReader) {
        TokenKind token = input.currentToken();
        if (token == TokenKind.VALUE_TRUE) {
            return new AtomicBoolean(true);
        }
        if (token == TokenKind.VALUE_FALSE) {
            return new AtomicBoolean(false);
        }
        // Any non-literal token is left to the inherited parser, and a null result is returned as
        // null rather than wrapped.
        Boolean value = parseNullableBoolean(input, jsonReader, AtomicBoolean.class);
        if (value == null) {
            return null;
        }
        return new AtomicBoolean(value.booleanValue());
    }

    @Override
    public Object getEmptyValue(JsonReader jsonReader) {
        // Each call builds a new false-valued instance, so no two callers share one mutable empty
        // value.
        return new AtomicBoolean(false);
    }
}

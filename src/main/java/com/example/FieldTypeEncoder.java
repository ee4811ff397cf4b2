/*
 * Singleton encoder for ic2 values whose static block builds descriptors named "type" and "dims"
 * with tags 1 and 2; encode casts the value to ic2 and the context to gl4.
 */
package com.example;

public final class FieldTypeEncoder implements fl4 {
    public static final FieldTypeEncoder INSTANCE = new FieldTypeEncoder();

    // the field descriptors are built but not kept
    static {
        el4.b typeBuilder = el4.a("type");
        s62 typeTag = new s62();
        typeTag.a(1);
        typeBuilder.b(typeTag.b());
        typeBuilder.a();
        el4.b dimsBuilder = el4.a("dims");
        s62 dimsTag = new s62();
        dimsTag.a(2);
        dimsBuilder.b(dimsTag.b());
        dimsBuilder.a();
    }

    @Override
    public final void encode(Object value, Object context) {
        ic2 source = (ic2) value;
        gl4 encoderContext = (gl4) context;
        throw null;
    }
}

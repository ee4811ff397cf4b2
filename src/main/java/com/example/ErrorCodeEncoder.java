/*
 * Encodes a zd2 by writing its a() value under one descriptor named "errorCode" with tag 1, built
 * once in the static block and reused by the shared INSTANCE.
 */
package com.example;

import java.io.IOException;

public final class ErrorCodeEncoder implements fl4 {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final el4 ERROR_CODE_DESCRIPTOR;

    static {
        el4.b builder = el4.a("errorCode");
        s62 tag = new s62();
        tag.a(1);
        builder.b(tag.b());
        ERROR_CODE_DESCRIPTOR = builder.a();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zd2 error = (zd2) value;
        ((gl4) context).d(ERROR_CODE_DESCRIPTOR, error.a());
    }
}

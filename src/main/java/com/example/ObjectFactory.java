/*
 * Acts as a provider whose get builds a new ErrorReporterBuilder on every call, while create
 * returns SingletonHolder's shared factory.
 */
package com.example;

public final class ObjectFactory implements Provider2 {
    public static ObjectFactory create() {
        return SingletonHolder.getInstance();
    }

    public static ErrorReporterBuilder createBuilder() {
        return new ErrorReporterBuilder();
    }

    @Override
    public final Object get() {
        return createBuilder();
    }
}

package com.example;

/**
 * Second step after ExceptionMappers: adapts an already mapped error to a more specific one.
 */
public final class ErrorMapper {

    public interface Adapter {
        Throwable adapt(Throwable throwable);
    }

    private ErrorMapper() {
    }
}

package com.example;

/**
 * Turns a failure of a platform call into the exception its callers handle.
 */
public final class ExceptionMappers {

    public interface ExceptionMapper {
        Throwable map(Throwable throwable);
    }

    private ExceptionMappers() {
    }
}

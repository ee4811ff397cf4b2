/*
 * Contract for building an exception instance from a code and a message.
 */
package com.jalsazo.otx2java.validation.util;

public interface IExceptionTypeCodeHandler {

    public Throwable getExceptionTypeInstanceByCode(final String code, final String message);
}

/*
 * Contract for looking up a message pattern by key and locale and filling in its arguments.
 */
package com.jalsazo.otx2java.validation.util;

import com.jalsazo.otx2java.validation.exception.ValidatorException;

import java.util.Locale;

public interface IVldnMesgFormatter {

    public String getFormattedMessage(final String key, final Locale locale, final Object... args)
        throws ValidatorException;

}

/*
 * Abstracts locale services for OTX: listing locales, loading translation bundles for a package or
 * document, and reporting the current locale.
 */
package com.quaterio.otx.common.adapter.i18n;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

public interface I18nAdapter {
public Locale[] getAllLocales();

public ResourceBundle getBundle(ClassLoader loader, File translationFolder, String baseName, String packageName, String documentName, Locale locale, Object[] messageArguments);

public Locale getLocale();
}

/*
 * Serves locales and translation bundles. Bundles are looked up only as properties files for
 * exactly the requested locale, with no fallback, so a missing bundle surfaces as
 * OtxUnsupportedLocaleException. The sorted list of JVM locales is computed once and cached
 * statically. The locale set through setLocale is only reported back by getLocale; getBundle uses
 * its own locale argument.
 */
package com.quaterio.otx.common.adapter.i18n;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.i18n.exception.OtxUnsupportedLocaleException;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.ResourceBundle.Control;

public class DefaultI18NAdapter implements I18nAdapter{

/**
 * The logger for the {@link DefaultI18NAdapter}.
 */
public static final Logger logger = LoggerFactory.getLogger(DefaultI18NAdapter.class);

/**
 * Locale comparator it is used to sort the locales alphabetically.
 */
public static Comparator<Locale> localeComparator = (final Locale o1, final Locale o2) -> {
	// Nulls sort first; when o1 is null the result is -1 even if o2 is also null.
	if (null == o1) {
		return -1;
	}
	if (null == o2) {
		return 1;
	}

	return o1.toString().compareToIgnoreCase(o2.toString());
};

/**
 * Resource bundle control.
 */
private Control defaultControl = createControl();

/**
 * Creates an instance of the <code>Control</code> for getting resource bundles. The returned <code>Control</code> only looks up properties bundles for exactly the requested locale, without any fallback locale.
 * @return a new instance of <code>Control</code> used for the service.
 */
public Control createControl() {
	// Limiting candidates to the requested locale and returning no fallback means a lookup for,
	// say, de_DE will not try de or the root bundle.
	return new Control() {
		@Override
		public List<Locale> getCandidateLocales(final String baseName, final Locale locale) {
			Objects.requireNonNull(baseName);
			return Arrays.asList(locale);
		}

		@Override
		public List<String> getFormats(final String baseName) {
			return FORMAT_PROPERTIES;
		}

		@Override
		public Locale getFallbackLocale(final String baseName, final Locale locale) {
			return null;
		}
	};
}
/**
 * Available Locales.
 */
private static volatile Locale[] availableLocales;

private Locale locale;

@Override
public Locale[] getAllLocales() {
	// The volatile field publishes the sorted array. Callers racing on first use may each sort
	// their own copy, and the last write is kept. The cached array itself is returned, not a copy.
	if (null != availableLocales) {
		return availableLocales;
	}
	final Locale[] locales = Locale.getAvailableLocales();
	Arrays.sort(locales, localeComparator);
	availableLocales = locales;
	return locales;
}


@Override
public ResourceBundle getBundle(final ClassLoader loader, final File translationFolder, String baseName, String packageName, final String documentName, final Locale locale, final Object[] messageArguments) {

	try {
		String tempPackageName = packageName;
		// Bundle name examples: both names empty gives "root"; empty package with document "Doc"
		// gives "Doc". Package "a.b.Screen" gives "a.b.Screen.Screen", and package "pkg" gives
		// "pkg.pkg". A package ending in '.' adds no suffix.
		if ((null == tempPackageName || tempPackageName.isEmpty()) && (null == documentName || documentName.isEmpty())) {
			baseName = tempPackageName;
			tempPackageName = "root";
		} else if (null == tempPackageName || tempPackageName.isEmpty()) {
			baseName = tempPackageName;
			tempPackageName = documentName;
		} else {
			final int lastIndex = tempPackageName.lastIndexOf('.');
			if (lastIndex > 0) {
				baseName = tempPackageName.substring(lastIndex + 1);
			} else {
				baseName = tempPackageName;
			}
			if ((null != baseName) && !baseName.isEmpty()) {
				tempPackageName += '.' + baseName;
			}
		}
		final ResourceBundle bundle = ResourceBundle.getBundle(tempPackageName, locale, loader, defaultControl);
		return null == bundle ? null : bundle;

	} catch (final Exception e) {
		logger.error("Exception while finding translation Bundle for package Name {}, document Name {}, loader {} and locale \"{}\". Message - {}", baseName, documentName, loader, locale, e.getMessage());
		throw new OtxUnsupportedLocaleException("Error while finding translation bundle", e);
	}
}


public Locale setLocale(Locale locale){
	this.locale = locale;
	return locale;
}


@Override
public Locale getLocale() {
	return locale;
}

}

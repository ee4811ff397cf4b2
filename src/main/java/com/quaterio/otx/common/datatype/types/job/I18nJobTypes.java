/*
 * Looks up localized job-type text by key in one resource bundle and fills its placeholders from
 * the arguments. If anything fails, it returns the key between exclamation marks.
 */
package com.quaterio.otx.common.datatype.types.job;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class I18nJobTypes {

	private static final String BUNDLE_NAME = "com.quaterio.otx.common.datatype.types.job.i18nJobTypes"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private I18nJobTypes() {
	}

	public static String getString(final String key, final Object... arguments) {
		try {
			final String pattern = RESOURCE_BUNDLE.getString(key);
			return MessageFormat.format(pattern, arguments);
		} catch (final Exception e) {
			// A missing key, a malformed pattern or a null key all end here, so callers never see
			// an exception.
			return '!' + key + '!';
		}
	}
}

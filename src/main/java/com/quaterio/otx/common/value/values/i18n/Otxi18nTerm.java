package com.quaterio.otx.common.value.values.i18n;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.i18n.I18nAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.i18n.exception.OtxUnsupportedLocaleException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Static helpers that translate OTX translation keys into locale-dependent strings
 * using local package bundles and an optional external (global) bundle.
 */
public class Otxi18nTerm {

	private static final Logger logger = LoggerFactory.getLogger(Otxi18nTerm.class);
	
	/**
	 * Constant value for translation precedence.
	 */
	private static final String EXTERNAL_FIRST = "ExternalFirst";
	
	private static Locale[] _availableLocales;
	
	/**
	 * Orders locales by their string form, ignoring case, so "de_DE" sorts before "en". Nulls sort
	 * first. translateToLocale binary-searches with this comparator, so the available locales must
	 * be sorted by it.
	 */
	public static Comparator<Locale> localeComparator = new Comparator<Locale>() {		
		@Override
		public int compare(Locale locale1, Locale locale2) {
			if (locale1 == null){
				// consider null for these test cases to be smaller...
				return -1;
			}
			if (locale2 == null){
				// consider null for these test cases to be smaller...
				return 1;
			}
			
			// String comparison is just for sorting them according to 
			// the locale code specification.
			return locale1.toString().compareToIgnoreCase(locale2.toString());
		}
	};
	
	/**
	 * To store translation strategy.
	 */
	private static final String TRANSLATION_SEARCH_ORDER = EXTERNAL_FIRST;
	
	/**
	 * keyValue must not be null.
	 */
	public static OtxTranslationKey createTranslationKey(OtxString keyValue) {
		return new OtxTranslationKey(keyValue.getValue());
	}
	
	/** It loops over all params and loads the bundle for each. The first bundle
	 *  that contains the key is returned; if no bundle contains the key, null
	 *  is returned. If loading the last param fails and no bundle could be
	 *  loaded before, an OtxUnsupportedLocaleException is thrown.
	 */
	private static ResourceBundle findBundle(List<TranslationParam> translParamList, I18nAdapter adapter,
			String bundleOtxName, OtxTranslationKey key, Object[] args, 
			String packageOrExtrNamespace, String docName, String extrDocName, 
			Locale locale) {
		
		// listSize is compared with count to recognise the last entry.
		int listSize = translParamList.size(); // Total possible combination of locales.
		ResourceBundle res = null; // Final result which shall be returned.
		// found only records that some bundle loaded. A failure on the last entry is thrown only
		// if no entry loaded at all.
		ResourceBundle found = null; // set once any bundle for a <package, document, locale> has been loaded.
		
		int count = 0;
		
		for (TranslationParam paramObj : translParamList) {
			count++;
			try {
				res = adapter.getBundle(paramObj.getClassLoader(), null, bundleOtxName, 
						paramObj.getPackageName(), paramObj.getDocName(),
						paramObj.getLocale(), args);
			} catch (OtxUnsupportedLocaleException ole) {
				// If number of possible <packageOrExtrNamespace, docName, locale> combinations are
				// equal to number of times it looped and still it do not find half-matching nor 
				// complete-matching then it shall throw Exception, else it shall try to find next 
				// combination..
				if (listSize == count && found == null) {
					String msg = 
							MessageFormat.format(
								"Not able to find any matching bundle for all combinations of locales for given locale : {0}, "
								+ "package : {1}, document : {2} and external root document : {3}",
								locale, packageOrExtrNamespace, docName, extrDocName);
					throw new OtxUnsupportedLocaleException(msg);
				}
			}
			// If we have found a bundle either with <packageOrExtrNamespace, docName, locale> full matching 
			// or half matching. And it contains the key we needed then it can be returned immediately else it 
			// shall continue looking for the more then perfect <packageOrExtrNamespace, docName, locale>.
			if (res != null) {
				if (found == null) {
					found = res;
				}
				// A bundle that loads but lacks the key is not a hit, so the search moves on to
				// later, more general entries.
				if (res.containsKey(key.getValue())) {
					return res;
				} else {
					// Resetting res ensures the method returns null when no loaded bundle held the
					// key. It also keeps a failed load on a later entry from leaving a bundle
					// without the key in res.
					res = null; // Keep looking for full matching <package, document, locale>.
				}
			}
		}

		// No bundle contains the key.
		return res;
	}

	/**
	 * Get all currently available locales, specific to the current OTX runtime system.
	 * @return the locales, or null if no adapter is given
	 */
	public static Locale[] getAvailableLocales(I18nAdapter i18nAdapter) {
		if (i18nAdapter != null) {
			// The adapter's array is returned as it is.
			return i18nAdapter.getAllLocales();
		}
		return null;
	}
	
	/**
	 * Gets document name from the file path
	 * @param bundlePath
	 * @return name of the document
	 */
	private static String getGlobalDocName(String bundlePath) {
		// For "/a/b/text.properties" this gives "text". The last path segment must contain a dot,
		// or substring throws.
		return !bundlePath.isEmpty() ? 
				bundlePath.substring(bundlePath.lastIndexOf('/') + 1, 
						bundlePath.lastIndexOf('.')) : null;
	}
	
	/**
	 * Get class loader for the directory of the global param file.
	 * @return the class loader, or null if the path is empty or the directory does not exist
	 */
	private static ClassLoader getGlobalPathLoader(String bundlePath) {

		ClassLoader globalPathLoader = null;
		
		if (!bundlePath.isEmpty()) {
			// The path needs at least one '/'. For "/a/b/text.properties" the directory is "/a/b".
			String dirPath = bundlePath.substring(0, bundlePath.lastIndexOf('/'));
			try {
				// The canonical form resolves ".." and links before the existence check.
				File dir = (new File(dirPath)).getCanonicalFile();
				if(dir.exists()){
					// no parent class loader: only the given directory is searched.
					globalPathLoader = new URLClassLoader(new URL[]{dir.toURI().toURL()}, null);				  
				}
			} catch (MalformedURLException mue) {
				logger.warn("Failed to find the global path loader for location " + dirPath, mue);
			} catch (IOException ioe) {
				logger.error("IO Exception " + ioe);
			} 
		}
		
		return globalPathLoader;
	}

	/**
	 * It stores the global params for the given locale.
	 */
	private static void getGlobalTranslatioParam(List<TranslationParam> param, 
			String packageOrNamespace, String docName, 
			ClassLoader globalPathLoader, Locale locale, 
			String globalDocName) {
		if (globalPathLoader != null) {
			// packageOrNamespace shall be null for external namespace.
			if (packageOrNamespace != null) {
				// The package or namespace document in the external directory comes first, then
				// the external root document for the same locale.
				param.add(new TranslationParam(packageOrNamespace, docName, locale,
						globalPathLoader));
			}

			// In case of external namespace translation param when
			// package or extr namspace name is null then only extrnal namespace
			// document shall be looked for.
			if (globalDocName != null) {
				param.add(new TranslationParam(null, globalDocName, locale,
						globalPathLoader));
			}
		}
	}
	
	/**
	 * It stores the local param for the given locale.
	 */
	private static void getLocalTransalationParam(List<TranslationParam> param, 
			String packageOrNamespace, String docName, 
			ClassLoader localPkgLoader, Locale locale) {
		// Without a document name no local bundle can be addressed, so nothing is added.
		if (localPkgLoader != null && docName != null) {
			param.add(new TranslationParam(packageOrNamespace, docName, locale,
					localPkgLoader));
		}
	}

	/**
	 * Get a Locale  instance from the given currentLocale string, 
	 * of the form AA or AA-BB as per
	 * the specification of locale code as given by ISO 639_1 and ISO3166.
	 * 
	 * @param currentLocale the code specifying the current locale
	 * @return the locale, or null if the code has more than three parts
	 */
	private static Locale getLocaleFromString(String currentLocale) {

		String[] splits = { currentLocale };
		if (currentLocale.contains("-")) {
			splits = currentLocale.split("-");
		}
		// If both separators occur, the '_' split replaces the '-' split. For example, "de-DE_x"
		// gives ["de-DE", "x"].
		if (currentLocale.contains("_")) {
			splits = currentLocale.split("_");
		}

		// "de-DE" gives Locale("de", "DE"). Four or more parts give null, which translateToLocale
		// reports as unsupported.
		if (splits.length == 1) {
			return new Locale(splits[0]);
		} else if (splits.length == 2) {
			return new Locale(splits[0], splits[1]);
		} else if (splits.length == 3) {
			return new Locale(splits[0], splits[1], splits[2]);
		} else {
			return null;
		}
	}

	/**
	 * Get a list of all possible candidate locales. 
	 * 
	 * The system shall first check for translations in
	 * the file having the exact same locale. If no translation is found,
	 * it shall look for a match in the file having locale identifier without variant
	 * field. If still no translation is found it will look for match in the file
	 * having locale identifier without variant and country.
	 * 
	 * If still no match is found then finally it will 
	 * look into the root locale.
	 * 
	 * @return The candidate locale of eg : de_DE, de and the root.
	 */
	private static List<Locale> getPossibleCandidateLocales(Locale locale) {
		
		List<Locale> locales = new ArrayList<Locale>();

		// For de_DE_x the list is de_DE_x, de_DE, de, ROOT. For de it is just de, ROOT.
		locales.add(locale);

		if (!locale.getVariant().isEmpty()) {
			locales.add(new Locale(locale.getLanguage(), locale.getCountry()));
		}

		if (!locale.getCountry().isEmpty()) {
			locales.add(new Locale(locale.getLanguage()));
		}

		// ROOT is always last, so it is the final fallback.
		locales.add(Locale.ROOT);

		return locales;
	}

	/**
	 * To combine possible global resource bundle and local resouce bundle with all possible
	 * locales and return it as a list according to search order for translation (External > Internal.
	 * Internal > External).
	 * 
	 * @param locales A list of locales 
	 * @return a global and local and possibly partially matching 
	 * list of translation parameters in search order. 
	 */
	private static List<TranslationParam> getTranslationParamList(
			List<Locale> locales, String packageOrExtrNamespace,
			String docName, ClassLoader packageLocalLoader,
			ClassLoader globalClassLoader, String translationSearchOrder,
			String extrDocName) {
		
		List<TranslationParam> transParamList = new ArrayList<TranslationParam>();
		// Because locales form the outer loop, every source for one locale comes before any more
		// general locale. For example: de_DE external, de_DE local, de external, de local, and so
		// on.
		for (Locale l : locales) {
			// Checks first for global bundle and then for local bundle.
			if ((EXTERNAL_FIRST.equals(translationSearchOrder))) {
				getGlobalTranslatioParam(transParamList,
						packageOrExtrNamespace, docName, globalClassLoader, l,
						extrDocName);
				getLocalTransalationParam(transParamList,
						packageOrExtrNamespace, docName, packageLocalLoader, l);			
				// Checks first for local package bundle and then for global bundle.
			} else {
				getLocalTransalationParam(transParamList,
						packageOrExtrNamespace, docName, packageLocalLoader, l);
				getGlobalTranslatioParam(transParamList,
						packageOrExtrNamespace, docName, globalClassLoader, l,
						extrDocName);
			} 
		}
		return transParamList;		
	}
	
	/**
	 * Translates the given key into the current locale of the I18nAdapter.
	 */	
	public static OtxString translate(I18nAdapter i18nAdapter, OtxTranslationKey key,
			ClassLoader packageLoader, String otxExtrNmspcName, 
			String localOrExtrTxtDocName, Object[] args, EnvironmentAdapter environmentAdapter) {
		
		// The adapter and its locale are checked first, because the delegated call uses the
		// adapter's locale as the target.
		if (i18nAdapter == null) {
			throw new OtxException(CoreTypes.Exception, "I18nAdapter can not be null. Please provide a valid I18nAdpater implementation.");
		}

		if (i18nAdapter.getLocale() == null) {
			throw new OtxException(CoreTypes.Exception, "Current Locale can not be null. Please set a valid current Locale in I18nAdapter.");
		}

		if (key == null) {
			throw new OtxException(CoreTypes.Exception, "Translation Key parameter can not be null. Please provide a valid Translation Key.");
		}
		
		return translate(i18nAdapter, key, packageLoader, null, 
				otxExtrNmspcName, localOrExtrTxtDocName, i18nAdapter.getLocale(), args, environmentAdapter);
	}
	
	/**
	 * translateToLocale identical to translate except that the additional
	 * localeCode parameter is provided. The target locale shall be the same as the localeCode, 
	 * not the current locale. If the locale code cannot be parsed or is not one of the
	 * available locales, an OtxException of type UnsupportedLocaleException is thrown.
	 */
	public static OtxString translateToLocale(I18nAdapter i18nAdapter, 
			OtxString localeCode, OtxTranslationKey key, ClassLoader packageLoader, 
			String otxExtrNmspcName, String localOrExtrTxtDocName, 
			String packageName, Object[] args, 
			EnvironmentAdapter environmentAdapter) {

		// Finally translate into the locale provided by as localeCode argument.
		Locale locale = null;
		
		// A null code leaves locale null, which is then reported as unsupported.
		if (localeCode != null) {
			locale = getLocaleFromString(localeCode.getValue());
		} 

		// check whether the given locale does equal one of the available locales
		Locale[] availableLocales = getAvailableLocales(i18nAdapter);
		// binarySearch only gives a defined result if the array is sorted by localeComparator. A
		// negative index means the locale was not found.
		if (locale == null 
				|| Arrays.binarySearch(availableLocales, locale, localeComparator) < 0) {
			throw new OtxException(I18nTypes.UnsupportedLocaleException, 
					"The runtime system does not support the given locale. (" +
					locale + 
					"). The locale code shall be a combination of the ISO 639-1 two-letter language code followed by a hyphen, and then the uppercase two letter country code as defined by ISO 3166.");
		}
		
		return translate(i18nAdapter, key, packageLoader, otxExtrNmspcName, 
				localOrExtrTxtDocName, packageName, locale, args, 
				environmentAdapter);

	}
	
	/**
	 * Translates the given key into a locale-dependent string for the given locale.
	 * Parametrized strings are formatted with the optional arguments.
	 * 
	 * @return the translated string, or the key enclosed in [] if no bundle contains it
	 */
	public static OtxString translate(
			I18nAdapter i18nAdapter, OtxTranslationKey key,
			ClassLoader packageLoader, String otxExtrNmspcName, 
			String localOrExtrTxtDocName, 
			String packageName, Locale locale, Object[] args, 
			EnvironmentAdapter environmentAdapter) {

		ClassLoader globalPathLoader = null; // For global properties
		String extrDocName = null; // For external documents.

		logger.debug("environmentAdapter {}", environmentAdapter);
		
		// Check for global property.
		if (environmentAdapter != null) {
			URI globalBundlePathURI = environmentAdapter.getExternalBundlePathURI();

			logger.debug("globalBundlePathURI {}", globalBundlePathURI);
			
			if (globalBundlePathURI != null) {
				String globalBundlePath = globalBundlePathURI.getPath();
				
				logger.debug("globalBundlePath {}", globalBundlePath);
			
				// Backslashes are turned into '/' because the directory and document-name helpers
				// split on '/' only.
				if (!globalBundlePath.isEmpty() && globalBundlePath.contains("\\")) {
					globalBundlePath = globalBundlePath.replace("\\", "/");
				}
				
				globalPathLoader = getGlobalPathLoader(globalBundlePath);
				extrDocName = getGlobalDocName(globalBundlePath);
			}
		}
		
		List<Locale> locales = 
				getPossibleCandidateLocales(locale);

		List<TranslationParam> transParam = getTranslationParamList(
				locales, localOrExtrTxtDocName, packageName, packageLoader,
				globalPathLoader, TRANSLATION_SEARCH_ORDER, extrDocName);

		// This can throw OtxUnsupportedLocaleException when no candidate bundle loads at all.
		ResourceBundle bundle;
		try {
			bundle = findBundle(transParam, i18nAdapter, otxExtrNmspcName,
					key, args, localOrExtrTxtDocName, packageName, extrDocName, 
					locale);
		} finally {
			if (globalPathLoader instanceof URLClassLoader) {
				try {
					((URLClassLoader) globalPathLoader).close();
				} catch (IOException ioe) {
					logger.warn("Failed to close the global path loader", ioe);
				}
			}
		}

		String translationString;
		// If no bundle contains the key for all possible locales
		// including Locale.ROOT, it shall just return [key].
		if (bundle != null) {
			// findBundle only returns a bundle that contains the key, so getString finds it here.
			String message = bundle.getString(key.getValue());
			// Without arguments the text is returned raw, because MessageFormat is skipped. For
			// example, "It''s" keeps both quotes and "{0}" stays literal.
			if (args != null && args.length > 0) {
				message = MessageFormat.format(message, args);
			}
			translationString = message;
		} else {
			// For example, key "greeting" becomes "[greeting]".
			translationString = "[" + key.getValue() + "]";
		}
		
		return new OtxString(translationString); 
	}
	
}

/*
 * Holds what is needed to find a translation document: a package name, a document name, a locale
 * and the class loader to search with. All four are set once in the constructor and are only read
 * afterwards.
 */
package com.quaterio.otx.common.value.values.i18n;

import java.util.Locale;

public class TranslationParam {
	
	private String packageName;
	private String  docName;
	private Locale locale;	
	private ClassLoader classLoader;
	
	/**
	 * No argument is checked here, so null values are stored as given and returned unchanged by
	 * the getters.
	 */
	public TranslationParam(String packageName, String docName, Locale locale, ClassLoader classLoader){
		this.docName=docName;
		this.packageName=packageName;
		this.locale=locale;
		this.classLoader=classLoader;
	}

	/**
	 * @return the classLoader
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * @return the docName
	 */
	public String getDocName() {
		return docName;
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}
	
}

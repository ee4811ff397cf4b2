package com.quaterio.otx.common.value.values.persistence.helper;

/**
 * This interface can be used to customize the way package is evaluated.
 */
public interface IPkgNameResolutionStrategy {

	/**
	 * Both implementations return the package name with a trailing separator added.
	 */
	String resolve(String pkgName);
}

/*
 * Appends a dot to the package name; a null name yields "null.".
 */
package com.quaterio.otx.common.value.values.persistence.helper;

public class SimplePkgNameResolutionStratgey implements IPkgNameResolutionStrategy {

	@Override
	public String resolve(String pkgName) {
		return pkgName + ".";
	}

}

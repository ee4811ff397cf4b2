/*
 * Turns a dotted package name into a relative directory path ending in the separator, so "a.b"
 * becomes "a/b/" on Unix; null stays null.
 */
package com.quaterio.otx.common.value.values.persistence.helper;

import java.io.File;

public class PkgNameToDirectoryResolutionStrategy implements IPkgNameResolutionStrategy {

	@Override
	public String resolve(String pkgName) {
		String directoryName = null;
		if (pkgName != null) {
			directoryName = pkgName.replace(".", File.separator) + File.separator;
		}
		return directoryName;
	}

}

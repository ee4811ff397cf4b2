/*
 * Builds the folder path for persisted data and creates that folder on disk when it is missing.
 */
package com.quaterio.otx.common.value.values.persistence.util;

import java.io.File;

public class PersistenceFileUtil {

	public static File getPersistanceStorageDirObj(String emulatorExcutionLocation,String dataFolderName) {
		File persistFile =  new File(getPersistanceStorageLocation(emulatorExcutionLocation, dataFolderName));
		if (!persistFile.exists()) {
			persistFile.mkdirs();
		}
		return persistFile;
	}

	public static String getPersistanceStorageLocation(
			String rootDataFolderLocation, String folder) {
		// A null or empty folder returns the root unchanged; otherwise root "data" and folder
		// "vars" give "data/vars" where the separator is '/'.
		return rootDataFolderLocation
				+ (folder == null || folder.equals("") ? "" : File.separator
						+ folder);
	}
}

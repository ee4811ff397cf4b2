/*
 * Names the manifest file and folder, and the parameter keys whose values set how folders are
 * rebased while an archive is extracted.
 */
package com.quaterio.otx.util.enc.service;

public interface EncConstants {
	public static final String MANIFEST_FILE="Manifest.xml";
	public static final String MANIFEST_FOLDER="META-INF";
	public static final String REBASE_FOLDERS_LIST_C_E_ = "REBASE_FOLDERS_LIST_C_E_";
	public static final String REBASE_FOLDERS_DURING_C_E = "REBASE_FOLDERS_DURING_C_E";
	public static final String IGNORE_NON_REBASE_FOLDER_DURING_C_E = "IGNORE_NON_REBASE_FOLDER_DURING_C_E";
	
}

package com.quaterio.otx.util.enc.filemanager;

import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;

import java.io.File;

/**
 * Supplies the extraction rule and password for each entry. ZipParameter adapts it to the zip
 * library's crypto interface.
 */
public interface WinZipAesParameters{
	/**
	 * Determines whether extraction of an entry is allowed or not
	 * @param entry 
	 */
	boolean extractionAllowed(String entry);
	
	/**
	 * Returns the password required to read an entry of a WinZip AE-1/AE-2 file.
	 * Notice that different entries in the same file may have different passwords.
	 * Furthermore, an entry may be read and written/updated using different passwords.
	 *
	 * @param zipFile 		File where Entry is present
	 * @param zipEntryName 	Returns the password for the Entry
	 * @param writePwd 		flag forwarded by the zip reader
	 */
	public byte[] getPassword(File zipFile, String zipEntryName, boolean writePwd) throws TaskException;
}

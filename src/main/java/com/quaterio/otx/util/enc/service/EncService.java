package com.quaterio.otx.util.enc.service;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

public interface EncService<T> extends EncConstants,Serializable{
    /**
     * Returns a handle for getFileStream; close it with disconnect.
     */
    public Object openZipForReading(File file, T key);

     /**
     *  zipFile object is zipFile object of type ZipFile.
     *  URI is for inside relative path in ZipFile.
     *  For ex:
     *  zipFile: d:\archive.jar
     *  URI:/path/common.xml
     */
	public InputStream getFileStream(Object zipFile, String URI);

	/**
	 * zipFile must be a handle returned by openZipForReading.
	 */
	public void disconnect(Object zipFile);
	
	/**
	 * parameters may hold values of REBASE_FOLDERS_LIST_C_E_,
	 * REBASE_FOLDERS_DURING_C_E and IGNORE_NON_REBASE_FOLDER_DURING_C_E
	 * to define rebase details during extraction.
	 */
	public boolean decryptToFolder(File source, File target, T key);
	
	/**
	 * parameters may have values with these names and
	 * descriptions.
	 * 
	 * REBASE_FOLDERS_DURING_C_E - "to disable rebase for
	 * REBASE_FOLDERS_LIST_C_E_: set value as false"
	 * 
	 * REBASE_FOLDERS_LIST_C_E_ - "to store list of folder for
	 * rebase , e.g. src/main.resources,src/main.sources"
	 * 
	 * IGNORE_NON_REBASE_FOLDER_DURING_C_E - "to ignore folders
	 * which are not rebase folders and not MANIFEST"
	 */
	public boolean decryptTojar(File source, File target, T key);

    /**
     * The key type T is set by each implementation, e.g. ArchiveParameters.
     */
    public boolean encryptFolder(File source, File target, T key);
    
    public boolean encryptJar(File source, File target, T key);	
}

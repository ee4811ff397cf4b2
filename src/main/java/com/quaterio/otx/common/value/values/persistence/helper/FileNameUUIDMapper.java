/*
 * Assigns each mapping key a random UUID and keeps the pairs in fileNameUniqueIdMapper.conf inside
 * the persistence storage directory. One instance serves the whole process. The file is read into
 * memory on the first createId or getId, after which the in-memory Properties is consulted.
 * createId rewrites the whole file whenever it adds a key. Both methods lock the same Properties
 * object, so lookups and additions never interleave.
 */
package com.quaterio.otx.common.value.values.persistence.helper;

import com.quaterio.otx.common.value.values.persistence.util.PersistenceFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * Implementation for {@link INameUniqueIdMapper} which loads a property file on the first call to
 * {@link FileNameUUIDMapper#getId(String)} or
 * {@link FileNameUUIDMapper#createId(String)}.
 * 
 *
 */
public class FileNameUUIDMapper implements INameUniqueIdMapper {

	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance.
	 */
	private static volatile FileNameUUIDMapper idMapProvider;

	private final String mappingFileName = "fileNameUniqueIdMapper.conf";
	private final Properties mappingFile = new Properties();
	
	private File fileObject= null;
	/**
	 * Set only after a successful read, so a failed load is retried on the next call.
	 */
	private boolean isLoaded = false;
	private String basePath;
    
    private FileNameUUIDMapper(String workingDirectory, String persistenceDirectoryName) {
		// To prevent this class from instantiation with no arg
    	basePath=PersistenceFileUtil.getPersistanceStorageDirObj(workingDirectory, persistenceDirectoryName).getAbsolutePath();
    	fileObject=new File(basePath+File.separator+mappingFileName);
    }
    
    /**
     * Only createId calls this; getId on a directory without the file fails in loadFile with
     * FileNotFoundException.
     */
    private void createConfFile() throws IOException{
    	if(!fileObject.exists()){
    		fileObject.createNewFile();
    	}
    }

	/**
	 * Provide the instance of {@link FileNameUUIDMapper}. Uses singleton
	 * pattern and return a default instance.
	 * 
	 * @return instance
	 */
	public static FileNameUUIDMapper getInstance(String workingDirectory, String persistenceDirectoryName) {
		// The arguments matter only on the first call; later calls get the existing instance
		// whatever paths they pass.
		if (idMapProvider == null) {
			synchronized (FileNameUUIDMapper.class) {
				if (idMapProvider == null) {
					idMapProvider = new FileNameUUIDMapper(workingDirectory,persistenceDirectoryName);
				}
			}
		}
		return idMapProvider;
	}

	
	private void loadFile() throws IOException {
		if (!isLoaded) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(fileObject);
				mappingFile.load(inputStream);
				isLoaded = true;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
			}
		}
	}

	@Override
	public String createId(String mappingKey) throws IOException {
		synchronized (mappingFile) {
			createConfFile();
			loadFile();
			// An existing key keeps its UUID, so calling createId("a") twice returns the same
			// value and writes the file only the first time.
			if (mappingFile.getProperty(mappingKey) == null) {
				String uuid = UUID.randomUUID().toString();
				mappingFile.setProperty(mappingKey, uuid);
				OutputStream outputStream=null;
				try{
					outputStream=new FileOutputStream(fileObject);
					mappingFile.store(outputStream, "storing mapping values");
				}finally{
					if(outputStream!=null){
						outputStream.close();
					}
				}
				
			}
			return mappingFile.getProperty(mappingKey);
		}
	}

	@Override
	public String getId(String mappingKey) throws IOException {
		synchronized (mappingFile) {
			loadFile();
			// Returns null for a key that createId never stored.
			return mappingFile.getProperty(mappingKey);
		}
	}

}

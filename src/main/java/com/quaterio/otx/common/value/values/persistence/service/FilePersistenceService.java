/*
 * Stores each persistable entity's value as a UTF-8 ".json" file in a directory built from a base
 * path and a directory name, and loads, deletes or wipes those files. getInstance hands out one
 * process-wide instance. Each operation asks the inner LockManager for a lock object tied to its
 * File, holds that object's monitor while it touches the disk, and releases it in a finally block.
 * Loads and saves also go through ContentCacheManager. A file's cache entry is dropped when the
 * last holder releases that file's lock, so cached content outlives a call only while another
 * caller holds the same file.
 */
package com.quaterio.otx.common.value.values.persistence.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.values.persistence.dto.PersistableEntityDTO;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistedDataDeletionFailureException;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceFailureExecption;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceLoadFailureExecption;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceSaveFailureExecption;
import com.quaterio.otx.common.value.values.persistence.helper.INameUniqueIdMapper;
import com.quaterio.otx.common.value.values.persistence.util.PersistenceFileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FilePersistenceService implements IPersistenceService
{
	private static final Logger logger = LoggerFactory.getLogger(FilePersistenceService.class);
	private String persistenceBasePath;
	private String persistenceDirectory;
	/**
	 * Shared cache of file contents keyed by File; LockManager evicts entries from it, so both
	 * must belong to the same instance.
	 */
	private ContentCacheManager cacheManager = new ContentCacheManager();
	private LockManager lockManager = new LockManager();
	/**
	 * Identity mapping, so entity ids are used directly as file names; the constructor replaces it
	 * with the mapper passed to getInstance.
	 */
	private INameUniqueIdMapper uniqueIdMapper = new IdentityUniqueIdMapper();// by default no mapping - id is name
	
	/**
	 * Volatile so the double-checked read in getInstance never sees a partly constructed instance.
	 */
	private static volatile FilePersistenceService filePersistenceService = null;

	private FilePersistenceService(String persistenceBasePath, String persistenceDirectory, INameUniqueIdMapper uniqueIdMapper)
	{
		
		this.persistenceBasePath = persistenceBasePath;
		this.persistenceDirectory = persistenceDirectory;
		this.uniqueIdMapper = uniqueIdMapper;
	}

	/**
	 * Recursively deletes a file or a directory's contents; the directory itself is not deleted,
	 * so an empty directory yields true. The walk stops at the first child that cannot be deleted
	 * and reports false.
	 */
	private boolean deleteFile(File file)
	{
		boolean wasDeleted = true;
		if (!file.isDirectory())
		{
			wasDeleted = file.delete();
		}
		else
		{
			File children[] = file.listFiles();
			for (File child : children)
			{
				wasDeleted = deleteFile(child);
				if (!wasDeleted)
				{
					break;
				}
			}
		}
		return wasDeleted;
	}
	
	/**
	 * Only the arguments of the first call are used; later calls return the existing instance and
	 * ignore their arguments.
	 */
	public static FilePersistenceService getInstance(String persistenceBasePath, String persistenceDirectory, INameUniqueIdMapper uniqueIdMapper)
	{
		if(filePersistenceService ==  null)
		{
			synchronized (FilePersistenceService.class) {
				if(filePersistenceService ==  null)
				{
					filePersistenceService = new FilePersistenceService(persistenceBasePath, persistenceDirectory, uniqueIdMapper);
				}
			}
		}
		return filePersistenceService;
	}

	@Override
	public boolean deleteAllData()
	{
		String persistanceStorageLocation = PersistenceFileUtil.getPersistanceStorageLocation(persistenceBasePath,
				persistenceDirectory);
		File folder = new File(persistanceStorageLocation);
		
		// Locks are looked up by File equality, so this directory lock is a different object from
		// the per-file locks that load and save take.
		Object lock = lockManager.accquireLock(folder);
		try
		{

			if (folder.exists())
			{
				
				logger.info("Inside delete data for {} for thread {}", persistanceStorageLocation , Thread.currentThread().getName());
				boolean wasDeleted = true;
				synchronized (lock)
				{
					// Existence is checked again under the monitor because another thread may have
					// changed the directory between the first check and entering the monitor.
					if (folder.exists())
					{
						wasDeleted = deleteFile(folder);
					}
				}
				if (!wasDeleted)
				{
					logger.error("All files are not cleanly deleted from location {}", persistanceStorageLocation);
					throw new PersistedDataDeletionFailureException(
							"All files are not cleanly deleted from location " + persistanceStorageLocation);
				} else
				{
					return wasDeleted;
				}
			} else
			{
				logger.warn(
						"Not able to deleteAll files from location {} because file/directory does not exist.",
						persistanceStorageLocation);
				// A missing directory is reported as false rather than as an exception.
				return false;
			}

		} catch (PersistedDataDeletionFailureException deleteFailure)
		{
			// Caught first so the deletion failure thrown above propagates unchanged instead of
			// being wrapped by the generic handler below.
			throw deleteFailure;
		} catch (Exception exception)
		{
			logger.error("Failed to delete all files from location {}", persistanceStorageLocation);
			throw new PersistedDataDeletionFailureException(
					"Failed to delete all files from location " + persistanceStorageLocation, exception);
		}
		finally
		{
			// Always paired with the acquire above, so the lock count returns to its earlier value
			// even when deletion throws.
			lockManager.releaseLock(folder);
		}
	}

	@Override
	public <T extends OtxDataType> boolean deleteDataById(PersistableEntityDTO<T> persistDTO)
			throws PersistedDataDeletionFailureException
	{
		String persistanceStorageLocation = null;
		File folder = null;
		try
		{
			persistanceStorageLocation = PersistenceFileUtil.getPersistanceStorageLocation(persistenceBasePath,
					persistenceDirectory);
			// getId resolves the stored name, as in load.
			String filePath = persistanceStorageLocation + File.separator + uniqueIdMapper.getId(persistDTO.getId()) + ".json";
			folder = new File(filePath);
			// The lock is acquired inside the try, so if building the path throws, folder is still
			// null.
			synchronized (lockManager.accquireLock(folder))
			{
				boolean wasDeleted = false;
	
				// Only a regular file is deleted; a directory or a missing path logs a warning and
				// returns false.
				if (folder.exists() && folder.isFile())
				{
					wasDeleted = deleteFile(folder);
					if (!wasDeleted)
					{
						logger.error("Given  file {} is not cleanly deleted {}", filePath);
						throw new PersistedDataDeletionFailureException(
								"Given  file {} is not cleanly deleted " + persistanceStorageLocation);
					}
				} else
				{
					logger.warn(
							"Not able to delete file {} from  {} because file/directory does not exist.",
							persistDTO.getId() + ".json" , persistanceStorageLocation);
				}
				return wasDeleted;
			}
		} catch (PersistedDataDeletionFailureException deleteFailure)
		{
			throw deleteFailure;
		} catch (Exception exception)
		{
			logger.error("Failed to delete file from location {}", persistanceStorageLocation);
			throw new PersistedDataDeletionFailureException(
					"Failed to delete file from location " + persistanceStorageLocation, exception);
		}
		finally
		{
			// When folder is null, the HashMap lookup for a null key finds no entry, so the
			// release changes nothing.
			lockManager.releaseLock(folder);
		}
	}

	@Override
	public <T extends OtxDataType> boolean load(PersistableEntityDTO<T> persistDTO) throws PersistenceFailureExecption,
			PersistenceLoadFailureExecption
	{

		String persistanceStorageLocation = PersistenceFileUtil.getPersistanceStorageLocation(persistenceBasePath,
				persistenceDirectory);
		String filePath = null;
		try
		{
			// Resolves the file name through getId, as deleteDataById does, while save uses
			// createId.
			filePath = persistanceStorageLocation + File.separator + uniqueIdMapper.getId(persistDTO.getId()) + ".json";
		} catch (IOException e)
		{
			logger.error("Input Output exception occured during load operation to file " + filePath,
					e);
			throw new PersistenceLoadFailureExecption(
					"Input Output exception occured during load operation to file " + filePath, e);
		}
		File file = new File(filePath);
		InputStream inputStream = null;
		boolean loaded = false;
		Object lock = lockManager.accquireLock(file);
		try
		{
			logger.debug("inside load for before "  + Thread.currentThread().getName());
			if (file.exists())
			{
				String value = null;
				synchronized (lock)
				{
					// A cache hit skips the disk read, but only while another holder keeps this
					// file's lock count above zero.
					value = cacheManager.getDataForFile(file);
					// An empty cached string counts as a miss, so an empty file is read from disk
					// again on every load.
					if(value == null || "".equals(value))
					{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						inputStream = new BufferedInputStream(new FileInputStream(file));
						byte[] byteArr = new byte[4096];
						int count;
						logger.debug("inputStream.available() " + inputStream.available()+ " for thread "  + Thread.currentThread().getName() + " waiting for stream to be available");
						// Reads in 4096-byte chunks until read returns -1; for example, a
						// 10000-byte file arrives as 4096, 4096 and 1808 bytes.
						while ((count = inputStream.read(byteArr)) != -1)
						{
							logger.debug("Byte Arr = " + byteArr + " - count = " + count + " - for thread " + Thread.currentThread().getName());
							baos.write(byteArr, 0, count);
						}
						inputStream.close();
						baos.flush();
						// Decoded as UTF-8 to match the encoding save writes.
						value = baos.toString("UTF-8");
						cacheManager.updateContentMap(file, value);
						logger.debug("value is loaded bf - " + value  + " - " +  Thread.currentThread().getName());
					}
				}
				// An empty file leaves the DTO untouched and the method returns false.
				if (value != null && (!"".equals(value)))
				{
					persistDTO.setValue(value);
					loaded = true;
				}
				logger.debug("inside load for after " +  Thread.currentThread().getName());
			} else
			{
				logger.debug(file.getAbsolutePath() + " is not present");
			}
			logger.debug("inside load for after " + Thread.currentThread().getName());
		} catch (FileNotFoundException e)
		{
			logger.error("File " + filePath + " cannot be found, during load operation",
					e);
			throw new PersistenceLoadFailureExecption(
					"File " + filePath + " cannot be found, during load operation", e);
		} catch (IOException e)
		{
			logger.error("Input Output exception occured during load operation to file " + filePath,
					e);
			throw new PersistenceLoadFailureExecption(
					"Input Output exception occured during load operation to file " + filePath, e);
		} catch (Exception e)
		{
			logger.error("Failed while loading the data from file", e);
			throw new PersistenceFailureExecption("Failed while loading the data from file " + filePath, e);
		}
		finally
		{
			lockManager.releaseLock(file);
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					logger.error("Failed while closing the data stream ", e);
				}
			}
		}
		// True only when the file existed and had non-empty content that was copied into the DTO.
		return loaded;
	}

	@Override
	public <T extends OtxDataType> void save(PersistableEntityDTO<T> persistDTO)
	{
		String filePath = null;
		File file = null;

		File persistanceStorageLocation = PersistenceFileUtil.getPersistanceStorageDirObj(persistenceBasePath,
				persistenceDirectory);
		try
		{
			// createId is used here, unlike getId in load and deleteDataById, so the save path
			// decides the stored name.
			filePath = persistanceStorageLocation.getAbsolutePath() + File.separator + uniqueIdMapper.createId(persistDTO.getId()) + ".json";
		} catch (IOException e)
		{
			logger.error("Input Output exception occured during save operation to file " + filePath,
					e);
			throw new PersistenceSaveFailureExecption(
					"Input Output exception occured during save operation to file " + filePath, e);
		}

		file = new File(filePath);
		OutputStream writeStream = null;
		Object lock = lockManager.accquireLock(file);
		try
		{
			synchronized (lock)
			{
				if (!file.exists())
				{
					file.createNewFile();
				}
				// create file if not already created
	
				String value = persistDTO.getValue().toString();
				// The whole write and the cache update happen under the file's monitor, so a
				// concurrent load of the same File sees either the old or the new content.
				if (value != null)
				{
					// FileOutputStream truncates the existing file, so afterwards the file holds
					// only the new value.
					writeStream = new FileOutputStream(file);
					writeStream.write(value.getBytes(StandardCharsets.UTF_8));
					writeStream.flush();
					// Caching the written value lets loaders that hold the same lock at the same
					// time skip the disk read.
					cacheManager.updateContentMap(file, value);
					logger.debug("saved data " + value  + " - by " +  Thread.currentThread().getName());
				}
			}
		} catch (FileNotFoundException e)
		{
			logger.error("File " + filePath + " cannot be found, during save operation", e);
			throw new PersistenceSaveFailureExecption(
					"File " + filePath + " cannot be found, during save operation", e);
		} catch (IOException e)
		{
			logger.error("Input Output exception occured during save operation to file " + filePath,
					e);
			throw new PersistenceSaveFailureExecption(
					"Input Output exception occured during save operation to file " + filePath, e);
		} catch (Exception e)
		{
			logger.error("Failed while saving the data to file", e);
			// Any other failure, such as a null value in the DTO, is wrapped in the general
			// persistence exception.
			throw new PersistenceFailureExecption("Failed while saving the data to file", e);
		}
		finally
		{
			// The lock is released before the stream is closed; the flush above has already pushed
			// the bytes to the stream.
			lockManager.releaseLock(file);
			if (writeStream != null)
			{
				try
				{
					writeStream.close();
				} catch (IOException e)
				{
					logger.error("Failed while closing the output data stream ", e);
				}
			}
		}
	}
	
	/**
	 * Default mapper: both lookup and creation return the name unchanged.
	 */
	private class IdentityUniqueIdMapper implements INameUniqueIdMapper {

		@Override
		public String getId(String name) {
			return name;
		}

		@Override
		public String createId(String name) {
			return name;
		}
	}
	
	// Hands out one lock object per file and counts its holders; the last release drops the file's cached content.
	public class LockManager
	{
		
		/**
		 * Guards fileLockMap, so that counting, insertion and removal are one atomic step for
		 * acquire and release.
		 */
		private Object lockObject = new Object();
		
		/**
		 * A shared monitor plus a count of the callers currently holding it for one file.
		 */
		public class LockDTO
		{
			private final AtomicInteger count = new AtomicInteger(0);
			private final Object object = new Object();
			
			public LockDTO()
			{
				// The count starts at 1 because the caller that creates the entry is its first
				// holder.
				count.incrementAndGet();
			}
			public int decrementCount()
			{
				return count.decrementAndGet();
			}
			public Object getLockObject()
			{
				return object;
			}
			public void incrementCount()
			{
				count.incrementAndGet();
			}
			@Override
			public String toString()
			{
				StringBuilder builder = new StringBuilder();
				builder.append("Lock Object - ");
				builder.append(object.hashCode());
				builder.append(" # ");
				builder.append("Lock Count - ");
				builder.append(count.get());
				return builder.toString();
			}
		}

		/**
		 * Example: thread A acquires a file (a new entry, count 1), then thread B acquires it
		 * (count 2); both get the same monitor object. Every call must be matched by one
		 * releaseLock.
		 */
		public Object accquireLock(File file) 
		{
			synchronized (lockObject)
			{
				LockDTO lockDTO = fileLockMap.get(file);
				logger.debug(Thread.currentThread().getName() + " - Lock Map In Accquire Lock - Before " + fileLockMap);
				if (lockDTO == null)
				{
					lockDTO = new LockDTO();
					fileLockMap.put(file, lockDTO);
				} 
				else
				{
					fileLockMap.get(file).incrementCount();
				}
				// The caller synchronizes on this object itself; acquiring only registers the
				// caller as a holder and does not lock anything.
				Object lockObject = fileLockMap.get(file).getLockObject();
				logger.debug(Thread.currentThread().getName() + " - Lock Map In Accquire Lock - After " + fileLockMap);
				return lockObject;
			}

		}

		/**
		 * Continuing the example: A releases (count 1), then B releases (count 0), which removes
		 * the map entry and evicts the file's cached content. Releasing a file that has no entry
		 * does nothing.
		 */
		public void releaseLock(File file) 
		{
			synchronized (lockObject)
			{
				LockDTO lockDTO = fileLockMap.get(file);
				logger.debug(Thread.currentThread().getName() + " - Lock Map In Release Lock - Before " + fileLockMap);
				if (lockDTO != null)
				{
					int decrementCount = lockDTO.decrementCount();
					if (decrementCount <= 0)
					{
						fileLockMap.remove(file);
						cacheManager.removeEntry(file);
					}
				}
				logger.debug(Thread.currentThread().getName() + " - Lock Map In Release Lock - After " + fileLockMap);
			}
		}

		/**
		 * Maps each File to its lock entry; read and changed only inside the lockObject monitor.
		 */
		private final  Map<File, LockDTO> fileLockMap = new HashMap<File, LockDTO>();
	}
	
	/**
	 * Holds the last read or written content per File as UTF-8 bytes; entries are added by load
	 * and save and removed by LockManager.releaseLock.
	 */
	public class ContentCacheManager
	{
		public class CacheObject
		{
			private byte[] data;
			private long creationTime;
			
			public CacheObject(byte[] data, long creationTime)
			{
				super();
				this.data = data;
				this.creationTime = creationTime;
			}

			public long getCreationTime()
			{
				return creationTime;
			}

			public byte[] getData()
			{
				return data;
			}
			
			@Override
			public String toString()
			{
				// Prints the array's identity hash instead of the content, so the debug logs of
				// the map do not include file data.
				return  (data != null ? data.hashCode() + "" : ""); 
			}
		}
		
		/**
		 * Guarded by its own monitor, independently of the per-file locks.
		 */
		private final Map<File, CacheObject> fileContentMap = new HashMap<File, CacheObject>();
		
		/**
		 * Returns null when the file has no entry or the entry holds no bytes; load treats that
		 * the same as an empty string.
		 */
		public String getDataForFile(File file)
		{
			CacheObject cachedCB = null;
			synchronized (fileContentMap) {
				cachedCB = fileContentMap.get(file);
			}
			String value = null;
			if (cachedCB != null) {
				byte[] data = cachedCB.getData();
				if (data != null) {
					value = new String(data, StandardCharsets.UTF_8);
				}
			}
			return value;
		}
		
		public void removeEntry(File file)
		{
			synchronized (fileContentMap) {
				logger.debug(Thread.currentThread().getName() + " - Content Map In Remove Entry - Before " + fileContentMap);
				fileContentMap.remove(file);
				logger.debug(Thread.currentThread().getName() + " - Content Map In Remove Entry - After " + fileContentMap);
			}
		}
		
		/**
		 * The value must not be null because it is encoded to bytes before the map is locked; an
		 * existing entry for the file is replaced.
		 */
		public void updateContentMap(File file, String value)
		{
			CacheObject cb = new CacheObject(value.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis());
			synchronized (fileContentMap) {
				logger.debug(Thread.currentThread().getName() + " - Content Map In Update Content - Before " + fileContentMap);
				fileContentMap.put(file, cb);
				logger.debug(Thread.currentThread().getName() + " - Content Map In Update Content - After " + fileContentMap);
			}
		}
		
		
	}
	
}

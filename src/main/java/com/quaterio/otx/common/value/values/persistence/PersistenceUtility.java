/*
 * Entry points that load and save OTX variables through a PersistenceManager built from the
 * execution configuration in the adapter's working directory. Each load or save call rebuilds the
 * manager through initializeManager. It reads the directory name and base path, falling back to
 * defaults, obtains the id mapper, serializer registry and file service, and picks an id provider.
 * It also wipes all stored data once when the delete-all flag is set. load turns every Exception
 * into a FALSE result, while save reports failures by throwing OtxPersistence exceptions.
 */
package com.quaterio.otx.common.value.values.persistence;

import static com.quaterio.otx.common.value.values.persistence.constants.PersistenceConstants.*;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.configuration.OtxExecutionConfigurationHelper;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.persistence.constants.PersistenceConstants;
import com.quaterio.otx.common.value.values.persistence.exceptions.DataSerializationException;
import com.quaterio.otx.common.value.values.persistence.exceptions.OtxPersistenceException;
import com.quaterio.otx.common.value.values.persistence.exceptions.OtxPersistenceSaveException;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistedDataDeletionFailureException;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceFailureExecption;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceLoadFailureExecption;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceSaveFailureExecption;
import com.quaterio.otx.common.value.values.persistence.helper.FileNameUUIDMapper;
import com.quaterio.otx.common.value.values.persistence.manager.PersistenceManager;
import com.quaterio.otx.common.value.values.persistence.provider.NameTypeBasedFilePersistIdProviderImpl;
import com.quaterio.otx.common.value.values.persistence.provider.ScopeBasedFilePersistIdProviderImpl;
import com.quaterio.otx.common.value.values.persistence.serialization.helper.ConfigBasedSrlznAdaptersRegistry;
import com.quaterio.otx.common.value.values.persistence.serialization.service.JsonSerlznProcessor;
import com.quaterio.otx.common.value.values.persistence.service.FilePersistenceService;
import com.quaterio.otx.common.variable.OtxVariable;

public class PersistenceUtility {
	private static Logger logger=LoggerFactory.getLogger(PersistenceUtility.class);
	/**
	 * Static lock shared by all calls, so only one thread at a time can check and reset the
	 * delete-all flag.
	 */
	private static final Object lockObject= new Object();
	
	@SuppressWarnings("rawtypes")
	private static <V extends OtxValue, T extends OtxDataType> PersistenceManager<V, T> initializeManager(EnvironmentAdapter adapter){
		@SuppressWarnings("unchecked")
		OtxExecutionConfigurationHelper preferences = OtxExecutionConfigurationHelper.getInstance(adapter.getWorkingDirectory().getAbsolutePath());
		String scopeBasedIdentifier=preferences.getPropertyValue(PERSISTENCE_SCOPE_BASED_IDENTIFIER);
		
		String directoryName=preferences.getPropertyValue(PERSISTENCE_DIRECTORY);
		if (directoryName==null||"".equals(directoryName)) {
			directoryName=DEFAULT_PERSISTENCE_DIRECTORY;
		}
		String persistenceDirectoryBasePath= preferences.getPropertyValue(PERSISTENCE_DIRECTORY_PATH);
		if(persistenceDirectoryBasePath==null || "".equals(persistenceDirectoryBasePath)){
			persistenceDirectoryBasePath=adapter.getWorkingDirectory().getAbsolutePath();
		}
		
		// FileNameUUIDMapper keeps the first instance it creates, so a different directory
		// resolved in a later call does not move its mapping file.
		FileNameUUIDMapper idMapper=FileNameUUIDMapper.getInstance(persistenceDirectoryBasePath,directoryName);
		ConfigBasedSrlznAdaptersRegistry registry= ConfigBasedSrlznAdaptersRegistry.getInstance();
		FilePersistenceService persistenceService=FilePersistenceService.getInstance(persistenceDirectoryBasePath, directoryName, idMapper);
		// Only a configured value of "false", in any case, selects the name-and-type id provider;
		// a missing property or any other value selects the scope-based one.
		@SuppressWarnings("unchecked")
		PersistenceManager<V, T> persistenceManager=PersistenceManager.getInstance(JsonSerlznProcessor.getInstance(registry), persistenceService,
				(scopeBasedIdentifier!=null) &&  FALSE_LITERAL_CONSTANT.equalsIgnoreCase(scopeBasedIdentifier) ? new NameTypeBasedFilePersistIdProviderImpl() : new ScopeBasedFilePersistIdProviderImpl());
		synchronized (lockObject) {
			// The check, deleteAllData and the reset of the flag to "false" run together under the
			// lock, so the wipe happens once and not on every later load or save.
			if(TRUE_LITERAL_CONSTANT.equalsIgnoreCase(preferences.getPropertyValue(PersistenceConstants.PERSISTENCE_DATA_DELETE_ALL_FLAG))){
				persistenceManager.deleteAllData();
				preferences.updatePropertyValue(PersistenceConstants.PERSISTENCE_DATA_DELETE_ALL_FLAG,FALSE_LITERAL_CONSTANT);
			}
		}
		return persistenceManager;
	}
	/**
	 * Returns TRUE only when the manager reports that data was loaded into the variable; any
	 * Exception, including one raised while building the manager, is logged and yields FALSE.
	 */
	public static <V extends OtxValue, T extends OtxDataType> OtxBoolean load(OtxVariable<V> variable, EnvironmentAdapter adapter,String name, String packageName, String scope, String type, OtxBoolean success) {
		boolean isLoad;
		OtxBoolean returnValue=OtxBoolean.FALSE;
		try{
			PersistenceManager<V, T> persistenceManager=initializeManager(adapter);
			isLoad=persistenceManager.deserializeAndLoadData(variable,name,packageName, scope, type);
			logger.info("isLoad "+isLoad+" - "+Thread.currentThread().getName());
			if(isLoad){
				returnValue=OtxBoolean.TRUE;
			}
		} catch (PersistenceFailureExecption | PersistenceLoadFailureExecption | DataSerializationException | PersistedDataDeletionFailureException exe) {
			logger.error("An error occured while loading the data from persistence storage for variable {}",name,exe);
		} catch ( Exception exe) {
			logger.error("An unknown error occured while loading the data from persistence storage for variable {}",name,exe);
		}
		return returnValue;
	}
	/**
	 * Persists the variable when the manager accepts it; a rejected variable that is null or holds
	 * a null value is skipped without error, while a rejected non-null value throws.
	 */
	public static <V extends OtxValue, T extends OtxDataType> void save(OtxVariable<V> variable,EnvironmentAdapter adapter,String name, String packageName, String scope, String type) {	
		try {
			PersistenceManager<V, T> persistenceManager=initializeManager(adapter);
			if(persistenceManager.validatePersistability(variable,name)){
				persistenceManager.serializeAndSaveData(variable,name, packageName, scope, type);
			}
			else if(variable!=null && variable.getValue()!=null){
				throw new OtxPersistenceSaveException("The given variable has dataType "+variable.getType()+" is invalid for persistence and cannot be persisted");
			}
		} catch (PersistedDataDeletionFailureException cae) {
			// Deletion failures reach the caller as persistence exceptions.
			logger.error("Deleting the stored data failed while persisting the variable {}",name,cae);
			throw new OtxPersistenceException(CoreTypes.Exception,"Unable to persist the variable "+name,cae);
		} catch(OtxPersistenceSaveException persistanceException){
			throw persistanceException;
		}
		catch (PersistenceSaveFailureExecption te) {
			// Storage-level save failures become an OtxPersistenceSaveException tagged
			// CoreTypes.Exception, with the original kept as the cause.
			throw new OtxPersistenceSaveException(CoreTypes.Exception,"An error (file error or memory issue) occured while persisting the data for variable "+name,te);
		} catch (PersistenceFailureExecption | DataSerializationException exe) {
			// Unlike the deletion and unknown cases, these are rethrown without being logged.
			throw new OtxPersistenceException(CoreTypes.Exception,"Unable to persist the variable "+name,exe);
		}catch (Exception ex) {
			logger.error("An unknown error occured while persisting the variable {}",name,ex);
			throw new OtxPersistenceException(CoreTypes.Exception,"An unknown error occured while persisting the variable "+name,ex);
		}
	}
}

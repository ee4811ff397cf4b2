/*
 * Saves, loads and deletes an OTX variable's value through one shared instance that ties together
 * a serializer, a storage service and an id provider. Each operation builds a PersistableEntityDTO
 * from the variable's type, the package, document and procedure names and the variable name. It
 * then asks the id provider for the entry id and hands the DTO to the storage service. Saving
 * serializes the value into the DTO first; loading reads the text back out of the DTO after the
 * service reports success and deserializes it into the variable.
 */
package com.quaterio.otx.common.value.values.persistence.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.persistence.dto.PersistableEntityDTO;
import com.quaterio.otx.common.value.values.persistence.exceptions.DataSerializationException;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistedDataDeletionFailureException;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceFailureExecption;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceLoadFailureExecption;
import com.quaterio.otx.common.value.values.persistence.provider.IPersistanceIdentifierProvider;
import com.quaterio.otx.common.value.values.persistence.serialization.service.ISerializationProcessor;
import com.quaterio.otx.common.value.values.persistence.service.IPersistenceService;
import com.quaterio.otx.common.value.values.persistence.util.OtxPersistenceUtil;
import com.quaterio.otx.common.variable.OtxVariable;

import lombok.SneakyThrows;

public class PersistenceManager<V extends OtxValue, T extends OtxDataType> {

	private static Logger logger = LoggerFactory.getLogger(PersistenceManager.class);
	
	private ISerializationProcessor<V> serializationProcessor;
	private IPersistenceService persistenceService;
	private IPersistanceIdentifierProvider identifierProvider;
	/**
	 * Shared by all type parameters; volatile so that the double-checked locking in getInstance
	 * publishes a fully built instance.
	 */
	private static volatile PersistenceManager<?, ?> manager = null;
	
	private PersistenceManager(ISerializationProcessor<V> serProcess, IPersistenceService ps, IPersistanceIdentifierProvider ip){
		this.serializationProcessor = serProcess;
		this.persistenceService = ps;
		this.identifierProvider = ip;
	}
	
	/**
	 * Only the first call's collaborators are used: once the instance exists, later calls return
	 * it and ignore their arguments. The raw types leave V and T unchecked.
	 */
	public static <V extends OtxValue, T extends OtxDataType> PersistenceManager getInstance(
			ISerializationProcessor serProcess, IPersistenceService ps, IPersistanceIdentifierProvider ip) {
		if(manager == null){
			synchronized (PersistenceManager.class) {
				if(manager == null)
					manager = new PersistenceManager(serProcess, ps, ip);
			}
		}
		return manager;
	} 
	
	public boolean deleteAllData(){
		return persistenceService.deleteAllData();
	}
	
	public boolean deleteVariableSpecificData(OtxVariable<V> value,String pkg,String doc,String proc, String variableName) throws PersistedDataDeletionFailureException{
		// The value stays null because deleting needs only the id. Because the id includes the
		// type text, getType() here has to render the same text as getOtxDataType_2() did at save
		// time, or the saved entry is not matched.
		PersistableEntityDTO dto = new PersistableEntityDTO(value.getType(),null,pkg,doc,proc,variableName);
		dto.setId(identifierProvider.getId(dto));
		return persistenceService.deleteDataById(dto);
	}
	
	public void serializeAndSaveData(OtxVariable<V> variablValue,String pkg,String doc,String proc, String variableName) {
			
			V value = variablValue.getValue();
			
			String serializedData = serializationProcessor.serialize(variablValue.getValue());
			PersistableEntityDTO dto = new PersistableEntityDTO(value.getOtxDataType_2(),serializedData,pkg,doc,proc,variableName);
			dto.setId(identifierProvider.getId(dto));
			persistenceService.save(dto);
	}
	
	public boolean deserializeAndLoadData(OtxVariable<V> valueVar,String pkg,String doc,String proc, String variableName) throws DataSerializationException, PersistenceFailureExecption, PersistenceLoadFailureExecption {
			
			// A null variable, or one without a value, returns false without touching storage, so
			// only a variable that already holds a value gets filled.
			if(valueVar!=null &&  valueVar.getValue()!=null){
				V value =  valueVar.getValue();
				PersistableEntityDTO dto = new PersistableEntityDTO(valueVar.getType(),null,pkg,doc,proc,variableName);
				dto.setId(identifierProvider.getId(dto));
				boolean isLoaded = persistenceService.load(dto);
				logger.debug("isLoaded in PersistenceManawger "+isLoaded+ " - " + Thread.currentThread().getName());
				if(isLoaded){
					// The DTO was built with a null value; the serialized text is read from it
					// only after load reported true.
					String serializedValue = dto.getValue();
					valueVar.setValue(serializationProcessor.desrialize(serializedValue));
					return true;
				}else
					return false;
			}else{
				return false;
			}
	}
	
	
	/**
	 * Lombok's SneakyThrows lets the checked PersistenceFailureExecption escape although the
	 * method declares none; any exception from isPersistable is logged and rethrown wrapped in it.
	 */
	@SneakyThrows
	public boolean validatePersistability(OtxVariable<V> value, String variableName) {
		try {
			V variableValue = null;
			if (value != null)
				variableValue = value.getValue();
			if (variableValue != null) {
				return OtxPersistenceUtil.isPersistable(variableValue);
			}
		} catch (Exception e) {
			logger.error("Failed while validating isPersistable behavior for variable {}", variableName, e);
			throw new PersistenceFailureExecption("Failed while validating isPersistable behavior for variable "
					+ variableName, e);
		}
		/*
		 * A missing variable or value is not persistable
		 */
		return false;
	}

}

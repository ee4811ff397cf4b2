/*
 * Contract for saving, loading and deleting persistable entity values. FilePersistenceService
 * implements it with one file per entity id.
 */
package com.quaterio.otx.common.value.values.persistence.service;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.values.persistence.dto.PersistableEntityDTO;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistedDataDeletionFailureException;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceFailureExecption;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceLoadFailureExecption;

public interface IPersistenceService
{
	public <T extends OtxDataType> void save(PersistableEntityDTO<T> persistDTO);

	/**
	 * Returns whether a value was found and set on the DTO; in the file implementation, a missing
	 * or empty file yields false.
	 */
	public <T extends OtxDataType> boolean load(final PersistableEntityDTO<T> persistDTO)
			throws PersistenceFailureExecption, PersistenceLoadFailureExecption;

	public <T extends OtxDataType> boolean deleteDataById(final PersistableEntityDTO<T> persistDTO)
			throws PersistedDataDeletionFailureException;

	/**
	 * In the file implementation, returns false when the storage directory does not exist.
	 */
	public boolean deleteAllData();

}

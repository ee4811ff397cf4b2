/*
 * Builds an id from only the variable's type text and name, joined by a dot; package, document and
 * procedure are ignored.
 */
package com.quaterio.otx.common.value.values.persistence.provider;

import com.quaterio.otx.common.value.values.persistence.dto.PersistableEntityDTO;
import com.quaterio.otx.common.value.values.persistence.exceptions.PersistenceFailureExecption;

import lombok.SneakyThrows;

public class NameTypeBasedFilePersistIdProviderImpl implements IPersistanceIdentifierProvider{

	@Override
	@SneakyThrows
	@SuppressWarnings("PMD.AvoidStringBufferField")
	public String getId(PersistableEntityDTO dto) {
		StringBuilder sb = new StringBuilder("");
		
		if(dto.getType()==null || dto.getType().toString()==null || "".equals(dto.getType().toString()))
			throw new PersistenceFailureExecption("Variable Type can not be empty or null");
		else
			sb.append(dto.getType().toString()).append(".");
		
		if(dto.getName()==null || "".equals(dto.getName()))
			throw new PersistenceFailureExecption("Variable Name can not be empty or null");
		else
			sb.append(dto.getName()).append(".");
		
		// Each part is appended with a trailing dot and the last dot is cut off, so type text T
		// and name count give T.count. A null or empty part throws PersistenceFailureExecption
		// through SneakyThrows.
		return sb.substring(0,sb.length()-1);
	}

}
